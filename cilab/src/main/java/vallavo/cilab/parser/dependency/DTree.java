package vallavo.cilab.parser.dependency;

import java.util.Hashtable;
import java.util.LinkedList;

import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.NonterminalNode;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.ParseTree;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.TerminalNode;

/**
 * Dependency Tree data structure.
 *
 */
public class DTree {
    /**
     * The mapping between Sejong Tree and Dependency Tree
     */
    private Hashtable<NonterminalNode, DNode> dNodeMap = new Hashtable<NonterminalNode, DNode>();
    /**
     * Nodes in the Dependency Tree
     */
    private DNode[] nodeList;
    /**
     * The sentence ID in the corpus
     */
    private int sent_id;

    /**
     * Constructor.
     * 
     * @param numNode : number of nodes
     * @param pt      : corresponding ParseTree
     */
    public DTree(int numNode, ParseTree pt) {
        // Slots stay null until addDependency fills them, so every index from 0 to numNode-1 must
        // be linked before generateLinkTypes or toString runs.
        nodeList = new DNode[numNode];

        // With one word there is no link to add, so no addDependency call would ever fill slot 0.
        if (numNode == 1) { // a single node gets no link, so create it here
            nodeList[0] = new DNode((NonterminalNode) pt.getHead(), 0);
        }
    }

    /**
     * Constructor with sentence id.
     * 
     * @param numNode : number of nodes
     * @param pt      : corresponding ParseTree
     * @param sent_id : sentence ID in the corpus
     */
    public DTree(int numNode, ParseTree pt, int sent_id) {
        nodeList = new DNode[numNode];
        this.sent_id = sent_id;

        if (numNode == 1) { // a single node gets no link, so create it here
            nodeList[0] = new DNode((NonterminalNode) pt.getHead(), 0);
        }
    }

    /**
     * add link information.
     * 
     * @param from               : source Sejong Tree Node (Nonterminal)
     * @param to                 : target Sejong Tree Node (Nonterminal)
     * @param fromIdx            : sequential word index of from node
     * @param toIdx              : sequential word index of target node
     */
    public void addDependency(NonterminalNode from, NonterminalNode to, int fromIdx, int toIdx) {
        // Both ends are created on first sight, so a word that only ever appears as a head still
        // gets its slot.
        DNode fromNode = getNode(from, fromIdx);
        DNode toNode = getNode(to, toIdx);

        // Calling this twice for the same source keeps only the last head.
        fromNode.setHead(toNode);
    }

    /**
     * 
     * @param node : the node in Sejong Tree
     * @param nodeIdx : the index of node in Sejong Tree
     * @return corresponding Dependency Tree node
     */
    private DNode getNode(NonterminalNode node, int nodeIdx) {
        // Lookup is by node identity in the parse tree, so the same phrase always maps to one
        // DNode even when reached from several links.
        DNode ret = dNodeMap.get(node);

        if (ret == null) {
            ret = new DNode(node, nodeIdx);
            // nodeIdx must lie below numNode or this throws; the index comes from the converter's
            // table of preterminal parents.
            nodeList[nodeIdx] = ret; // new word index is given
            dNodeMap.put(node, ret);
        }

        return ret;
    }

