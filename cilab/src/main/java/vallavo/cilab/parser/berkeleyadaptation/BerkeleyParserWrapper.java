/*
 * Loads a saved Berkeley PCFG-LA grammar once into a CoarseToFineMaxRuleParser and reuses it to
 * turn Korean text, or ready morpheme lists, into constituency trees. Text inputs first pass
 * through HanNanumMorphAnalWrapper's spaced result, are split on spaces into tokens, then parsed,
 * unannotated and rendered in Penn bracket form. Some entry points also write results to
 * MorpResult.txt or ParseResult.txt. The DB variants break the tree into phrase segments, which
 * doInsert stores after clearing the sentence and sentence_tag tables. Failures in analysis, file
 * opening or grammar loading end the process with exit status 1.
 */
package vallavo.cilab.parser.berkeleyadaptation;

import edu.berkeley.nlp.PCFGLA.CoarseToFineMaxRuleParser;
import edu.berkeley.nlp.PCFGLA.Grammar;
import edu.berkeley.nlp.PCFGLA.GrammarTester;
import edu.berkeley.nlp.PCFGLA.Lexicon;
import edu.berkeley.nlp.PCFGLA.OptionParser;
import edu.berkeley.nlp.PCFGLA.ParserData;
import edu.berkeley.nlp.PCFGLA.TreeAnnotations;
import edu.berkeley.nlp.syntax.Tree;
import edu.berkeley.nlp.syntax.Trees;
import edu.berkeley.nlp.util.Numberer;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import vallavo.cilab.db.ParserFormatForDB;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.ParseTree;
import vallavo.cilab.tripleextractor.hannanumwrapper.HanNanumMorphAnalWrapper;
import vallavo.cilab.tripleextractor.util.DBMgr;

public class BerkeleyParserWrapper {
	/**
	 * Built only in the constructor and shared by every parse method, so an instance must be
	 * constructed before any of them is called.
	 */
	private CoarseToFineMaxRuleParser parser;
	
	public BerkeleyParserWrapper(String grammarName) {
		// The option string is split on single spaces, so "-in KorGrammar_BerkF_FIN" becomes the
		// two arguments the option parser expects; a grammar name containing a space would be
		// split into extra arguments.
		String args = "-in " + grammarName;
		
		OptionParser optParser = new OptionParser(GrammarTester.Options.class);
		GrammarTester.Options opts = (GrammarTester.Options)optParser.parse(args.split(" "),true);
		
		String inFileName = opts.inFileName;
		System.out.println("Loading grammar from " + inFileName + ".");
		
		// Only -in is supplied, so level, Viterbi, gold-POS, unary penalty and accuracy settings
		// all take the option defaults, while variational decoding is forced off.
		int finalLevel = opts.finalLevel;
		boolean viterbiParse = opts.viterbi;
		boolean doVariational = false;
		boolean useGoldPOS = opts.useGoldPOS;
		
		ParserData pData = ParserData.Load(inFileName);
		// A null load result ends the whole process with status 1 instead of throwing.
		if (pData==null) {
			System.out.println("Failed to load grammar from file" + inFileName + ".");
			System.exit(1);
		}
		
		Grammar grammar = pData.getGrammar();
		grammar.splitRules();
		Lexicon lexicon = pData.getLexicon();
		// Installs the label numberers saved with the grammar through a static call before the
		// parser is built, so symbol indices match the loaded grammar.
		Numberer.setNumberers(pData.getNumbs());
		
		parser = new CoarseToFineMaxRuleParser(grammar, lexicon, opts.unaryPenalty,
				finalLevel, viterbiParse, false, false, opts.accurate, doVariational, useGoldPOS, true);
		
		// Taken from the saved data rather than the options, so the parser uses the binarization
		// scheme stored with the grammar.
		parser.binarization = pData.getBinarization();
	}
	
