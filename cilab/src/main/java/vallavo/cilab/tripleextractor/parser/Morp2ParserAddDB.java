/*
 * Gathers the command-line arguments into a list and hands them to
 * BerkeleyParserWrapper.morpAna2paringToDB. The wrapper is built with the model named in
 * Configuration.parserModel.
 */
package vallavo.cilab.tripleextractor.parser;

import edu.berkeley.nlp.PCFGLA.CoarseToFineMaxRuleParser;

import java.util.LinkedList;

import vallavo.cilab.parser.berkeleyadaptation.BerkeleyParserWrapper;
import vallavo.cilab.tripleextractor.util.Configuration;

public class Morp2ParserAddDB {
	
	/* model to load */
	public CoarseToFineMaxRuleParser parser;
	
	/**
	 * 
	 * @param index
	 * @param argList the command line arguments
	 */
	public void parse(int index, LinkedList<String> argList) {
		
		// Builds a new wrapper on each call; exceptions are printed and the method returns
		// normally.
		try {
			//load parser
			BerkeleyParserWrapper bpw = new BerkeleyParserWrapper(Configuration.parserModel);
			
			//parse the tagged text
			bpw.morpAna2paringToDB(argList);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}

	public static void main(String[] args) {
		Morp2ParserAddDB pf = new Morp2ParserAddDB();
		int idx = 0;
		LinkedList<String> morphemes=new LinkedList<String>();
		
		// Each argument becomes one list element, in order.
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				morphemes.add(args[i]);	
			}
		}
		pf.parse(idx, morphemes);
	}
}
