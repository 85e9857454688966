/*
 * Carries one terminal word of a parse tree: toInsertDBParse fills it with a 1-based word_seq, the
 * word text, its POS tag and the session, and doInsertTerminal writes it into the tags and words
 * tables.
 */
package vallavo.cilab.db;

public class ParserFormatTerminalForDB {
	
	private int sent_id;
	/**
	 * toInsertDBParse always sets 0 here, and doInsertTerminal writes a literal 0 in any case.
	 */
	private int sent_seq;
	private int word_seq;
	private String word_text;
	private String tag;
	private String session;

	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
	
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public int getSent_id() {
		return sent_id;
	}
	public void setSent_id(int sent_id) {
		this.sent_id = sent_id;
	}
	public int getSent_seq() {
		return sent_seq;
	}
	public void setSent_seq(int sent_seq) {
		this.sent_seq = sent_seq;
	}
	public int getWord_seq() {
		return word_seq;
	}
	public void setWord_seq(int word_seq) {
		this.word_seq = word_seq;
	}
	public String getWord_text() {
		return word_text;
	}
	public void setWord_text(String word_text) {
		this.word_text = word_text;
	}
}
