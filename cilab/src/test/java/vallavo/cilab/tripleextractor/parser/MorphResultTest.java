/*
 * Checks MorphResult.main and Testor.main. Both print the morpheme analysis and write
 * MorpResult.txt, MorphResult with tags and Testor with bare morphemes.
 */
package vallavo.cilab.tripleextractor.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vallavo.cilab.TestModels.read;
import static vallavo.cilab.TestModels.stdout;

import org.junit.BeforeClass;
import org.junit.Test;

import vallavo.cilab.TestModels;

public class MorphResultTest {

	@BeforeClass
	public static void models() throws Exception {
		TestModels.prepare();
	}

	@Test
	public void morphResultMainWritesEachMorphemeWithItsTag() throws Exception {
		String out = stdout(() -> MorphResult.main(new String[] { "신라면은", "매운", "라면이다." }));
		// The arguments are joined by single spaces: 신라면은 (4) + space + 매운 (2) + space puts 라면이다.
		// at offset 8.
		assertTrue(out.contains("OFFSET: 8\nORIG  : 라면이다.\nTOKEN 1: 라면/NNG"));
		// One morpheme per line, as word, tab, slash and tag.
		assertEquals("신라면\t/NNG\n은\t/JX\n맵\t/VA\nᆫ\t/ETM\n라면\t/NNG\n이\t/VCP\n다\t/EF\n.\t/SF\n", read("MorpResult.txt"));
	}

	@Test
	public void testorMainWritesTheMorphemesOfItsSentence() throws Exception {
		String out = stdout(() -> Testor.main(new String[0]));
		assertTrue(out.contains("ORIG  : 버락오바마는"));
		// Testor writes the morphemes without tags.
		assertEquals("버락오바마\n는\n미국\n의\n대통령\n이\n다\n.\n", read("MorpResult.txt"));
	}
}
