/*
 * A leaf of the tree: one morpheme and its POS tag, both fixed at construction.
 */
package vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree;

import java.util.LinkedList;

/**
 * One morpheme with its POS tag.
 */
public class TerminalNode extends TreeNode {

	private String word;
	private String pos;

	public TerminalNode(String word, String pos) {
		this.word = word;
		this.pos = pos;
	}

	public String getWord() {
		return word;
	}

	public String getPOS() {
		return pos;
	}

	@Override
	public LinkedList<TerminalNode> getMyTerminals() {
		// Returns a new one-element list so that NonterminalNode can addAll the leaves into its
		// own list.
		LinkedList<TerminalNode> ret = new LinkedList<TerminalNode>();
		ret.add(this);
		return ret;
	}
}
