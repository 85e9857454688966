package vallavo.cilab.tripleextractor.parser;

import edu.berkeley.nlp.PCFGLA.CoarseToFineMaxRuleParser;

import vallavo.cilab.parser.berkeleyadaptation.BerkeleyParserWrapper;
import vallavo.cilab.tripleextractor.util.Configuration;

/**
 * Runs morpheme analysis on the text given as arguments
 */
public class MorphResult {
	
	/* model to load */
	public CoarseToFineMaxRuleParser parser;
	
	/**
	 * 
	 * @param index
	 * @param text can be a sentence or a text
	 */
	public void parse(int index, String text) {
		
		try {
			//load parser
			BerkeleyParserWrapper bpw = new BerkeleyParserWrapper(Configuration.parserModel);
			
			//analyse the text
			bpw.morphemeAnalysis2(text);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}

	public static void main(String[] args) {
		MorphResult pf = new MorphResult();
		int idx = 0;
		String result ="";

		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				// Joins the arguments with single spaces and leaves one trailing space.
				result += (args[i] + " ");
			}
		}
		pf.parse(idx, result);
	}
}
