/*
 * Searches the Lucene index at Configuration.indexDir for sentences that contain given word pairs.
 * The constructor opens a reader, a searcher and a query parser whose default field is "sentence".
 * The findSentence methods build quoted AND queries, and getAllMatchingSentences merges the hits
 * of many pairs into stored sentence texts. close releases the reader and searcher once searching
 * is done.
 */
package vallavo.cilab.tripleextractor.indexer;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;

import vallavo.cilab.tripleextractor.util.Configuration;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class Finder {
	private IndexReader reader;
	public IndexSearcher searcher;
	private Analyzer analyzer;
	private QueryParser qparser;
	
	/**
	 * If opening fails, the exception is only printed and the fields stay null, so later searches
	 * throw NullPointerException.
	 */
	public Finder() {
		try {		
			reader = IndexReader.open(FSDirectory.open(new File(Configuration.indexDir)));
			searcher = new IndexSearcher(reader);
			analyzer = new StandardAnalyzer(Version.LUCENE_31);
			qparser = new QueryParser(Version.LUCENE_34, "sentence", analyzer);	 			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Document ids from every pair go into a set, so a sentence matched by several pairs is
	 * returned once; the order follows set iteration, not score.
	 */
	public LinkedList<String> getAllMatchingSentences(String[][] pairs) throws Exception {
		LinkedList<String> ret = new LinkedList<String>();
		HashSet<Integer> tmp = new HashSet<Integer>();
		ScoreDoc[] matches;
		
		for (int i = 0; i < pairs.length; i++) {
			matches = findSentence(pairs[i][0], pairs[i][1]);
			for (int j = 0; j < matches.length; j++) {
				tmp.add(matches[j].doc);
			}
		}
		
		for (int doc : tmp) {
			ret.add(searcher.doc(doc).get("sentence"));
		}
		
		return ret;
	}
	
	public ScoreDoc[] findSentence(String word1, String word2) throws Exception{
		// Each word is escaped and quoted as a phrase, and both phrases must occur in the sentence
		// field.
		Query q = qparser.parse("sentence:(\"" + QueryParser.escape(word1) + "\" AND \"" + QueryParser.escape(word2) + "\")");
		return searcher.search(q, 1000000).scoreDocs;
	}
	
	/**
	 * Requires the title in the Title field and the title plus both words in the sentence field;
	 * these values go into the query unescaped.
	 */
	public ScoreDoc[] findSentence(String title, String word1, String word2) throws Exception{
		Query q = qparser.parse("Title:(\"" + title + "\") AND sentence:(\"" + title + "\" AND \"" + word1 + "\" AND \"" + word2 + "\")");
		return searcher.search(q, 1000000).scoreDocs;
	}
	
	public void close() {
		try {
			reader.close();
			searcher.close();
			analyzer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		try {
			Finder fd = new Finder();	
			
			ScoreDoc[] result = fd.findSentence("아이티 의", "인터넷");
			for (int i = 0; i < result.length; i++) {				
				System.out.println(fd.searcher.doc(result[i].doc).get("sentence"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
