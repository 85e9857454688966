/*
 * Tests Converter, which turns a phrase-structure tree into one dependency line per eojeol. It is
 * checked both through main, which writes Converted.txt, and through convert on a ParseTree.
 */
package vallavo.cilab.parser.psg2dg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vallavo.cilab.TestModels.read;
import static vallavo.cilab.TestModels.stdout;

import org.junit.Test;

import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.ParseTree;

public class ConverterTest {

	@Test
	public void mainWritesEachWordWithItsHeadAndRelation() throws Exception {
		// the tree as Morp2Parser writes it, in square brackets
		String tree = "[ROOT [S [NPSBJ [NNG 소녀시대] [JX 는]] [VP [NPOBJ [NNP 한국] [JKO 을]] [VP [NNG 사랑] [XSV 하] [EF ᆫ다] [SF .]]]]]";
		// main receives the bracketed tree as space-separated tokens.
		String out = stdout(() -> Converter.main(tree.split(" ")));
		// The printed tree uses a hyphenated tag: NPSBJ becomes NP-SBJ.
		assertTrue(out.contains("(NP-SBJ (NNG 소녀시대) (JX 는))"));
		assertEquals("1\t소녀시대/NNG+는/JX\t3\tNP\tSBJ\n"
				+ "2\t한국/NNP+을/JKO\t3\tNP\tOBJ\n"
				+ "3\t사랑/NNG+하/XSV+ᆫ다/EF+./SF\t0\tVP\tROOT\n", read("Converted.txt"));
	}

	@Test
	public void phrasesWithoutFunctionTagTakeTheirRelationFromTheirHead() throws Exception {
		// Penn-style tree with an empty root label. Several phrases carry no function tag, so
		// their relation has to come from elsewhere.
		String tree = "( (S (NP-SBJ (DP (MM 그)) (NP-SBJ (NP (NNG 전통)) (NP-SBJ (NNG 음식) (JX 은))))"
				+ " (VP (AP (MAG 매우)) (VP (VP (VA 맛있) (EC 고)) (VP (VX 있) (EF 다))))))";
		// 그 and 전통 depend on 음식 (word 3), the head of NP-SBJ, and get NMOD. 매우 takes ADV from its
		// AP. 맛있고 takes VMOD, and every word except the root points at 있다 (word 6).
		assertEquals("1\t그/MM\t3\tDP\tNMOD\n"
				+ "2\t전통/NNG\t3\tNP\tNMOD\n"
				+ "3\t음식/NNG+은/JX\t6\tNP\tSBJ\n"
				+ "4\t매우/MAG\t6\tAP\tADV\n"
				+ "5\t맛있/VA+고/EC\t6\tVP\tVMOD\n"
				+ "6\t있/VX+다/EF\t0\tVP\tROOT\n", new Converter().convert(new ParseTree("t", tree, 0, true)).toString());
	}

	@Test
	public void mixedPhraseKeepsEachTerminalAsAPhrase() throws Exception {
		String tree = "(ROOT (S (NP 그) (MAG 잘) (VP (VV 가) (EF ㄴ다))))";
		// The S node mixes bare terminals (NP 그, MAG 잘) with a VP. Each terminal becomes its own
		// word with phrase tag NP and relation VMOD, headed by word 3.
		assertEquals("1\t그/NP\t3\tNP\tVMOD\n2\t잘/MAG\t3\tNP\tVMOD\n3\t가/VV+ㄴ다/EF\t0\tVP\tROOT\n",
				new Converter().convert(new ParseTree("t", tree, 0, true)).toString());
	}
}
