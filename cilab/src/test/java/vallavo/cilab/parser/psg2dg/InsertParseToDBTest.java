/*
 * Checks that InsertParseToDB.main reads the tab-separated files under Converted, including those
 * in nested folders, and loads them into berkeley_orig_dep.
 */
package vallavo.cilab.parser.psg2dg;

import static org.junit.Assert.assertEquals;
import static vallavo.cilab.TestModels.execute;
import static vallavo.cilab.TestModels.rows;
import static vallavo.cilab.TestModels.write;

import java.util.Arrays;

import org.junit.Test;

public class InsertParseToDBTest {

	@Test
	public void mainLoadsConvertedFilesIntoBerkeleyOrigDep() throws Exception {
		// Clears senIDs 7 and 8 first, so a rerun does not leave duplicate rows.
		execute("delete from berkeley_orig_dep where senID in (7, 8)");
		// File fields are senID, wordSeq, word, depTo, phraseTag and depRel. The query below lists
		// phraseTag before depTo, which is why the expected rows are ordered differently.
		write("Converted/a.txt", "7\t1\t소녀시대/NNG+는/JX\t2\tNP\tSBJ\n7\t2\t사랑/NNG+하/XSV+ᆫ다/EF\t0\tVP\tROOT\n");
		write("Converted/b/c.txt", "8\t1\t비/NNG+가/JKS\t2\tNP\tSBJ\n");
		InsertParseToDB.main(new String[0]);
		assertEquals(Arrays.asList("7\t1\t소녀시대/NNG+는/JX\tNP\t2\tSBJ", "7\t2\t사랑/NNG+하/XSV+ᆫ다/EF\tVP\t0\tROOT",
				"8\t1\t비/NNG+가/JKS\tNP\t2\tSBJ"),
				rows("select senID, wordSeq, word, phraseTag, depTo, depRel from berkeley_orig_dep where senID in (7, 8) order by senID, wordSeq"));
	}
}