	/**
	 * Returns the Penn-style bracketed string for one sentence. The text is respaced by HanNanum,
	 * each space-separated token becomes one parser word, and both the POS tag list and the
	 * allowed-states constraint are null. Example: "A B  C" yields [A, B, C], because
	 * StringTokenizer skips repeated spaces.
	 */
	public String parse(String data) {
		try {
			data = HanNanumMorphAnalWrapper.getInstance().getSpacedresult(data);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		
		Tree<String> parsedTree = null;
		List<String> posTags = null;
		boolean[][][][] allowedStates = null;

		StringTokenizer tok = new StringTokenizer(data, " ");
		List<String> testSentence = new LinkedList<String>();
		while(tok.hasMoreElements()){
			testSentence.add(tok.nextToken());
		}
		
		parsedTree = parser.getBestConstrainedParse(testSentence, posTags, allowedStates);
		parsedTree = TreeAnnotations.unAnnotateTree(parsedTree, false);
		String ret = Trees.PennTreeRenderer.render(parsedTree);
		return ret;
	}
	
	
	/**
	 * Parses words that are already morphemes and returns the tree with the plain treebank labels.
	 */
	public Tree<String> parseMorphemes(List<String> morphemes) {
		// Skips HanNanum entirely, so each list element is one parser word.
		return TreeAnnotations.unAnnotateTree(parser.getBestConstrainedParse(morphemes, null, null), false);
	}
	
	public static void main(String[] args) {
		// Sets the model directory on the tripleextractor Configuration, not this package's
		// Configuration, before parse first reaches HanNanumMorphAnalWrapper.getInstance().
		vallavo.cilab.tripleextractor.util.Configuration.hanBaseDir = "./models/ma/";
		BerkeleyParserWrapper bpw = new BerkeleyParserWrapper("KorGrammar_BerkF_FIN");
		String result = bpw.parse("신라면은 1개에 505칼로리의 열량을 갖고 있다.");
		System.out.println(result);
	}

	/**
	 * Runs HanNanum analysis on the unmodified input while tokenizing its spaced version. It
	 * prints each Eojeol, writes each one's toString2 lines to MorpResult.txt (overwriting the
	 * file), then parses the tokens. Because a failure inside the try exits, pw and ret are
	 * non-null when the later loops run.
	 */
	public void morphemeAnalysis2(String str) {
		PrintWriter pw = null;
		Eojeol[] ret = null;
		try {
			pw = new PrintWriter( new OutputStreamWriter(new FileOutputStream("MorpResult.txt"), "UTF-8") );
			// tmp keeps the original text because str is reassigned to the spaced result on the
			// next line, and getAnalysisResult is given the original.
			String tmp = str;
			str = HanNanumMorphAnalWrapper.getInstance().getSpacedresult(str);
			ret = HanNanumMorphAnalWrapper.getInstance().getAnalysisResult(tmp);
			for(int i=0;i<ret.length;i++)
			{
				System.out.println(ret[i]);
				System.out.println("=================================");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		Tree<String> parsedTree = null;
		List<String> posTags = null;
		boolean[][][][] allowedStates = null;
		
		StringTokenizer tok = new StringTokenizer(str, " ");
		List<String> testSentence = new LinkedList<String>();
		while(tok.hasMoreElements()){
			testSentence.add(tok.nextToken());
		}

		for(int i=0;i<ret.length;i++)
			pw.println(ret[i].toString2());
		

		parsedTree = parser.getBestConstrainedParse(testSentence, posTags, allowedStates);
		parsedTree = TreeAnnotations.unAnnotateTree(parsedTree, false);
		String result = Trees.PennTreeRenderer.render(parsedTree);
		
		pw.close();
	}
	
	
	/**
	 * Same flow as morphemeAnalysis2, except that MorpResult.txt receives the spaced tokens one
	 * per line instead of the Eojeol token lines.
	 */
	public void morphemeAnalysis(String str) {
		PrintWriter pw = null;
		Eojeol[] ret = null;
		try {
			pw = new PrintWriter( new OutputStreamWriter(new FileOutputStream("MorpResult.txt"), "UTF-8") );
			String tmp = str;
			str = HanNanumMorphAnalWrapper.getInstance().getSpacedresult(str);
			ret = HanNanumMorphAnalWrapper.getInstance().getAnalysisResult(tmp);
			for(int i=0;i<ret.length;i++)
			{
				System.out.println(ret[i]);
				System.out.println("=================================");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		Tree<String> parsedTree = null;
		List<String> posTags = null;
		boolean[][][][] allowedStates = null;
		
		StringTokenizer tok = new StringTokenizer(str, " ");
		List<String> testSentence = new LinkedList<String>();
		while(tok.hasMoreElements()){
			String token = tok.nextToken();
			testSentence.add(token);
			pw.println(token);
		}

		parsedTree = parser.getBestConstrainedParse(testSentence, posTags, allowedStates);
		parsedTree = TreeAnnotations.unAnnotateTree(parsedTree, false);
		String result = Trees.PennTreeRenderer.render(parsedTree);
		
		pw.close();
	}

	
	/**
	 * Parses an already tokenized morpheme list and writes the tree to ParseResult.txt between
	 * Start# and End# markers, with parentheses turned into square brackets: "(S (NP x))" becomes
	 * "[S [NP x]]". Every parenthesis is replaced, including any inside words, and each call
	 * overwrites the file.
	 */
	public void morpAna2paring(List<String> morphemes) {
		PrintWriter pw = null;
		try {
			pw = new PrintWriter( new OutputStreamWriter(new FileOutputStream("ParseResult.txt"), "UTF-8") );
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}


		Tree<String> parsedTree = null;
		List<String> posTags = null;
		boolean[][][][] allowedStates = null;

		parsedTree = parser.getBestConstrainedParse(morphemes, posTags, allowedStates);
		parsedTree = TreeAnnotations.unAnnotateTree(parsedTree, false);
		String result = Trees.PennTreeRenderer.render(parsedTree);

		// Prints each non-terminal subtree to standard output.
		List<Tree<String>> tr = parsedTree.getNonTerminals();
		for(Tree tmp : tr)
		{
			System.out.println("=============" + tmp.toString());
			tmp.getPreTerminals();
		}
		System.out.println(result);
		result = result.replaceAll("\\(", "[");
		result = result.replaceAll("\\)", "]");
		
		pw.println("Start#");
		pw.print(result);
		pw.println("End#");
		pw.close();
	}

	/**
	 * Adds the segment extraction of insertParseSegment to morpAna2paring's file output; the
	 * segments are stored through doInsert before the file is written.
	 */
	public void morpAna2paringToDB(List<String> morphemes) {
		PrintWriter pw = null;
		try {
			pw = new PrintWriter( new OutputStreamWriter(new FileOutputStream("ParseResult.txt"), "UTF-8") );
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}


		Tree<String> parsedTree = null;
		List<String> posTags = null;
		boolean[][][][] allowedStates = null;

		parsedTree = parser.getBestConstrainedParse(morphemes, posTags, allowedStates);
		parsedTree = TreeAnnotations.unAnnotateTree(parsedTree, false);
		String result = Trees.PennTreeRenderer.render(parsedTree);
		
		List<Tree<String>> tr = parsedTree.getNonTerminals();
		List<Tree<String>> trTmp = null;
		
		LinkedList<ParserFormatForDB> parserSegments = new LinkedList<ParserFormatForDB>();
		String resultTextset ="";
		int countTree=0;
		
		for(Tree tmp : tr)
		{
			String phraseStr = tmp.toString().substring(1);
			if(phraseStr.indexOf('(')>0)
			{
				ParserFormatForDB pdb = new ParserFormatForDB();
				String[] phrases = tmp.toString().split(" ");

				pdb.setTag(phrases[0].replaceAll("\\(", ""));
				
				trTmp = tmp.getTerminals();
		        for(Tree tmp2 : trTmp)
		        {
		        	resultTextset += tmp2.toString() + " ";
		        }
		        pdb.setText(resultTextset);
		        pdb.setSeq(countTree);
		        parserSegments.add(pdb);

		        countTree++;
			}
	        resultTextset="";
		}
		
		doInsert(parserSegments);
		
		System.out.println(result);
		result = result.replaceAll("\\(", "[");
		result = result.replaceAll("\\)", "]");

		pw.println("Start#");
		pw.print(result);
		pw.println("End#");
		pw.close();
	}

	/**
	 * Full text pipeline with storage: respace, tokenize while echoing each token, parse, store
	 * the phrase segments via insertParseSegment, then write and return the square-bracket form
	 * rather than the Penn rendering.
	 */
	public String parseDB(String data) {
		PrintWriter pw = null;

		try {
			data = HanNanumMorphAnalWrapper.getInstance().getSpacedresult(data);
			pw = new PrintWriter( new OutputStreamWriter(new FileOutputStream("ParseResult.txt"), "UTF-8") );
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		Tree<String> parsedTree = null;
		List<String> posTags = null;
		boolean[][][][] allowedStates = null;
		StringTokenizer tok = new StringTokenizer(data, " ");
		List<String> testSentence = new LinkedList<String>();
		while(tok.hasMoreElements()){
			String token = tok.nextToken();
			testSentence.add(token);
			System.out.println(token);


		}

		parsedTree = parser.getBestConstrainedParse(testSentence, posTags, allowedStates);
		parsedTree = TreeAnnotations.unAnnotateTree(parsedTree, false);
		String result = Trees.PennTreeRenderer.render(parsedTree);
		
		insertParseSegment(parsedTree);
		
		System.out.println(result);
		result = result.replaceAll("\\(", "[");
		result = result.replaceAll("\\)", "]");

		pw.println("Start#");
		pw.print(result);
		pw.println("End#");
		pw.close();
		return result;
	}

	/**
	 * Turns each phrasal node into one ParserFormatForDB. The tag is the node label, the text is
	 * its terminals each followed by a space, and seq counts kept nodes from 0 in getNonTerminals
	 * order. Example: for (S (NP (NNG a)) (VV b)), S gets text "a b ", NP gets "a ", and both
	 * preterminals are skipped.
	 */
	private void insertParseSegment(Tree<String> parsedTree)
	{
		List<Tree<String>> tr = parsedTree.getNonTerminals();
		List<Tree<String>> trTmp = null;
		
		LinkedList<ParserFormatForDB> parserSegments = new LinkedList<ParserFormatForDB>();
		String resultTextset ="";
		int countTree=0;
		
		for(Tree tmp : tr)
		{
			// Once the node's opening parenthesis is dropped, another '(' remains only when the
			// node has a child subtree, so preterminals such as (NNG a) fail the test and produce
			// no segment.
			String phraseStr = tmp.toString().substring(1);
			if(phraseStr.indexOf('(')>0)
			{
				ParserFormatForDB pdb = new ParserFormatForDB();
				String[] phrases = tmp.toString().split(" ");

				// The first space-separated piece is "(" plus the label, e.g. "(NP", so removing
				// '(' leaves "NP".
				pdb.setTag(phrases[0].replaceAll("\\(", ""));
				
				trTmp = tmp.getTerminals();
		        for(Tree tmp2 : trTmp)
		        {
		        	resultTextset += tmp2.toString() + " ";
		        }
		        pdb.setText(resultTextset);
		        pdb.setSeq(countTree);
		        parserSegments.add(pdb);

		        countTree++;
			}
	        // Reset after every node, kept or not, so text never carries over from one segment to
	        // the next.
	        resultTextset="";
		}
		
		doInsert(parserSegments);
	}
	
	
	/**
	 * Wraps a bracketed tree string in a ParseTree named "test" and prints the expression it
	 * reports; the list holding it lives only for this call.
	 */
	public void readParseTree(String result)
	{
		LinkedList<ParseTree> constTrees = new LinkedList<ParseTree>();
		
		ParseTree tmppt = new ParseTree("test",result,0,true);
		System.out.println("====진입점");
		System.out.println(tmppt.getOrigExp());
		constTrees.add(tmppt);
	}
	
	/**
	 * Replaces the stored parse. Both tables are emptied, then each segment yields one
	 * sentence_tag row with its tag and one sentence row with its text, matched by sent_seq, with
	 * sent_id set to 1 for every row. An empty list still clears both tables. Connection settings
	 * come from the tripleextractor Configuration.
	 */
	public void doInsert(LinkedList<ParserFormatForDB> parserSegments)
	{
		PreparedStatement ps_insert;
		try {

				DBMgr.openConnection(vallavo.cilab.tripleextractor.util.Configuration.database,
						vallavo.cilab.tripleextractor.util.Configuration.dbSchema,
						vallavo.cilab.tripleextractor.util.Configuration.dbID,
						vallavo.cilab.tripleextractor.util.Configuration.dbPasswd);
				Connection conn = DBMgr.getConnection();

				// clear previous results before inserting the new segments
				ps_insert = conn.prepareStatement("delete from sentence_tag");
				ps_insert.executeUpdate();
				ps_insert = conn.prepareStatement("delete from sentence");
				ps_insert.executeUpdate();
				
				ps_insert = conn.prepareStatement("INSERT INTO sentence_tag "+ "(" + "sent_id, sent_seq, Tag"+  ")"+ " VALUES " + "(?, ?, ?)");

				// An exception while binding stops adding rows, but the rows batched so far are
				// still executed below.
				try {
					for(ParserFormatForDB pDB : parserSegments)
					{
						ps_insert.setInt(1, 1);
						ps_insert.setInt(2, pDB.getSeq());
						ps_insert.setString(3, pDB.getTag());
						ps_insert.addBatch();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ps_insert.executeBatch();

				ps_insert = conn.prepareStatement("INSERT INTO sentence "+ "(" + "sent_id, sent_seq, sentence_text"+  ")"+ " VALUES " + "(?, ?, ?)");
				try {
					for(ParserFormatForDB pDB : parserSegments)
					{
						ps_insert.setInt(1, 1);
						ps_insert.setInt(2, pDB.getSeq());
						ps_insert.setString(3, pDB.getText());
						ps_insert.addBatch();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ps_insert.executeBatch();

				ps_insert.close();
				conn.close();

			}catch (Exception e){
				e.printStackTrace();
			}
		}
	
}
