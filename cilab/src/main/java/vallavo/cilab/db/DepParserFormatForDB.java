/*
 * Carries one dependency edge between two phrases of a parsed sentence. QueryManager.toInsertDBDep
 * fills one per dependency node, and doInsertDep reads it to write rows into the dependency,
 * dept_tag and dept tables.
 */
package vallavo.cilab.db;

public class DepParserFormatForDB {
	private int sent_id;
	private String phraseTag; 
	private String relation; 
	/**
	 * Surface text of the dependent phrase: its terminal words joined with no separator, so
	 * terminals "ab" and "c" give "abc"; word2 holds the same for the governing phrase.
	 */
	private String word1; 
	private String word2; 
	/**
	 * First terminal word of each phrase; these, not the full phrase texts, are looked up in the
	 * words table to find positions.
	 */
	private String word1Head; 
	private String word2Head;
	/**
	 * Filled from fields 1 and 2 of a findWordfromDB result, so they point at a row already stored
	 * in the words table.
	 */
	private int word1Sent_seq; 
	private int word2Sent_seq; 
	private int word1word_seq; 
	private int word2word_seq;
	/**
	 * Set true only when both head words were found; only such rows are handed to doInsertDep.
	 */
	private boolean hasWordURI = false; 
	/**
	 * 1-based position of the node in the DTree node list, shared by all three dependency tables
	 * as the row key.
	 */
	private int seq; 
	private String session;
	
	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
	public boolean isHasWordURI() {
		return hasWordURI;
	}
	public void setHasWordURI(boolean hasWordURI) {
		this.hasWordURI = hasWordURI;
	}
	public int getWord1Sent_seq() {
		return word1Sent_seq;
	}
	public void setWord1Sent_seq(int word1Sent_seq) {
		this.word1Sent_seq = word1Sent_seq;
	}
	public int getWord2Sent_seq() {
		return word2Sent_seq;
	}
	public void setWord2Sent_seq(int word2Sent_seq) {
		this.word2Sent_seq = word2Sent_seq;
	}
	public int getWord1word_seq() {
		return word1word_seq;
	}
	public void setWord1word_seq(int word1word_seq) {
		this.word1word_seq = word1word_seq;
	}
	public int getWord2word_seq() {
		return word2word_seq;
	}
	public void setWord2word_seq(int word2word_seq) {
		this.word2word_seq = word2word_seq;
	}
	public int getSent_id() {
		return sent_id;
	}
	public void setSent_id(int sent_id) {
		this.sent_id = sent_id;
	}
	public String getWord1() {
		return word1;
	}
	public void setWord1(String word1) {
		this.word1 = word1;
	}
	public String getWord2() {
		return word2;
	}
	public void setWord2(String word2) {
		this.word2 = word2;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public String getPhraseTag() {
		return phraseTag;
	}
	public void setPhraseTag(String phraseTag) {
		this.phraseTag = phraseTag;
	}
	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public String getWord1Head() {
		return word1Head;
	}
	public void setWord1Head(String word1Head) {
		this.word1Head = word1Head;
	}
	public String getWord2Head() {
		return word2Head;
	}
	public void setWord2Head(String word2Head) {
		this.word2Head = word2Head;
	}
	
}
