/*
 * Mutable record of one numbered triple; toString yields the tab-separated slice-file line.
 */
package vallavo.cilab.tripleextractor.dbpedia;

public class Triple {
	
	public int tid;
	public String subject;
	public String predicate;
	public String object;
	
	@Override
	public String toString() {
		return tid + "\t" + subject + "\t" + predicate + "\t" + object;
	}

}
