/*
 * Runs ExcuteForNIF.main end to end on one sentence and checks three things: what it prints, the
 * files it writes, and the rows it stores. The stored rows are read back through the session id
 * that is passed as the second argument. TestModels.prepare runs once before the test.
 */
package vallavo.cilab.parser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vallavo.cilab.TestModels.read;
import static vallavo.cilab.TestModels.rows;
import static vallavo.cilab.TestModels.stdout;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import vallavo.cilab.TestModels;

public class ExcuteForNIFTest {

	@BeforeClass
	public static void models() throws Exception {
		TestModels.prepare();
	}

	@Test
	public void mainParsesTheGivenSentenceUnderTheGivenSession() throws Exception {
		// The nanoTime suffix gives each run its own session id, so the queries below see only
		// this run's rows.
		String session = "nif" + System.nanoTime();
		String out = stdout(() -> ExcuteForNIF.main(new String[] { "버락오바마는 미국의 대통령이다.", session }));
		// Each dependency line holds the word index, its morphemes joined by +, the head index (0
		// for the root), the phrase tag and the relation. The same text must appear in stdout and
		// in Converted.txt.
		String dg = "1\t버락오바마/NNG+는/JX\t3\tNP\tSBJ\n2\t미국/NNP+의/JKG\t3\tNP\tMOD\n3\t대통령/NNG+이/VCP+다/EF+./SF\t0\tVNP\tROOT\n";
		assertTrue(out.contains("원본 문장 : 버락오바마는 미국의 대통령이다."));
		assertTrue(out.contains("(NPSBJ (NNG 버락오바마) (JX 는))"));
		assertTrue(out.contains(dg));
		assertEquals(dg, read("Converted.txt"));
		assertTrue(read("ParseResult.txt").startsWith("Start#\n(ROOT\n"));
		assertEquals(Arrays.asList("버락오바마", "는", "미국", "의", "대통령", "이", "다", "."),
				rows("select word_text from words where session_id = ? order by word_seq", session));
		// Dependency rows point at word_seq positions, counted from 1, of each eojeol's first
		// morpheme: 버락오바마=1, 미국=3, 대통령=5. The root points at itself (5, 5).
		assertEquals(Arrays.asList("1\t5\tSBJ", "3\t5\tMOD", "5\t5\tROOT"),
				rows("select w1_word_seq, w2_word_seq, relation from dependency where session_id = ? order by dep_seq", session));
	}
}
