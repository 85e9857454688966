package vallavo.cilab.tripleextractor.parser;

import edu.berkeley.nlp.PCFGLA.CoarseToFineMaxRuleParser;

import vallavo.cilab.parser.berkeleyadaptation.BerkeleyParserWrapper;
import vallavo.cilab.tripleextractor.util.Configuration;

public class Testor {
	
	/* model to load */
	public CoarseToFineMaxRuleParser parser;
	
	/**
	 * Runs morpheme analysis on a fixed sample sentence
	 * 
	 * @param index
	 * @param arguments
	 */
	public void parse(int index, String[] arguments) {
		
		try {
			//load parser
			BerkeleyParserWrapper bpw = new BerkeleyParserWrapper(Configuration.parserModel);
			
			String str = "버락오바마는 미국의 대통령이다.";
			
			bpw.morphemeAnalysis(str);
						
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}

	public static void main(String[] args) {
		Testor pf = new Testor();
		int idx = 0;
		
		pf.parse(idx, args);
		
	}
}
