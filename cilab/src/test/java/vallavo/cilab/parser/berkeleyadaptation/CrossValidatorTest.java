/*
 * Tests CrossValidator's report and fold files, Tester's scoring and BerkeleyParserWrapper's
 * output, all against the grammar that TestModels.prepare builds once for the class.
 */
package vallavo.cilab.parser.berkeleyadaptation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vallavo.cilab.TestModels.read;
import static vallavo.cilab.TestModels.stdout;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import edu.berkeley.nlp.syntax.Tree;
import edu.berkeley.nlp.syntax.Trees;
import vallavo.cilab.TestModels;

public class CrossValidatorTest {

	@BeforeClass
	public static void models() throws Exception {
		TestModels.prepare();
	}

	@Test
	public void mainReportsTheAverageOfTenFolds() throws Exception {
		// prepare() ran CrossValidator.main(treebank, "CrossValidation.txt", "KorGrammar_BerkF_FIN")
		String[] report = read("CrossValidation.txt").split("\n");
		// The report's first line gives the fold count, and the next three lines after a blank
		// line give precision, recall and F1, each after a colon.
		assertEquals("FOLD: 10", report[0]);
		double p = Double.parseDouble(report[2].split(":")[1]);
		double r = Double.parseDouble(report[3].split(":")[1]);
		double f = Double.parseDouble(report[4].split(":")[1]);
		assertTrue(p > 0.5 && r > 0.5);
		// F1 must be the harmonic mean: for example, p = 0.8 and r = 0.6 give 0.96 / 1.4 ≈ 0.6857.
		assertEquals(2 * p * r / (p + r), f, 1e-9);
		for (int fold = 1; fold <= 10; fold++) {
			String[] gold = read("TESTING_KorGrammar_BerkF_FIN_GOLD_" + fold).split("\n");
			// Each gold fold file holds three trees, one per line, and the matching result file
			// must hold the same number of lines.
			assertEquals(3, gold.length);
			assertEquals(gold.length, read("RESULT_KorGrammar_BerkF_FIN_GOLD_" + fold).split("\n").length);
		}
		assertTrue(new File("KorGrammar_BerkF_FIN").length() > 0);
	}

	@Test
	public void testerScoresAPerfectParseAsOne() throws Exception {
		List<Tree<String>> trees = new ArrayList<Tree<String>>();
		trees.add(Trees.PennTreeReader.parseEasy(
				"(ROOT (S (NPSBJ (NNG 소녀시대) (JX 는)) (VP (NPOBJ (NNP 한국) (JKO 을)) (VP (NNG 사랑) (XSV 하) (EF ᆫ다) (SF .)))))"));
		StringWriter gold = new StringWriter(), answer = new StringWriter();
		// The parser gets only the yield of the gold tree; if it rebuilds the same tree, the
		// printed gold and answer text match and precision and F1 come out as 1.
		double[] prf = new Tester().doTest(trees, "KorGrammar_BerkF_FIN", new PrintWriter(gold), new PrintWriter(answer));
		assertEquals(gold.toString(), answer.toString());
		assertEquals(1.0, prf[0], 1e-9);
		assertEquals(1.0, prf[2], 1e-9);
	}

	@Test
	public void berkeleyParserWrapperMainParsesItsSentence() throws Exception {
		// main parses its own built-in sentence; only two of its phrases are checked.
		String out = stdout(() -> BerkeleyParserWrapper.main(new String[0]));
		assertTrue(out.contains("(NPSBJ (NNG 신라면) (JX 은))"));
		assertTrue(out.contains("(VP (VX 있) (EF 다) (SF .))"));
		String tree = new BerkeleyParserWrapper("KorGrammar_BerkF_FIN").parse("버락오바마는 미국의 대통령이다.");
		// parse returns an indented multi-line tree ending in a newline.
		assertEquals("(ROOT\n  (S\n    (NPSBJ (NNG 버락오바마) (JX 는))\n    (VNP\n      (NPMOD (NNP 미국) (JKG 의))\n"
				+ "      (VNP (NNG 대통령) (VCP 이) (EF 다) (SF .)))))\n", tree);
	}
}
