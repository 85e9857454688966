/*
 * Checks that InsertParseToDB.main reads Parsed_V2.txt and stores each tree in kc_parsetree under
 * the id on its $ line.
 */
package vallavo.cilab.tripleextractor.parser;

import static org.junit.Assert.assertEquals;
import static vallavo.cilab.TestModels.execute;
import static vallavo.cilab.TestModels.rows;
import static vallavo.cilab.TestModels.write;

import java.util.Arrays;

import org.junit.Test;

public class InsertParseToDBTest {

	@Test
	public void mainStoresEachTreeOfParsedV2() throws Exception {
		execute("delete from kc_parsetree where sent_id in (41, 42)");
		// A header line comes first. Each record is then "$id", the sentence, and a tree that may
		// span several lines.
		write("Parsed_V2.txt", "parsed\n$41\n비가 온다.\n(ROOT (S (NPSBJ (NNG 비) (JKS 가))\n  (VP (VV 오) (EF ㄴ다))))\n"
				+ "$42\n그는 간다.\n(ROOT (S (NPSBJ (NP 그) (JX 는)) (VP (VV 가) (EF ㄴ다))))\n");
		InsertParseToDB.main(new String[0]);
		// The stored tree keeps its inner newline and indentation, and the sentence line is not
		// stored.
		assertEquals(Arrays.asList("41\t(ROOT (S (NPSBJ (NNG 비) (JKS 가))\n  (VP (VV 오) (EF ㄴ다))))",
				"42\t(ROOT (S (NPSBJ (NP 그) (JX 는)) (VP (VV 가) (EF ㄴ다))))"),
				rows("select sent_id, parsetree from kc_parsetree where sent_id in (41, 42) order by sent_id"));
	}
}
