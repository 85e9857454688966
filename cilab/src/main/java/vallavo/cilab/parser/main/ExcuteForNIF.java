/*
 * Parses one sentence into a phrase-structure tree, converts it to a dependency tree, then saves
 * both to the database under the given session and to two text files. The steps run in a fixed
 * order, because each one takes the previous step's output. Any failure is only printed, and the
 * summary is still written to standard output.
 */
package vallavo.cilab.parser.main;

import vallavo.cilab.db.FileManager;
import vallavo.cilab.db.QueryManager;
import vallavo.cilab.parser.berkeleyadaptation.BerkeleyParserWrapper;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.ParseTree;
import vallavo.cilab.parser.dependency.DTree;
import vallavo.cilab.parser.psg2dg.Converter;
import vallavo.cilab.tripleextractor.util.Configuration;

/**
 * Parse for NIF input
 * 
 */
public class ExcuteForNIF {

	public void parse(String sentence,  String session) {
		
		String originalText = sentence;
		String parsResult = "";
		String parsResult_FuncTag = "";
		ParseTree pt = null;
		DTree depTree = null;
		try {

			BerkeleyParserWrapper bpw = new BerkeleyParserWrapper(Configuration.parserModel);

			// 1. PSG parsing
			parsResult = bpw.parse(sentence);

			Converter cv = new Converter();
			// 2. Reform input format
			parsResult_FuncTag = Converter.functionTagReForm(parsResult);

			// Joins the parser's multi-line output into one trimmed line with single spaces, which
			// is the form passed to ParseTree here.
			parsResult_FuncTag = cv.StringforDepformat(parsResult_FuncTag);

			// 3. Convert from PSG to DG
			pt = new ParseTree(sentence, parsResult_FuncTag, 0, true);

			// The conversion changes pt in place: it wraps terminals that sit beside nonterminals
			// in new NP nodes and strips hyphen suffixes from phrase tags, so the tree stored next
			// is the altered one.
			depTree = cv.convert(pt);

			///////////////////////////////////////////////////////////////////////////////////////

			// 4. insert parse and dependency info in database.
			QueryManager qm = new QueryManager();
			qm.toInsertDBParse(pt, session);
			qm.toInsertDBDep(depTree, session);

			FileManager fm = new FileManager();
			fm.makeFile("ParseResult.txt", "Start#\n" + parsResult + "End#\n"); // Parse Result
			fm.makeFile("Converted.txt", depTree.toString()); // dependency Result

		} catch (Exception e) {
			// Steps after the failing one are skipped, so the summary may show parser output
			// together with an empty dependency tree.
			e.printStackTrace();
		}

		// Results
				 System.out.println("==============================================");
				 System.out.println("원본 문장 : " + originalText);
				 System.out.println("");
				 System.out.println("PSG parsing : ");
				 System.out.println(parsResult);
				 System.out.println("");
				 System.out.println("DG parsing : ");
				 // If parsing or conversion failed, depTree is still null and no tree is printed.
				 System.out.println(depTree == null ? "" : depTree.toString());
				 System.out.println("==============================================");
	}
	
	
	public static void main(String[] args) {

		ExcuteForNIF pf = new ExcuteForNIF();
		// Expects the sentence and the session id as the first two arguments; with fewer, this
		// throws ArrayIndexOutOfBoundsException.
		String result = args[0];
		String session = args[1];
		
		pf.parse(result, session);	
	}
}
