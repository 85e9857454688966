package vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree;

import java.util.LinkedList;

/**
 * A node of a ParseTree: a TerminalNode (one morpheme) or a NonterminalNode (one phrase).
 */
public abstract class TreeNode {

	/**
	 * The morphemes under this node, left to right.
	 */
	public abstract LinkedList<TerminalNode> getMyTerminals();
}
