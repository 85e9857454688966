package vallavo.cilab.parser.util;

import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.NonterminalNode;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.TerminalNode;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.TreeNode;

/**
 * Head rules for Korean phrases, which are head-final.
 */
public class KoreanHeadFinder {

	private static KoreanHeadFinder instance = new KoreanHeadFinder();

	public static KoreanHeadFinder getInstance() {
		return instance;
	}

	/**
	 * The head child of a phrase: its last child.
	 */
	public TreeNode determineHead(NonterminalNode node) {
		return node.getChildren().getLast();
	}

	/**
	 * Follows head children down to the phrase whose children are terminals.
	 */
	public TreeNode determinePrepreterminalHead(TreeNode node) {
		while (node instanceof NonterminalNode && !(((NonterminalNode) node).getChildren().getFirst() instanceof TerminalNode)) {
			node = determineHead((NonterminalNode) node);
		}
		return node;
	}
}
