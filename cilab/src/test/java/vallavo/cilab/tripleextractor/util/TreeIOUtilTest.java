/*
 * Tests TreeIOUtil's readers for Penn-style and Sejong-style treebank files. It checks tree
 * counts, the terminals' words and tags, sentence ids, phrase tags and the phrases that sit
 * directly above the morphemes.
 */
package vallavo.cilab.tripleextractor.util;

import static org.junit.Assert.assertEquals;
import static vallavo.cilab.TestModels.write;

import java.util.LinkedList;

import org.junit.Test;

import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.NonterminalNode;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.ParseTree;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.TerminalNode;

public class TreeIOUtilTest {

	/**
	 * Joins each terminal as word/POS, separated by spaces.
	 */
	private static String words(ParseTree pt) {
		String ret = "";
		for (TerminalNode tn : pt.getTerminalNodes())
			ret += tn.getWord() + "/" + tn.getPOS() + " ";
		return ret.trim();
	}

	@Test
	public void readPennTreeBankReadsEveryTreeOfEveryFile() throws Exception {
		// One file holds two trees. The second has an empty root label and spans two lines.
		write("penn/a.mrg", "(ROOT (S (NPSBJ (NNG 비) (JKS 가)) (VP (VV 오) (EF 다))))\n"
				+ "( (S (NPSBJ (NP 그) (JX 는))\n  (VP (VV 가) (EF ㄴ다))))\n");
		LinkedList<ParseTree> trees = TreeIOUtil.readPennTreeBank("penn", "UTF-8");
		assertEquals(2, trees.size());
		assertEquals("비/NNG 가/JKS 오/VV 다/EF", words(trees.get(0)));
		assertEquals("그/NP 는/JX 가/VV ㄴ다/EF", words(trees.get(1)));
		// Sentence ids count trees from 0, so the second tree is 1.
		assertEquals(1, trees.get(1).getSenID());
		LinkedList<NonterminalNode> phrases = trees.get(1).getNonterminalNodes();
		// The empty root label becomes an empty phrase tag and is listed first.
		assertEquals("", phrases.get(0).getPhraseTag());
		assertEquals("S", phrases.get(1).getPhraseTag());
		// The first node directly above the morphemes is NPSBJ, whose text is "그 는".
		assertEquals("그 는", trees.get(1).getPrePreTerminalNodes().get(0).getStringContents());
	}

	@Test
	public void readSejongTreeBankSplitsEojeolsIntoMorphemes() throws Exception {
		// Sejong format: markup lines, a ";" line with the original sentence, then a tab-indented
		// tree whose morphemes are joined by + and may continue on the next line. The file sits in
		// a subfolder.
		write("sejong/sub/a.txt", "<head>\n<body>\n"
				+ "; 프랑스의 (사진) 디자이너이다.\n"
				+ "(S\t(NP_SBJ\t(NP_MOD 프랑스/NNP + 의/JKG)\n"
				+ "\t\t(NP_SBJ (/SS + 사진/NNG + )/SS))\n"
				+ "\t(VP 디자이너/NNG + 이/VCP\n"
				+ "\t\t다/EF + ./SF))\n"
				+ "; 비가 온다.\n"
				+ "(S (NP_SBJ 비/NNG + 가/JKS)\n\t(VP 오/VV + ㄴ다/EF + ./SF))\n</body>\n");
		LinkedList<ParseTree> trees = TreeIOUtil.readSejongTreeBank("sejong", "UTF-8");
		assertEquals(2, trees.size());
		assertEquals("프랑스의 (사진) 디자이너이다.", trees.get(0).getOrigSen());
		// Parentheses tagged SS come out as -LRB- and -RRB-.
		assertEquals("프랑스/NNP 의/JKG -LRB-/SS 사진/NNG -RRB-/SS 디자이너/NNG 이/VCP 다/EF ./SF", words(trees.get(0)));
		// The three phrases directly above morphemes are NP_MOD, the inner NP_SBJ and VP.
		assertEquals(3, trees.get(0).getPrePreTerminalNodes().size());
		assertEquals("비가 온다.", trees.get(1).getOrigSen());
		assertEquals("비/NNG 가/JKS 오/VV ㄴ다/EF ./SF", words(trees.get(1)));
		// A single file path is read as well as a folder.
		assertEquals(2, TreeIOUtil.readSejongTreeBank("sejong/sub/a.txt", "UTF-8").size());
	}
}
