/*
 * Checks that FileGatherer merges the sentence records in TargetSenRetrieved, drops malformed
 * ones, cleans subjects and maps sentence ids to triple ids in kc_mapping_sen_tri. It also checks
 * that FileSplitter's output does not change a second gather.
 */
package vallavo.cilab.tripleextractor.parser;

import static org.junit.Assert.assertEquals;
import static vallavo.cilab.TestModels.execute;
import static vallavo.cilab.TestModels.read;
import static vallavo.cilab.TestModels.rows;
import static vallavo.cilab.TestModels.write;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class FileGathererTest {

	@Test
	public void gatheredRecordsAreMergedMappedAndSplit() throws Exception {
		execute("delete from kc_mapping_sen_tri where triple_id in (31, 32, 33)");
		// Empties the folder, so only this test's files are gathered.
		File[] old = new File("TargetSenRetrieved").listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			old[i].delete();
		// Each record has four lines: a tab-separated triple, a sentence id, spaced morphemes and
		// the original text. Record 32 has the same subject and object, one record has no tabs,
		// and record 33's subject ends in \).
		write("TargetSenRetrieved/Sentence_1.txt", "31\t소녀시대\t사랑\t한국\n10\n소녀시대 는\n소녀시대는\n"
				+ "32\t같은\t뜻\t같은\n11\nx\nx\n"
				+ "no tabs\n12\ny\ny\n"
				+ "33\t아이티\\)\t인터넷\t보급률\n13\n아이티 의\n아이티의\n");
		FileGatherer.main(new String[0]);
		// Records 32 and the no-tabs record are dropped, and \) is removed from 아이티.
		String merged = "31\t소녀시대\t사랑\t한국\n10\n소녀시대 는\n소녀시대는\n33\t아이티\t인터넷\t보급률\n13\n아이티 의\n아이티의\n";
		assertEquals(merged, read("TargetSenRetrieved/Merged.txt"));
		assertEquals(Arrays.asList("10\t31", "13\t33"),
				rows("select sent_id, triple_id from kc_mapping_sen_tri where triple_id in (31, 32, 33) order by sent_id"));
		// The merged text fits in the first split file.
		FileSplitter.main(new String[0]);
		assertEquals(merged, read("TargetSenRetrieved/Merged_1.txt"));
		// Even with Merged.txt and Merged_1.txt in the folder, a second gather gives the same
		// text.
		FileGatherer.main(new String[0]);
		assertEquals(merged, read("TargetSenRetrieved/Merged.txt"));
	}
}
