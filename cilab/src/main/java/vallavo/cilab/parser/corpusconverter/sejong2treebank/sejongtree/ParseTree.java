package vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A phrase-structure tree read from its bracketed text. The node lists are read from the tree as
 * it is when they are asked for, so changes made to the children show in them.
 */
public class ParseTree {

	private static final Pattern TOKEN = Pattern.compile("\\(|\\)|[^\\s()]+");

	private String origSen;
	private String origExp;
	private int senID;
	private String origFileName;
	private TreeNode head;

	/**
	 * Reads a Sejong tree: each bracket that holds words holds one eojeol written "word/POS +
	 * word/POS", and each of its morphemes becomes a TerminalNode under that bracket.
	 */
	public ParseTree(String origSen, String tree, int senID) {
		this(origSen, tree, senID, false);
	}

	/**
	 * Reads a Penn tree when isPenn is true: a bracket "(POS word)" is a TerminalNode and every
	 * other bracket a NonterminalNode, whose label may be empty, as in "( (S ...))".
	 */
	public ParseTree(String origSen, String tree, int senID, boolean isPenn) {
		this.origSen = origSen;
		this.origExp = tree;
		this.senID = senID;
		LinkedList<String> tokens = new LinkedList<String>();
		Matcher m = TOKEN.matcher(tree);
		while (m.find()) {
			tokens.add(m.group());
		}
		head = read(tokens, isPenn);
	}

	private TreeNode read(LinkedList<String> tokens, boolean isPenn) {
		tokens.removeFirst(); // "("
		String label = "";
		if (!tokens.getFirst().equals("(") && !tokens.getFirst().equals(")")) {
			label = tokens.removeFirst();
		}
		if (isPenn && !tokens.get(0).equals("(") && !tokens.get(0).equals(")") && tokens.get(1).equals(")")) {
			String word = tokens.removeFirst();
			tokens.removeFirst();
			return new TerminalNode(word, label);
		}
		NonterminalNode node = new NonterminalNode(this);
		node.setPhraseTag(label);
		while (!tokens.getFirst().equals(")")) {
			if (tokens.getFirst().equals("(")) {
				node.addChild(read(tokens, isPenn));
				continue;
			}
			String morpheme = tokens.removeFirst();
			if (!morpheme.equals("+")) {
				int slash = morpheme.lastIndexOf('/');
				node.addChild(new TerminalNode(morpheme.substring(0, slash), morpheme.substring(slash + 1)));
			}
		}
		tokens.removeFirst();
		return node;
	}

	public TreeNode getHead() {
		return head;
	}

	public String getOrigSen() {
		return origSen;
	}

	public String getOrigExp() {
		return origExp;
	}

	public int getSenID() {
		return senID;
	}


	public void setOrigFileName(String origFileName) {
		this.origFileName = origFileName;
	}

	public TerminalNode[] getTerminalNodes() {
		return head.getMyTerminals().toArray(new TerminalNode[0]);
	}

	/**
	 * The phrases of the tree, the root first and then in order.
	 */
	public LinkedList<NonterminalNode> getNonterminalNodes() {
		LinkedList<NonterminalNode> ret = new LinkedList<NonterminalNode>();
		collect(head, ret, false);
		return ret;
	}

	/**
	 * The phrases whose children are terminals, left to right.
	 */
	public LinkedList<NonterminalNode> getPrePreTerminalNodes() {
		LinkedList<NonterminalNode> ret = new LinkedList<NonterminalNode>();
		collect(head, ret, true);
		return ret;
	}

	private void collect(TreeNode node, LinkedList<NonterminalNode> ret, boolean prePreTerminalsOnly) {
		if (node instanceof TerminalNode) {
			return;
		}
		NonterminalNode nn = (NonterminalNode) node;
		if (!prePreTerminalsOnly || (!nn.getChildren().isEmpty() && nn.getChildren().getFirst() instanceof TerminalNode)) {
			ret.add(nn);
		}
		for (TreeNode child : nn.getChildren()) {
			collect(child, ret, prePreTerminalsOnly);
		}
	}
}
