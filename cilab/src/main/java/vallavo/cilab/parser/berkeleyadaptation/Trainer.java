/*
 * Builds a latent-variable grammar from binarized trees and saves it as parser data. train first
 * counts an initial grammar and two lexicons from the trees. It then runs two cycles of split,
 * merge and smooth steps, and each step is followed by ten EM iterations that re-estimate the
 * grammar and lexicon from the state-set trees. grammar, lexicon and stateSetTrees are replaced as
 * the substate counts change, so each later step sees the previous step's output. The seed and the
 * global numberers are reset at the start of every call, so repeated calls in one JVM start from
 * the same state.
 */
package vallavo.cilab.parser.berkeleyadaptation;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import edu.berkeley.nlp.PCFGLA.Binarization;
import edu.berkeley.nlp.PCFGLA.CorpusStatistics;
import edu.berkeley.nlp.PCFGLA.Grammar;
import edu.berkeley.nlp.PCFGLA.GrammarMerger;
import edu.berkeley.nlp.PCFGLA.GrammarTrainer;
import edu.berkeley.nlp.PCFGLA.Lexicon;
import edu.berkeley.nlp.PCFGLA.ParserData;
import edu.berkeley.nlp.PCFGLA.SophisticatedLexicon;
import edu.berkeley.nlp.PCFGLA.StateSetTreeList;
import edu.berkeley.nlp.PCFGLA.smoothing.NoSmoothing;
import edu.berkeley.nlp.PCFGLA.smoothing.SmoothAcrossParentBits;
import edu.berkeley.nlp.PCFGLA.smoothing.Smoother;
import edu.berkeley.nlp.syntax.StateSet;
import edu.berkeley.nlp.syntax.Tree;
import edu.berkeley.nlp.util.Numberer;

/**
 * Trains a latent-variable grammar the way the Berkeley GrammarTrainer does: grammar and lexicon
 * counted from the trees, then a fixed number of split, EM, merge and smooth cycles.
 */
public class Trainer {
	private static final int SPLIT_MERGE_CYCLES = 2;
	private static final int EM_ITERATIONS = 10;
	private static final double MERGING_PERCENTAGE = 0.5;
	private static final double RANDOMNESS = 1.0;
	/**
	 * Probability threshold handed to the grammar and to every lexicon made by newLexicon.
	 */
	private static final double FILTER = 1.0e-30;
	private static final int RARE = 20;
	private static final double[] SMOOTH_PARAMS = { 0.5, 0.1 };

