/*
 * Exercises the HanNanum wrapper and checks that its output matches the user dictionary. It covers
 * Indexer.main's spaced morphemes, the per-eojeol analysis with offsets and indexes, and agreement
 * between each test sentence's spaced analysis and a line of the treebank.
 */
package vallavo.cilab.tripleextractor.hannanumwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vallavo.cilab.TestModels.TREEBANK;
import static vallavo.cilab.TestModels.read;
import static vallavo.cilab.TestModels.stdout;

import org.junit.BeforeClass;
import org.junit.Test;

import vallavo.cilab.TestModels;
import vallavo.cilab.parser.berkeleyadaptation.Eojeol;
import vallavo.cilab.tripleextractor.indexer.Indexer;

public class HanNanumMorphAnalWrapperTest {

	@BeforeClass
	public static void models() throws Exception {
		TestModels.prepare();
	}

	@Test
	public void indexerMainPrintsTheSpacedMorphemes() throws Exception {
		String out = stdout(() -> Indexer.main(new String[0]));
		// Morphemes are printed separated by single spaces, with digits and units split from their
		// suffixes.
		assertEquals("맛있 는 감자탕 1 그릇 을 먹 을 경우 177 Kcal 를 섭취 하 게 되 ㄴ다고 하 ᄇ니다 .", out.trim());
	}

	@Test
	public void analysisGroupsMorphemesByEojeolWithTheUserDictionary() throws Exception {
		// The two spaces after the first eojeol show that offsets follow the raw input.
		Eojeol[] result = HanNanumMorphAnalWrapper.getInstance().getAnalysisResult("버락오바마는  미국의 대통령이다.");
		assertEquals(3, result.length);
		assertEquals("OFFSET: 0\nORIG  : 버락오바마는\nTOKEN 1: 버락오바마/NNG\nTOKEN 2: 는/JX", result[0].toString());
		// 버락오바마는 is 6 characters, plus the 2 spaces, so 미국의 starts at offset 8. eojeolIdx counts
		// from 0.
		assertEquals(8, result[1].offset);
		assertEquals(1, result[1].eojeolIdx);
		// toString2 puts one morpheme per line as word, tab, slash and tag.
		assertEquals("대통령\t/NNG\n이\t/VCP\n다\t/EF\n.\t/SF", result[2].toString2());
	}

	@Test
	public void treebankWordsAgreeWithTheAnalyser() throws Exception {
		// Strips each "(TAG " opening and every parenthesis, then collapses runs of spaces. This
		// leaves each tree as a line of space-separated morphemes.
		String treebank = read(TREEBANK).replaceAll("\\([^() ]+ ", "").replaceAll("[()]", "").replaceAll(" +", " ");
		// Each sentence's spaced analysis must be a whole line of the treebank, either inside it
		// or at its very start.
		for (String sentence : new String[] { "소녀시대는 한국을 사랑한다.", "신라면은 1개에 505칼로리의 열량을 갖고 있다.",
				"버락오바마는 미국의 대통령이다.", "맛있는 감자탕 1그릇을 먹을경우 177Kcal를 섭취하게 된다고 합니다." })
			assertTrue(sentence, treebank.contains("\n" + HanNanumMorphAnalWrapper.getInstance().getSpacedresult(sentence) + "\n")
					|| treebank.startsWith(HanNanumMorphAnalWrapper.getInstance().getSpacedresult(sentence) + "\n"));
	}
}
