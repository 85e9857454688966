package vallavo.cilab.parser.psg2dg;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.NonterminalNode;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.ParseTree;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.TerminalNode;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.TreeNode;
import vallavo.cilab.parser.dependency.DTree;
import vallavo.cilab.parser.util.KoreanHeadFinder;

/**
 * PSG2DG converter class.
 *
 */
public class Converter {

    /**
     * Convert PSG to DG.
     * 
     * @param nifStr : string phrase structure
     * @throws Exception
     */
    public void convert(String nifStr) throws Exception {
        LinkedList<ParseTree> constTrees = new LinkedList<ParseTree>();

        ParseTree tmppt = new ParseTree("test", nifStr, 0, true);

        constTrees.add(tmppt);

        // Writes into the working directory and replaces any earlier Converted.txt.
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream("Converted.txt"), "UTF-8"));

        LinkedList<DTree> result = new LinkedList<DTree>();
        for (ParseTree pt : constTrees) {
            // Call PSG -> DG converter.
            DTree newTree = convert(pt);
            System.out.println(newTree.toString());

            pw.print(newTree.toString());

            result.add(newTree);
        }
        pw.close();
    }

    public ParseTree convertParseTree(String nifStr) throws Exception {
        return new ParseTree("test", nifStr, 0, true);
    }

    /**
     * A node with only terminals or only nonterminals is not mixed, and neither is one with no
     * children.
     */
    private boolean isMixed(NonterminalNode nn) {
        boolean haveTerminal = false;
        boolean haveNon = false;

        LinkedList<TreeNode> children = nn.getChildren();
        Iterator<TreeNode> iterator = children.iterator();
        while (iterator.hasNext()) {
            TreeNode tn = iterator.next();
            if (tn instanceof TerminalNode)
                haveTerminal = true;
            if (tn instanceof NonterminalNode)
                haveNon = true;
        }

        if (haveTerminal && haveNon)
            return true; // mixed
        else
            return false;
    }

    /**
     * Convert a parse tree to a dependency tree.
     * 
     * @param pt : parse tree
     * @return dependency tree
     */
    public DTree convert(ParseTree pt) {

        // Check MIXED constituent between Terminal and Nonterminal.
        LinkedList<NonterminalNode> nnList = pt.getNonterminalNodes();
        for (NonterminalNode nn : nnList) {
            // a constituent is mixed if it has both terminal and nonterminal children.

            // check whether it is mixed. If it is, then preprocess it. (i.e., make NP nonterminal node)

            if (isMixed(nn)) { // need to preprocess
                LinkedList<TreeNode> newChild = new LinkedList<TreeNode>();

                for (TreeNode tn : nn.getChildren()) {
                    if (tn instanceof TerminalNode) {
                        // each terminal is wrapped in a new NP node

                        NonterminalNode newNode = new NonterminalNode(pt);
                        newNode.setPhraseTag("NP");
                        newNode.addChild(tn);
                        newChild.add(newNode);
                    } else {
                        newChild.add(tn);
                    }
                }
                // Must run before collecting preterminal parents below, since new NP wrappers add
                // link targets.
                nn.replaceChildrenWith(newChild);
            }
        }

        // Get the PrePreTerminal of each word. All dependencies will connect these nodes.
        LinkedList<NonterminalNode> linkTarget = pt.getPrePreTerminalNodes();

        // make a index table.
        Hashtable<NonterminalNode, Integer> indexTbl = new Hashtable<NonterminalNode, Integer>();
        // Index order follows the order of getPrePreTerminalNodes, which becomes the word order of
        // the output.
        int cnt = 0;
        for (NonterminalNode nn : linkTarget) {
            indexTbl.put(nn, cnt);
            cnt++;
        }

        // Init empty DTree.
        DTree newTree = new DTree(linkTarget.size(), pt, pt.getSenID());

        // Link conversion
        detectLinkIter((NonterminalNode) pt.getHead(), newTree, indexTbl);

        // Function Tag-based: generate link types.
        newTree.generateLinkTypes();

        // Post-process annotations.
        newTree.processCNJ();

        return newTree;
    }

    /**
     * Using head information, detect link structure.
     * 
     * @param parent
     * @param newTree
     * @param indexTbl
     */
    private void detectLinkIter(NonterminalNode parent, DTree newTree, Hashtable<NonterminalNode, Integer> indexTbl) {
        // Testing only the first child is enough because the mixed step above left no node with
        // both kinds.
        if (parent.getChildren().get(0) instanceof TerminalNode) {
            return;
        }

        TreeNode headNode = null;
        if (parent.getPhraseTag().contains("-")) { // function tag exists.
            for (TreeNode child : parent.getChildren()) {
                // The cast assumes all children are nonterminals, as the check above leaves them;
                // with several matches the last one wins.
                if (((NonterminalNode) child).getPhraseTag().equals(parent.getPhraseTag())) {
                    headNode = child;
                }
            }
        }

        if (headNode == null) { // no head found from the function tag.
            headNode = KoreanHeadFinder.getInstance().determineHead(parent);
        }

        // get the last preterminal (preterminal) node, POS up one level.
        NonterminalNode actualHead = (NonterminalNode) KoreanHeadFinder.getInstance()
                .determinePrepreterminalHead(headNode);

        LinkedList<TreeNode> children = parent.getChildren();
        // Each non-head child links to the head's word, so a node with n children gives n-1 links.
        for (TreeNode tn : children) {
            if (tn != headNode) { // not head then
                // get the last preterminal (preterminal) node, POS up one level.
                NonterminalNode actualFrom = (NonterminalNode) KoreanHeadFinder.getInstance()
                        .determinePrepreterminalHead(tn);

                newTree.addDependency(actualFrom, actualHead, indexTbl.get(actualFrom), indexTbl.get(actualHead));

            }
        }

        for (TreeNode tn : children) {
            // Recursion reaches every nonterminal and stops at nodes whose first child is a
            // terminal.
            detectLinkIter((NonterminalNode) tn, newTree, indexTbl);
        }

    }

    public static void main(String[] args) {
        try {
            String result = "";

            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    result += args[i] + " ";
                }
            }

            result = result.trim();
            // Square brackets are turned into parentheses so the tree reader sees its usual form.
            result = result.replaceAll("\\[", "(");
            result = result.replaceAll("\\]", ")");

            result = functionTagReForm(result);

            System.out.println(result);

            Converter cv = new Converter();
            cv.convert(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String functionTagReForm(String str) {
        // Each replace hits every match, including text inside words or tags that merely contain
        // these letters.
        str = str.replaceAll("AJT", "-AJT");
        str = str.replaceAll("CMP", "-CMP");
        str = str.replaceAll("CNJ", "-CNJ");
        str = str.replaceAll("INT", "-INT");
        str = str.replaceAll("OBJ", "-OBJ");
        str = str.replaceAll("PRN", "-PRN");
        str = str.replaceAll("SBJ", "-SBJ");
        // A tag already written as "-MOD" would become "--MOD", so the input must not carry dashes
        // before these names.
        str = str.replaceAll("MOD", "-MOD");
        return str;
    }

    public String StringforDepformat(String str) {
        String result = "";
        // Lines are joined with single spaces, so a tree split over lines reads as one line.
        String[] strArr = str.split("\n");
        for (int i = 0; i < strArr.length; i++) {
            result += strArr[i] + " ";
        }
        result = result.trim();
        return result;

    }
}
