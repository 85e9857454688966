/*
 * Checks the rows QueryManager writes for one parse tree and for the dependency tree converted
 * from it. Every query filters on a session id unique to the run.
 */
package vallavo.cilab.db;

import static org.junit.Assert.assertEquals;
import static vallavo.cilab.TestModels.rows;

import java.util.Arrays;

import org.junit.Test;

import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.ParseTree;
import vallavo.cilab.parser.dependency.DTree;
import vallavo.cilab.parser.psg2dg.Converter;

public class QueryManagerTest {

	@Test
	public void parseAndDependencyRowsOfOneSession() throws Exception {
		// Penn form (isPenn true), with senID 0 and the original sentence passed separately.
		ParseTree pt = new ParseTree("소녀시대는 한국을 사랑한다.", "(ROOT (S (NP-SBJ (NNG 소녀시대) (JX 는))"
				+ " (VP (NP-OBJ (NNP 한국) (JKO 을)) (VP (NNG 사랑) (XSV 하) (EF ᆫ다) (SF .)))))", 0, true);
		DTree dt = new Converter().convert(pt);
		// nanoTime makes the session id unique, so rows left in the shared tables by earlier runs
		// are not read.
		String session = "qm" + System.nanoTime();
		QueryManager qm = new QueryManager();
		qm.toInsertDBParse(pt, session);
		qm.toInsertDBDep(dt, session);

		assertEquals(Arrays.asList("1\t소녀시대", "2\t는", "3\t한국", "4\t을", "5\t사랑", "6\t하", "7\tᆫ다", "8\t."),
				rows("select word_seq, word_text from words where session_id = ? order by word_seq", session));
		assertEquals(Arrays.asList("1\tNNG", "2\tJX", "3\tNNP", "4\tJKO", "5\tNNG", "6\tXSV", "7\tEF", "8\tSF"),
				rows("select word_seq, tag from tags where session_id = ? order by word_seq", session));
		// Row 0 holds the original sentence. The rows after it hold the phrases, root first and
		// then in order, each with its morphemes joined by spaces; the stored tag drops suffixes
		// such as -SBJ.
		assertEquals(Arrays.asList("0\tROOT\t소녀시대는 한국을 사랑한다.", "1\tROOT\t소녀시대 는 한국 을 사랑 하 ᆫ다 .",
				"2\tS\t소녀시대 는 한국 을 사랑 하 ᆫ다 .", "3\tNP\t소녀시대 는", "4\tVP\t한국 을 사랑 하 ᆫ다 .", "5\tNP\t한국 을",
				"6\tVP\t사랑 하 ᆫ다 ."),
				rows("select s.sent_seq, t.Tag, s.sentence_text from sentence s join sentence_tag t on s.sent_seq = t.sent_seq"
						+ " and s.session_id = t.session_id where s.session_id = ? order by s.sent_seq", session));
		// each word points at its head word's row in words
		assertEquals(Arrays.asList("1\t1\t5\tSBJ", "2\t3\t5\tOBJ", "3\t5\t5\tROOT"),
				rows("select dep_seq, w1_word_seq, w2_word_seq, relation from dependency where session_id = ? order by dep_seq", session));
		// dept_tag carries the same relations as dependency, and dept gives each pair as whole
		// eojeols; every pair here points to 사랑한다.
		assertEquals(Arrays.asList("1\tSBJ", "2\tOBJ", "3\tROOT"),
				rows("select dept_seq, Tag from dept_tag where session_id = ? order by dept_seq", session));
		assertEquals(Arrays.asList("1\t소녀시대는\t사랑한다.", "2\t한국을\t사랑한다.", "3\t사랑한다.\t사랑한다."),
				rows("select dept_seq, word1, word2 from dept where session_id = ? order by dept_seq", session));
	}
}
