package vallavo.cilab.tripleextractor.hannanumwrapper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.LinkedList;

import org.bitbucket.eunjeon.seunjeon.BasicMorpheme$;
import org.bitbucket.eunjeon.seunjeon.ConnectionCostDict;
import org.bitbucket.eunjeon.seunjeon.DoubleArrayTrie$;
import org.bitbucket.eunjeon.seunjeon.LNode;
import org.bitbucket.eunjeon.seunjeon.LexiconDict;
import org.bitbucket.eunjeon.seunjeon.Morpheme;
import org.bitbucket.eunjeon.seunjeon.Paragraph;
import org.bitbucket.eunjeon.seunjeon.Tokenizer;

import scala.collection.JavaConverters;
import vallavo.cilab.parser.berkeleyadaptation.Eojeol;
import vallavo.cilab.tripleextractor.util.Configuration;

/**
 * Morpheme analysis for the parser and the indexer. HanNanum is not to be had, so the analysis is
 * handed to seunjeon, which gives Sejong POS tags; its user dictionary (*.csv) is read from
 * Configuration.hanBaseDir.
 */
public class HanNanumMorphAnalWrapper {

	private static HanNanumMorphAnalWrapper instance = null;

	private Tokenizer tokenizer;

	public static synchronized HanNanumMorphAnalWrapper getInstance() throws Exception {
		if (instance == null)
			instance = new HanNanumMorphAnalWrapper();
		return instance;
	}

	private HanNanumMorphAnalWrapper() throws Exception {
		LexiconDict dict = new LexiconDict();
		Morpheme[] stored = (Morpheme[]) readDictionary("termDict.dat");
		Morpheme[] terms = new Morpheme[stored.length];
		for (int i = 0; i < stored.length; i++)
			terms[i] = BasicMorpheme$.MODULE$.apply(stored[i]);
		dict.termDict_$eq(terms);
		dict.dictMapper_$eq((int[][]) readDictionary("dictMapper.dat"));
		dict.trie_$eq(DoubleArrayTrie$.MODULE$.apply(LexiconDict.class.getResourceAsStream("/dictionary/trie.dat")));
		tokenizer = new Tokenizer(dict, new ConnectionCostDict().load(), false);
		tokenizer.setUserDict(new LexiconDict().loadFromDir(Configuration.hanBaseDir, false));
	}

	/**
	 * seunjeon's own loader cannot read its bundled dictionary under this Scala version (see
	 * WrappedArray), so it is read here.
	 */
	private static Object readDictionary(String name) throws Exception {
		InputStream data = new BufferedInputStream(LexiconDict.class.getResourceAsStream("/dictionary/" + name), 32768);
		ObjectInputStream in = new ObjectInputStream(data) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (desc.getName().equals("scala.collection.mutable.WrappedArray$ofRef"))
					return WrappedArray.ofRef.class;
				return super.resolveClass(desc);
			}
		};
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * The morphemes of the text, inflected forms split into their stem and ending.
	 */
	private LinkedList<LNode> analyse(String text) {
		LinkedList<LNode> ret = new LinkedList<LNode>();
		for (Paragraph p : tokenizer.parseTextJava(text, true))
			for (LNode node : JavaConverters.seqAsJavaList(p.nodes()))
				ret.addAll(node.deInflectJava());
		return ret;
	}

	/**
	 * The morphemes of the sentence separated by single spaces.
	 */
	public String getSpacedresult(String text) {
		String ret = "";
		for (LNode node : analyse(text))
			ret += node.morpheme().getSurface() + " ";
		return ret.trim();
	}

	/**
	 * One Eojeol per space-separated word of the text, holding the morphemes that begin in it.
	 */
	public Eojeol[] getAnalysisResult(String text) {
		LinkedList<LNode> nodes = analyse(text);
		LinkedList<Eojeol> ret = new LinkedList<Eojeol>();
		int offset = 0;
		for (String word : text.split(" ")) {
			if (word.length() > 0) {
				Eojeol eojeol = new Eojeol();
				eojeol.offset = offset;
				eojeol.origEojeol = word;
				eojeol.eojeolIdx = ret.size();
				LinkedList<Eojeol.Token> tokens = new LinkedList<Eojeol.Token>();
				for (LNode node : nodes) {
					if (node.beginOffset() >= offset && node.beginOffset() < offset + word.length()) {
						Eojeol.Token token = eojeol.new Token();
						token.word = node.morpheme().getSurface();
						token.pos = node.morpheme().getFeatureHead();
						tokens.add(token);
					}
				}
				eojeol.tokenList = tokens.toArray(new Eojeol.Token[0]);
				ret.add(eojeol);
			}
			offset += word.length() + 1;
		}
		return ret.toArray(new Eojeol[0]);
	}
}
