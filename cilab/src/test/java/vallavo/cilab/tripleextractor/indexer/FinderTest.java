/*
 * Builds an index once from two small CSV files, then tests Finder's phrase lookups,
 * AppropriateSentenceRetriever's per-triple sentence files and Indexer.getAllSentenceFromDB. Every
 * test relies on the index that index() builds first.
 */
package vallavo.cilab.tripleextractor.indexer;

import static org.junit.Assert.assertEquals;
import static vallavo.cilab.TestModels.execute;
import static vallavo.cilab.TestModels.read;
import static vallavo.cilab.TestModels.stdout;
import static vallavo.cilab.TestModels.write;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import vallavo.cilab.TestModels;
import vallavo.cilab.tripleextractor.dbpedia.AppropriateSentenceRetriever;

public class FinderTest {

	@BeforeClass
	public static void index() throws Exception {
		TestModels.prepare();
		// The blank line and the extra column check that the reader tolerates both.
		write("docs.csv", "doc_id,doc_title,x\n1,\"소녀시대\",0\n\n2,\"아이티\",0\n");
		// Sentence 12 is a "#" line and sentence 13 starts with "* ". The expected text below
		// shows the first dropped and the second stripped.
		write("sents.csv", "sent_id,sent_text,doc_id\n10,\"소녀시대는 한국을 사랑한다.\",1\n\n11,\"아이티의 인터넷 보급률은 낮다.\",2\n"
				+ "12,\"#heading\",1\n13,\"* 한국의 인터넷은 빠르다.\",2\n");
		Indexer indexer = new Indexer();
		// readSentencesFromFile must write indexTarget.txt before doIndex can index it.
		indexer.readSentencesFromFile("sents.csv", "docs.csv", "indexTarget.txt");
		indexer.doIndex("indexTarget.txt");
	}

	@Test
	public void readSentencesFromFileKeepsTextLinesWithTheirTitles() throws Exception {
		// Each kept sentence takes three lines: its id, the title of its doc, and its text.
		assertEquals("10\n소녀시대\n소녀시대는 한국을 사랑한다.\n11\n아이티\n아이티의 인터넷 보급률은 낮다.\n13\n아이티\n한국의 인터넷은 빠르다.\n",
				read("indexTarget.txt"));
	}

	@Test
	public void findSentenceNeedsBothPhrases() throws Exception {
		assertEquals("아이티 의 인터넷 보급 률 은 낮 다 .", stdout(() -> Finder.main(new String[0])).trim());
		// Both 11 and 13 contain the morphemes 인터넷 and 은, so two sentences match.
		assertEquals(2, new Finder().findSentence("인터넷", "은").length);
	}

	@Test
	public void getAllMatchingSentencesGivesEachSentenceOnce() throws Exception {
		// Both phrase pairs match sentence 11, yet it is returned only once.
		assertEquals(Arrays.asList("아이티 의 인터넷 보급 률 은 낮 다 ."),
				new Finder().getAllMatchingSentences(new String[][] { { "아이티 의", "인터넷" }, { "보급", "낮" } }));
	}

	@Test
	public void appropriateSentenceRetrieverWritesTheSentencesOfEachTriple() throws Exception {
		// The "bad" line has no tabs. Only triple 1 ends up with a matching sentence.
		write("Infobox_Slice/1.txt", "1\t소녀시대\t사랑\t한국\n2\t아이티\t인터넷\t보급률\nbad\n");
		AppropriateSentenceRetriever.main(new String[0]);
		// After the triple line come the sentence id, the spaced morphemes and the original text.
		assertEquals("1\t소녀시대\t사랑\t한국\n10\n소녀시대 는 한국 을 사랑 하 ᆫ다 .\n소녀시대는 한국을 사랑한다.\n",
				read("Infobox_Slice/Sentence_1.txt"));
	}

	@Test
	public void getAllSentenceFromDBWritesTitleAndText() throws Exception {
		// Clears the rows from earlier runs before inserting fixed ids.
		execute("delete from kc_sent where sent_id >= 1595");
		execute("delete from kc_doc where doc_id = 91");
		execute("insert into kc_doc (doc_id, doc_title) values (91, ?)", "소녀시대");
		execute("insert into kc_sent (sent_id, doc_id, sent_text) values (1595, 91, ?), (1596, 91, ?)", "앞", "소녀시대는 한국을 사랑한다.");
		new Indexer().getAllSentenceFromDB();
		// Only the second sentence, under its doc title, appears in tmp.txt.
		assertEquals("소녀시대\n소녀시대는 한국을 사랑한다.\n", read("tmp.txt"));
	}
}
