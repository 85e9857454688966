/*
 * A phrase node holding its tag and its ordered children; the morphemes beneath it are gathered
 * recursively through getMyTerminals.
 */
package vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree;

import java.util.LinkedList;

/**
 * One phrase: its tag and its children, in order.
 */
public class NonterminalNode extends TreeNode {

	private ParseTree tree;
	/**
	 * Starts empty, and stays empty for an unlabelled bracket.
	 */
	private String phraseTag = "";
	private LinkedList<TreeNode> children = new LinkedList<TreeNode>();

	public NonterminalNode(ParseTree tree) {
		this.tree = tree;
	}

	public String getPhraseTag() {
		return phraseTag;
	}

	public void setPhraseTag(String phraseTag) {
		this.phraseTag = phraseTag;
	}

	public void addChild(TreeNode child) {
		children.add(child);
	}

	public LinkedList<TreeNode> getChildren() {
		return children;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show in this
	 * node.
	 */
	public void replaceChildrenWith(LinkedList<TreeNode> newChildren) {
		children = newChildren;
	}

	@Override
	public LinkedList<TerminalNode> getMyTerminals() {
		// Builds a new list on every call, depth first and left to right.
		LinkedList<TerminalNode> ret = new LinkedList<TerminalNode>();
		for (TreeNode child : children) {
			ret.addAll(child.getMyTerminals());
		}
		return ret;
	}

	/**
	 * The words of the terminals under this phrase, separated by spaces.
	 */
	public String getStringContents() {
		// For example, the terminals 한국 and 을 give "한국 을"; trim drops the trailing space, and a
		// node with no terminals gives "".
		String ret = "";
		for (TerminalNode tn : getMyTerminals()) {
			ret += tn.getWord() + " ";
		}
		return ret.trim();
	}
}
