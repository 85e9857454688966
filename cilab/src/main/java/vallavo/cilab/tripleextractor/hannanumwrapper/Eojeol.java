/*
 * Holds one eojeol: its original text, offset, index and the word/part-of-speech tokens it splits
 * into; toString prints the offset, the original text and one numbered line per token, trimmed.
 */
package vallavo.cilab.tripleextractor.hannanumwrapper;

public class Eojeol {
	public String origEojeol;
	public int offset;
	public int eojeolIdx;
	public Token[] tokenList;
	public class Token {
		public String word;
		public String pos;
	}
	
	public String toString() {
		String ret = "";
		ret += "OFFSET: " + offset + "\n";
		ret += "ORIG  : " + origEojeol + "\n";

		for (int i = 0; i < tokenList.length; i++) {
			ret += "TOKEN " + (i + 1) + ": " + tokenList[i].word + "/" + tokenList[i].pos
					+ "\n";
		}
		
		ret = ret.trim();
		
		return ret;
	}
}
