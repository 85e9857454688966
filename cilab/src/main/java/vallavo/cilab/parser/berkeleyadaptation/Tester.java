package vallavo.cilab.parser.berkeleyadaptation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import edu.berkeley.nlp.parser.EnglishPennTreebankParseEvaluator;
import edu.berkeley.nlp.syntax.Tree;

/**
 * Parses held-out trees with a grammar and scores the parses against them.
 */
public class Tester {

	/**
	 * Writes each gold tree and its parse, one per line, and returns {precision, recall, F1} of
	 * labelled constituents over all the test trees.
	 */
	public double[] doTest(List<Tree<String>> testTrees, String grammarName, PrintWriter gold, PrintWriter answer) {
		BerkeleyParserWrapper bpw = new BerkeleyParserWrapper(grammarName);
		EnglishPennTreebankParseEvaluator.LabeledConstituentEval<String> eval =
				new EnglishPennTreebankParseEvaluator.LabeledConstituentEval<String>(Collections.singleton("ROOT"), new HashSet<String>());
		for (Tree<String> goldTree : testTrees) {
			Tree<String> parsed = bpw.parseMorphemes(goldTree.getYield());
			gold.println(goldTree);
			answer.println(parsed);
			eval.evaluate(parsed, goldTree, false);
		}
		// The evaluator keeps its totals to itself and prints them as " [Average]  P: 85.71 R: 80.0 F1: ..."
		StringWriter total = new StringWriter();
		double f1 = eval.display(false, new PrintWriter(total, true));
		String[] fields = total.toString().trim().split("\\s+");
		double precision = Double.parseDouble(fields[2]) / 100;
		double recall = Double.parseDouble(fields[4]) / 100;
		return new double[] { precision, recall, f1 };
	}
}
