package vallavo.cilab.tripleextractor.util;

/**
 * Makes one raw line of a Sejong treebank file readable by the tree reader.
 */
public class CleanSJTree {

	/**
	 * Tabs become spaces, and a bracket that is itself a morpheme, such as "(/SS", is written
	 * -LRB- or -RRB- so that it is not taken for a tree bracket.
	 */
	public static String clean(String line) {
		return line.replace('\t', ' ').replace("(/", "-LRB-/").replace(")/", "-RRB-/");
	}
}
