/*
 * Holds one Eojeol's offset, original text, index and word/POS tokens. toString renders them as a
 * labelled multi-line dump and toString2 as one word-tab-slash-POS line per token; both trim the
 * final newline and need a non-null tokenList.
 */
package vallavo.cilab.parser.berkeleyadaptation;

public class Eojeol {
	public class Token {
		public String word;
		public String pos;
	}
	public int offset;
	public String origEojeol;
	public Token[] tokenList;
	public int eojeolIdx;
	
	public String toString() {
		String ret = "";
		ret += "OFFSET: " + offset + "\n";
		ret += "ORIG  : " + origEojeol + "\n";
		for (int i=0; i<tokenList.length; i++)
			ret += "TOKEN " + (i+1) + ": " + tokenList[i].word + "/" + tokenList[i].pos + "\n";
		ret = ret.trim();
		
		return ret;
	}
	
	public String toString2() {
		String ret = "";
		for (int i=0; i<tokenList.length; i++)
			ret += tokenList[i].word + "\t/" + tokenList[i].pos + "\n";
		ret = ret.trim();
		
		return ret;
	}
}
