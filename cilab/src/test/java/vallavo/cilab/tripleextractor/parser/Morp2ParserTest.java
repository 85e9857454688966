/*
 * Runs the Berkeley parser on one sentence in three ways: from morphemes to ParseResult.txt, the
 * same while also storing every phrase in the sentence tables, and from a raw sentence via
 * parseDB. All three must give the same bracketed tree.
 */
package vallavo.cilab.tripleextractor.parser;

import static org.junit.Assert.assertEquals;
import static vallavo.cilab.TestModels.read;
import static vallavo.cilab.TestModels.rows;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import vallavo.cilab.TestModels;
import vallavo.cilab.parser.berkeleyadaptation.BerkeleyParserWrapper;
import vallavo.cilab.tripleextractor.util.Configuration;

public class Morp2ParserTest {
	/**
	 * Square brackets, with subtrees indented over several lines.
	 */
	private static final String TREE = "[ROOT\n  [S\n    [NPSBJ [NNG 소녀시대] [JX 는]]\n    [VP\n      [NPOBJ [NNP 한국] [JKO 을]]\n"
			+ "      [VP [NNG 사랑] [XSV 하] [EF ᆫ다] [SF .]]]]]\n";

	@BeforeClass
	public static void models() throws Exception {
		TestModels.prepare();
	}

	@Test
	public void morp2ParserMainWritesTheTreeInSquareBrackets() throws Exception {
		// The arguments are already split into morphemes.
		Morp2Parser.main("소녀시대 는 한국 을 사랑 하 ᆫ다 .".split(" "));
		// The tree is wrapped in Start# and End# lines.
		assertEquals("Start#\n" + TREE + "End#\n", read("ParseResult.txt"));
	}

	@Test
	public void morp2ParserAddDBMainStoresThePhrases() throws Exception {
		Morp2ParserAddDB.main("소녀시대 는 한국 을 사랑 하 ᆫ다 .".split(" "));
		assertEquals("Start#\n" + TREE + "End#\n", read("ParseResult.txt"));
		// Each nonterminal becomes a sentence row with no session. Rows are numbered 0 to 5 in
		// preorder, and each row's text is its morphemes, each followed by a space.
		assertEquals(Arrays.asList("0\tROOT\t소녀시대 는 한국 을 사랑 하 ᆫ다 . ", "1\tS\t소녀시대 는 한국 을 사랑 하 ᆫ다 . ",
				"2\tNPSBJ\t소녀시대 는 ", "3\tVP\t한국 을 사랑 하 ᆫ다 . ", "4\tNPOBJ\t한국 을 ", "5\tVP\t사랑 하 ᆫ다 . "),
				rows("select s.sent_seq, t.Tag, s.sentence_text from sentence s join sentence_tag t on s.sent_seq = t.sent_seq"
						+ " where s.session_id is null order by s.sent_seq"));
	}

	@Test
	public void parseDBAnalysesTheSentenceFirst() throws Exception {
		// parseDB receives the unsplit sentence, so it must do the morpheme analysis itself.
		String result = new BerkeleyParserWrapper(Configuration.parserModel).parseDB("소녀시대는 한국을 사랑한다.");
		assertEquals(TREE, result);
		// One row per phrase of TREE.
		assertEquals(6, rows("select * from sentence where session_id is null").size());
	}
}
