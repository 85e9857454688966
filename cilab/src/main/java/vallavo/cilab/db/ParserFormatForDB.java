package vallavo.cilab.db;

/**
 * One phrase of a parse, staged for the sentence_tag and sentence tables.
 */
public class ParserFormatForDB {
	
	private int seq;
	private String tag;
	private String text;
	private String session;

	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
	
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