    /**
     * Generate and label link type. This part is implemented based on
     * rule-based manner.
     */
    public void generateLinkTypes() {
        for (int i = 0; i < nodeList.length; i++) {
            // Every slot must already be filled here; an unlinked slot throws a
            // NullPointerException.
            if (nodeList[i].getHead() == null) { // i.e., root
                nodeList[i].setdType("ROOT");
            } else {
                String ptag = nodeList[i].getCorrespondingPhrase().getPhraseTag(); // pos-tag/ (double) phrase-tag

                // A tag such as "NP-SBJ" gives type "SBJ" and is cut back to "NP", so running this
                // twice would lose the function tag.
                if (ptag.contains("-")) { // is constituent link-type information
                    nodeList[i].setdType(ptag.substring(ptag.indexOf('-') + 1));
                    nodeList[i].getCorrespondingPhrase().setPhraseTag(ptag.substring(0, ptag.indexOf('-')));
                } else { // PhraseTag directly

                    if (ptag.equals("AP")) { // Adverb: overwrite deps to ADV
                        nodeList[i].setdType("ADV");
                    } else {

                        // The parent's tag may have been cut already if it came earlier in the
                        // array, so only its prefix is tested.
                        String parentTag = nodeList[i].getHead().getCorrespondingPhrase().getPhraseTag();

                        if (parentTag.startsWith("AP")) {
                            nodeList[i].setdType("AMOD");
                        } else if (parentTag.startsWith("DP")) {
                            nodeList[i].setdType("DMOD");
                        } else if (parentTag.startsWith("NP")) {
                            nodeList[i].setdType("NMOD");
                        } else if (parentTag.startsWith("VP") || parentTag.startsWith("VNP")
                                || parentTag.startsWith("IP")) {
                            nodeList[i].setdType("VMOD");
                        } else {
                            nodeList[i].setdType("DEP");
                            // this part made by inferred head information.
                            // DEP type is generated.
                        }
                    }
                }
            }
        }
    }

    /**
     * Find CNJ link-type and make it right.
     */
    public void processCNJ() {
        // Runs after generateLinkTypes, since it reads types that must be non-null.
        for (int i = 0; i < nodeList.length; i++) {
            if (nodeList[i].getdType().equals("CNJ")) {
                // A CNJ node is never the root because roots are typed ROOT, so the head exists
                // here.
                int searchTo = nodeList[i].getHead().getWordIdx(); // dependency index is variable:
                                                                   // word idx.
                for (int j = i + 1; j < searchTo; j++) {
                    if (nodeList[j].getdType().equals("CNJ")) {
                        nodeList[i].setHead(nodeList[j]);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Get string representation in tab-separated column format.
     * 
     * @return String formated dependency tree
     */
    @Override
    public String toString() {
        String ret = "";
        for (int i = 0; i < nodeList.length; i++) {
            String line = "";
            // Output indices start at 1 so that 0 can stand for the root in the head column.
            line += (i + 1) + "\t";

            LinkedList<TerminalNode> terminals = nodeList[i].getCorrespondingPhrase().getMyTerminals();
            for (TerminalNode tn : terminals) {
                line += tn.getWord() + "/" + tn.getPOS();
                // Compared by identity with the last element, so a join sign goes between
                // terminals but not after the last one.
                if (tn != terminals.peekLast())
                    line += "+";
            }
            line += "\t";

            if (nodeList[i].getHead() == null) // 0 ROOT
                line += "0\t";
            else
                line += (nodeList[i].getHead().getWordIdx() + 1) + "\t";
            line += nodeList[i].getCorrespondingPhrase().getPhraseTag() + "\t";
            line += nodeList[i].getdType();

            ret += line + "\n";
        }

        return ret;
    }

    /**
     * 
     * @return : dep node map (Sejong Tree and Dependency Tree)
     */
    public Hashtable<NonterminalNode, DNode> getdNodeMap() {
        return dNodeMap;
    }

    /**
     * 
     * @param dNodeMap
     */
    public void setdNodeMap(Hashtable<NonterminalNode, DNode> dNodeMap) {
        this.dNodeMap = dNodeMap;
    }

    /**
     * 
     * @return dep node list
     */
    public DNode[] getNodeList() {
        return nodeList;
    }

    /**
     * 
     * @param nodeList
     */
    public void setNodeList(DNode[] nodeList) {
        this.nodeList = nodeList;
    }

    /**
     * 
     * @return : int sentence id
     */
    public int getSent_id() {
        return sent_id;
    }

    /**
     * 
     * @param sent_id
     *            : int sentence id
     */
    public void setSent_id(int sent_id) {
        this.sent_id = sent_id;
    }

}
