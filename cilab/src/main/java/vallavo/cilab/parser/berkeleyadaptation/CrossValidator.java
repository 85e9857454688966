/*
 * Estimates parser accuracy by k-fold cross-validation over a single-file treebank. Each fold
 * splits the trees round-robin into test and training sets, binarizes the training trees, trains a
 * grammar under the given name with Trainer, and scores it with Tester, which also writes gold and
 * result files. Precision and recall are averaged over the folds, and F1 is computed from those
 * averages.
 */
package vallavo.cilab.parser.berkeleyadaptation;

import edu.berkeley.nlp.PCFGLA.Binarization;
import edu.berkeley.nlp.PCFGLA.Corpus;
import edu.berkeley.nlp.syntax.Tree;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

public class CrossValidator {
	public double[] crossValidate(int fold, String treebankPath, String grammarName) throws Exception {
		Corpus corpus = new Corpus(treebankPath, Corpus.TreeBankType.SINGLEFILE, 1.0, false, -1, false, false);
		List<Tree<String>> trees = corpus.getTrainTrees();
		
		double[] ret = new double[3];
		ret[2] = 0;
		ret[1] = 0;
		ret[0] = 0;
		
		for (int i=0; i<fold; i++) {
			System.out.println("FOLD " + (i+1) + "/" + fold);
			System.err.println("Total number of Trees: " + trees.size());
			List<Tree<String>> trainingData = new LinkedList<Tree<String>>();
			List<Tree<String>> testingData = new LinkedList<Tree<String>>();
			
			getFoldData(trees, i, fold, trainingData, testingData);
			
			// Only the training split is right-binarized and filtered, so the training count
			// printed next may be smaller than the split, while test trees stay as read.
			trainingData = Corpus.binarizeAndFilterTrees(trainingData, 1, 0, 10000, Binarization.RIGHT, false, false);
			System.err.println("Total number of Training Trees: " + trainingData.size());
			System.err.println("Total number of Testing Trees: " + testingData.size());
			
			Trainer trainer = new Trainer();
			trainer.train(trainingData, grammarName);
			
			Tester tester = new Tester();
			
			// Fold files are numbered from 1, e.g. TESTING_<grammar>_GOLD_1 for the first fold.
			PrintWriter goldPrint = new PrintWriter( new OutputStreamWriter(new FileOutputStream("TESTING_" + grammarName + "_GOLD_" + (i+1)), "UTF-8") );
			PrintWriter ansPrint = new PrintWriter( new OutputStreamWriter(new FileOutputStream("RESULT_" + grammarName + "_GOLD_" + (i+1)), "UTF-8") );
			double[] performance = tester.doTest(testingData, grammarName, goldPrint, ansPrint);
			goldPrint.close();
			ansPrint.close();
			
			System.out.println("P: " + performance[0] + ", R: " + performance[1] + ", F: " + performance[2]);

			ret[0] += performance[0];
			ret[1] += performance[1];
		}
		
		ret[0] /= fold;
		ret[1] /= fold;
		// F1 uses the averaged precision and recall: P=0.8 and R=0.6 give 2*0.48/1.4 ≈ 0.686. When
		// both averages are 0, the division yields NaN.
		ret[2] = 2*ret[0]*ret[1]/(ret[0]+ret[1]);
		
		return ret;
	}

	/**
	 * Sends tree number cnt to testing when cnt % foldNum equals foldIdx, so with 10 folds and
	 * foldIdx 2, trees 2, 12, 22 and so on are tested and the rest are used for training. The
	 * output lists are only appended to, so callers pass fresh ones.
	 */
	private void getFoldData(List<Tree<String>> trees, int foldIdx, int foldNum, List<Tree<String>> trainingData,
			List<Tree<String>> testingData) {
		
		int cnt = 0;
		for (Tree<String> tr : trees) {
			if (cnt%foldNum==foldIdx) {
				testingData.add(tr);
			}
			else {
				trainingData.add(tr);
			}
			cnt++;
		}
	}
	
	/**
	 * Expects args[0] as the treebank path, args[1] as the report file and args[2] as the grammar
	 * name; the fold count is fixed at 10.
	 */
	public static void main(String args[]) {
		String treebankPath = args[0];
		String grammarName = args[2];
		
		CrossValidator cv = new CrossValidator();
		try {
			double[] totalPerf = cv.crossValidate(10, treebankPath, grammarName);
			PrintWriter pw = new PrintWriter(new FileWriter(args[1]));
			pw.println("FOLD: 10");
			pw.println("OVERALL PERFORMANCE");
			pw.println(" PRECISION: " + totalPerf[0]);
			pw.println(" RECALL   : " + totalPerf[1]);
			pw.println(" F1 SCORE : " + totalPerf[2]);
			pw.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