	/**
	 * Trains on trees binarized by CrossValidator (RIGHT, vertical markovization 1, horizontal 0)
	 * and saves the grammar to grammarName.
	 */
	public void train(List<Tree<String>> trees, String grammarName) throws Exception {
		// A fixed seed makes the random parts of training repeat from run to run.
		GrammarTrainer.RANDOM = new Random(2);
		// Clears the global numberers so that tag numbers from an earlier training in the same JVM
		// do not carry over; the saved ParserData stores these numberers.
		Numberer.setNumberers(new HashMap<String, Numberer>());
		Numberer tagNumberer = Numberer.getGlobalNumberer("tags");
		// Every symbol starts with a single substate.
		short[] numSubStates = GrammarTrainer.initializeSubStateArray(trees, trees, tagNumberer, (short) 1);
		StateSetTreeList stateSetTrees = new StateSetTreeList(trees, numSubStates, false, tagNumberer);

		Grammar grammar = new Grammar(numSubStates, true, new NoSmoothing(), null, FILTER);
		Lexicon firstLexicon = newLexicon(numSubStates, new NoSmoothing(), SMOOTH_PARAMS);
		Lexicon lexicon = newLexicon(numSubStates, new NoSmoothing(), SMOOTH_PARAMS);
		int n = 0;
		// The fourth argument of trainTree is true once n passes half the tree count, and n keeps
		// counting into the second loop. With 10 trees, the first loop passes true for n = 6 to 9,
		// and the second loop (n = 10 to 19) passes true for every tree.
		for (Tree<StateSet> tree : stateSetTrees)
			firstLexicon.trainTree(tree, RANDOMNESS, null, n++ > trees.size() / 2.0, false, RARE);
		for (Tree<StateSet> tree : stateSetTrees) {
			lexicon.trainTree(tree, RANDOMNESS, firstLexicon, n++ > trees.size() / 2.0, false, RARE);
			grammar.tallyUninitializedStateSetTree(tree);
		}
		lexicon.tieRareWordStats(RARE);
		lexicon.optimize();
		grammar.optimize(RANDOMNESS);

		// step runs from 0 to 5. Steps 0 and 3 split, steps 1 and 4 merge, and steps 2 and 5 turn
		// smoothing on; EM follows every step.
		for (int step = 0; step < SPLIT_MERGE_CYCLES * 3; step++) {
			if (step % 3 == 0) {
				int[] counts = new CorpusStatistics(tagNumberer, stateSetTrees).getSymbolCounts();
				grammar = grammar.splitAllStates(RANDOMNESS, counts, false, 0);
				lexicon = lexicon.splitAllStates(counts, false, 0);
				// Splitting turns smoothing off again, because the smoother set by the previous
				// cycle's third step would otherwise carry over.
				grammar.setSmoother(new NoSmoothing());
				lexicon.setSmoother(new NoSmoothing());
			} else if (step % 3 == 1) {
				double[][] mergeWeights = GrammarMerger.computeMergeWeights(grammar, lexicon, stateSetTrees);
				double[][][] deltas = GrammarMerger.computeDeltas(grammar, lexicon, mergeWeights, stateSetTrees);
				// MERGING_PERCENTAGE (0.5) is passed to pick which split pairs are merged.
				boolean[][][] pairs = GrammarMerger.determineMergePairs(deltas, false, MERGING_PERCENTAGE, grammar);
				Grammar merged = GrammarMerger.doTheMerges(grammar, lexicon, pairs, mergeWeights);
				// The trees are rebuilt for the merged substate counts before the E-step. That
				// E-step fills a new lexicon using the merged grammar and the old lexicon.
				stateSetTrees = new StateSetTreeList(stateSetTrees, merged.numSubStates, false);
				Lexicon mergedLexicon = newLexicon(merged.numSubStates, lexicon.getSmoother(), lexicon.getSmoothingParams());
				GrammarTrainer.doOneEStep(merged, lexicon, null, mergedLexicon, stateSetTrees, true, RARE);
				mergedLexicon.optimize();
				grammar = merged;
				lexicon = mergedLexicon;
			} else {
				grammar.setSmoother(new SmoothAcrossParentBits(0.01, grammar.splitTrees));
				lexicon.setSmoother(new SmoothAcrossParentBits(0.1, grammar.splitTrees));
			}
			// Rebuilds the trees after every kind of step so that they match the grammar's current
			// substate counts before EM.
			stateSetTrees = new StateSetTreeList(stateSetTrees, grammar.numSubStates, false);
			for (int iter = 0; iter < EM_ITERATIONS; iter++) {
				// Each iteration fills a fresh grammar and lexicon from the old pair's expected
				// counts, then swaps them in.
				Grammar newGrammar = new Grammar(grammar.numSubStates, grammar.findClosedPaths, grammar.smoother, grammar, grammar.threshold);
				Lexicon newLexicon = newLexicon(grammar.numSubStates, lexicon.getSmoother(), lexicon.getSmoothingParams());
				GrammarTrainer.doOneEStep(grammar, lexicon, newGrammar, newLexicon, stateSetTrees, false, RARE);
				newLexicon.optimize();
				newGrammar.optimize(0);
				grammar = newGrammar;
				lexicon = newLexicon;
			}
		}

		// The markovization values 1 and 0 and the RIGHT binarization here must match how the
		// training trees were binarized.
		ParserData pData = new ParserData(lexicon, grammar, null, Numberer.getNumberers(), grammar.numSubStates, 1, 0, Binarization.RIGHT);
		if (!pData.Save(grammarName))
			throw new Exception("Could not save the grammar to " + grammarName);
	}

	/**
	 * Every lexicon made here shares FILTER and the default smoothing cutoff; only the smoother
	 * and its parameters vary.
	 */
	private Lexicon newLexicon(short[] numSubStates, Smoother smoother, double[] smoothParams) {
		return new SophisticatedLexicon(numSubStates, SophisticatedLexicon.DEFAULT_SMOOTHING_CUTOFF, smoothParams, smoother, FILTER);
	}
}
