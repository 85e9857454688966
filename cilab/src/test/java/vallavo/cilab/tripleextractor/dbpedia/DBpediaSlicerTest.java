/*
 * Feeds an infobox CSV with one good line and several awkward ones through TripleRetriever and
 * DBpediaSlicer. It checks which triples each keeps and how DBpediaSlicer rewrites them into
 * Infobox_Slice/1.txt and kc_triple.
 */
package vallavo.cilab.tripleextractor.dbpedia;

import static org.junit.Assert.assertEquals;
import static vallavo.cilab.TestModels.execute;
import static vallavo.cilab.TestModels.read;
import static vallavo.cilab.TestModels.rows;
import static vallavo.cilab.TestModels.stdout;
import static vallavo.cilab.TestModels.write;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class DBpediaSlicerTest {

	/**
	 * URL-encodes each field as UTF-8 and joins the fields with tabs, dropping the trailing tab.
	 * For example, row("a", "b") gives "a\tb\n".
	 */
	private static String row(String... fields) throws Exception {
		String ret = "";
		for (String f : fields)
			ret += URLEncoder.encode(f, "UTF-8") + "\t";
		return ret.substring(0, ret.length() - 1) + "\n";
	}

	@BeforeClass
	public static void infobox() throws Exception {
		// A 511-character object.
		String longObject = new String(new char[511]).replace('\0', 'x');
		// Five lines: a plain triple; a line with only two fields; a line not URL-encoded that
		// contains '%'; a triple whose object is 511 characters long; and an object wrapped in
		// double quotes.
		write("infobox_ko.csv", row("소녀시대", "데뷔_연도", "2007") + "too\tshort\n100%_주스\t종류\t음료\n" + row("신라면", "종류", longObject)
				+ row("아이티", "수도", "\"포르토프랭스\""));
	}

	@Test
	public void tripleRetrieverMainCountsTheTriples() throws Exception {
		// The two-field line is the only one not counted, giving 4 of 5.
		assertEquals("Total List Size: 4", stdout(() -> TripleRetriever.main(new String[0])).trim());
	}

	@Test
	public void sliceDBpediaWritesAndStoresEachKeptTriple() throws Exception {
		execute("delete from kc_triple");
		// The output folder must exist before main writes into it.
		new java.io.File("Infobox_Slice").mkdirs();
		DBpediaSlicer.main(new String[0]);
		// The 511-character triple is left out. Ids run 1 to 3 over the kept triples, underscores
		// become spaces, and the quotes are backslash-escaped.
		assertEquals("1\t소녀시대\t데뷔 연도\t2007\n2\t100% 주스\t종류\t음료\n3\t아이티\t수도\t\\\"포르토프랭스\\\"\n", read("Infobox_Slice/1.txt"));
		assertEquals(Arrays.asList("1\t소녀시대\t데뷔 연도\t2007", "2\t100% 주스\t종류\t음료", "3\t아이티\t수도\t\\\"포르토프랭스\\\""),
				rows("select triple_id, subject, predicate, object from kc_triple order by triple_id"));
	}
}
