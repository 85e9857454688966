package vallavo.cilab.parser.dependency;

import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.NonterminalNode;

/**
 * Dependency node class.
 *
 */
public class DNode {

	/**
	 * The corresponding phrase of this Dependency node.
	 */
	private NonterminalNode correspondingPhrase;
	/**
	 * The parent node in a dependency tree.
	 */
	private DNode head;
	/**
	 * The type of this link.
	 */
	private String dType;
	/**
	 * Sequential word index of this node.
	 */
	private int wordIdx;

	/**
	 * Constructor.
	 * 
	 * @param _correspondingPhrase : corresponding phrase, Sejong Tree
	 * @param _wordIdx             : word index
	 */
	public DNode(NonterminalNode _correspondingPhrase, int _wordIdx) {
		// The node is never registered in a DTree map here; DTree.getNode does that, so build
		// nodes through it to keep map and array in step.
		correspondingPhrase = _correspondingPhrase;
		// Head and type stay null until linking and generateLinkTypes run; a null head later means
		// this node is the root.
		setHead(null);
		setdType(null);
		setWordIdx(_wordIdx);
	}

	/**
	 * 
	 * @return head node
	 */
	public DNode getHead() {
		return head;
	}

	/**
	 * 
	 * @param head node
	 */
	public void setHead(DNode head) {
		// Passing null makes this node a root again, and generateLinkTypes will then label it
		// ROOT.
		this.head = head;
	}

	/**
	 * 
	 * @return dependency type (string)
	 */
	public String getdType() {
		return dType;
	}

	/**
	 * 
	 * @param dType : dependency type
	 */
	public void setdType(String dType) {
		this.dType = dType;
	}

	/**
	 * 
	 * @return dependency word index
	 */
	public int getWordIdx() {
		return wordIdx;
	}

	/**
	 * 
	 * @param wordIdx : dependency word index
	 */
	public void setWordIdx(int wordIdx) {
		this.wordIdx = wordIdx;
	}

	/**
	 * 
	 * @return corresponding phrase
	 */
	public NonterminalNode getCorrespondingPhrase() {
		return correspondingPhrase;
	}
}
