/*
 * Checks that SliceSent.main copies sentence.txt to sentenceToBerk.txt in its fixed folder,
 * creating the folder for the test and removing it afterwards.
 */
package vallavo.cilab.tripleextractor.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;
import static vallavo.cilab.TestModels.read;
import static vallavo.cilab.TestModels.write;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import vallavo.cilab.TestModels;

public class SliceSentTest {

	@BeforeClass
	public static void models() throws Exception {
		TestModels.prepare();
	}

	@Test
	public void mainCopiesItsSentenceFile() throws Exception {
		// SliceSent reads and writes this fixed folder; a folder that is already there is left alone
		File dir = new File("/home/user/LKT_berk_Dbpedia");
		// Skips the test instead of touching a folder that already exists.
		assumeFalse(dir.exists());
		try {
			write(dir + "/sentence.txt", "소녀시대는 한국을 사랑한다.\n비가 온다.\n");
			SliceSent.main(new String[0]);
			assertEquals("소녀시대는 한국을 사랑한다.\n비가 온다.\n", read(dir + "/sentenceToBerk.txt"));
		} finally {
			// Removes the files and the folder even if the assertion fails.
			for (File f : dir.listFiles())
				f.delete();
			dir.delete();
		}
	}
}
