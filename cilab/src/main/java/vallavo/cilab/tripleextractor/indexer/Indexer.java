/*
 * Builds the sentence index that Finder searches, in two passes joined by a text file.
 * readSentencesFromFile pairs each sentence line with its document title, drops markup-like lines
 * and writes three-line records of ID, title and text. doIndex reads those records back, runs each
 * sentence through the HanNanum morphological analyzer and stores it with its title as one Lucene
 * document. The record layout written by the first pass is the one the second pass reads, so the
 * two must change together.
 */
package vallavo.cilab.tripleextractor.indexer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

import vallavo.cilab.tripleextractor.hannanumwrapper.HanNanumMorphAnalWrapper;
import vallavo.cilab.tripleextractor.util.Configuration;
import vallavo.cilab.tripleextractor.util.DBAccessor;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

/**
 * 색인을 위한 방법들을 구현한 클래스
 * 문서를 읽고, 형태소 분석기를 사용해 형태소 분석을 수행한 뒤 색인을 시작한다. 
 */

public class Indexer {
	private LinkedList<String> indexTarget = new LinkedList<String>();
	
	/**
	 * 문서 목록 파일과 문장 파일을 읽어, 색인 대상이 아닌 문장을 걸러낸 뒤
	 * 문장 ID, 문서 제목, 문장을 색인 대상 파일에 기록한다.
	 */
	public void readSentencesFromFile (String fileName, String docName, String indexTargetFile) {
		BufferedReader in;
		
		try{
			in = new BufferedReader(new InputStreamReader(new FileInputStream(docName), "UTF-8"));
			String str = "";
			Hashtable<Integer, String> docTable = new Hashtable<Integer, String>();
			
			// The first line of each input file is a header and is skipped.
			in.readLine();
			while ((str = in.readLine()) != null) {
				// A document line is "id, title," with the title held between the first ", " and
				// one character before the last comma; a line with no comma is passed over.
				if (str.indexOf(',') < 0) continue;
				int docID = Integer.parseInt(str.substring(0, str.indexOf(',')));
				String docTitle = str.substring(str.indexOf(',') + 2, str.lastIndexOf(',') - 1);
				docTable.put(docID, docTitle);
			}
			in.close();
			
			in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(indexTargetFile), "UTF-8"));
			in.readLine();
			while ((str = in.readLine()) != null) {
				if (str.indexOf(',') < 0) continue;
				int senID = Integer.parseInt(str.substring(0, str.indexOf(',')));
				str = str.substring(str.indexOf(',') + 1);
				
				// The number after the last comma is the document ID; an ID missing from docTable
				// gives a null title, which println writes as "null".
				String docTitle = docTable.get(Integer.parseInt(str.substring(str.lastIndexOf(',') + 1)));
				// Drops the first character and the one before the last comma, so commas inside
				// the sentence survive: after the ID is cut, "Hello",3 becomes Hello with document
				// 3.
				str = str.substring(1, str.lastIndexOf(',') - 1);
				
				// Skips lines that begin with '#', "분류:", '|' or "thumb", lines wholly in
				// brackets, and lines whose first two characters are lowercase letters followed by
				// a colon; the length check keeps charAt in range.
				if (str.startsWith("#") ||
					str.startsWith("분류:") ||
					(str.startsWith("[") && str.endsWith("]")) ||
					(str.length() > 3 && str.charAt(0) >= 'a' && str.charAt(0) <= 'z' && str.charAt(1) >= 'a' && str.charAt(1) <= 'z' && str.charAt(2) == ':')||
					str.startsWith("thumb") ||
					str.startsWith("|")) {
					continue;
				}
				
				// Removes one bullet marker: "* item" becomes "item", "** item" becomes "* item";
				// a line left empty is skipped.
				if (str.startsWith("* ")) str = str.substring(2).trim();
				if (str.startsWith("*")) str = str.substring(1).trim();
				if (str.equals("")) continue;
				pw.println(senID);
				pw.println(docTitle);
				pw.println(str);
			}
			pw.close();
			in.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 색인을 수행한다. 
	 */
	public void doIndex (String indexFile)  throws Exception {
		String docTitle, text;
		int senID;
		
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(indexFile), "UTF-8"));
		Date start = new Date();
		
		Analyzer analyzer = new StandardAnalyzer(Version.LUCENE_31);
		HanNanumMorphAnalWrapper maw = HanNanumMorphAnalWrapper.getInstance();

		IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_31, analyzer);		
		// CREATE mode replaces any index already at Configuration.indexDir.
		iwc.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
		
		Directory indexDir = FSDirectory.open(new File(Configuration.indexDir));
		IndexWriter writer = new IndexWriter(indexDir, iwc);
		String strL = "";
		int cnt = 0;
		while ((strL = in.readLine()) != null) {
			// Reads one three-line record per iteration; a non-numeric ID line is outside the
			// inner try and aborts indexing.
			senID = Integer.parseInt(strL);
			strL = in.readLine();
			
			docTitle = strL;
			// Parenthesis removal runs before escaping; in the other order, the backslash added
			// before each '(' would be left behind.
			docTitle = docTitle.trim().replaceAll("_", " ");
			
			docTitle = removeParenthesis(docTitle);
			docTitle = escapeSpecialCharacters(docTitle);
			
			text = in.readLine();
			
			try {
				// The searchable sentence field holds the analyzer's spaced output, while the
				// original text, ID and title are stored alongside it; a failure on one sentence
				// prints PASS and moves on.
				Document luceneDocument = new Document();
				luceneDocument.add(new Field("sentence", maw.getSpacedresult(text), 
						Field.Store.YES, Field.Index.ANALYZED, Field.TermVector.NO));
				luceneDocument.add(new Field("Sentence_Orig", text, 
						Field.Store.YES, Field.Index.NO, Field.TermVector.NO));
				luceneDocument.add(new Field("Sentence_ID", senID + "", 
						Field.Store.YES, Field.Index.NO, Field.TermVector.NO));
				luceneDocument.add(new Field("Title", docTitle, Field.Store.YES, Field.Index.ANALYZED, Field.TermVector.NO));
				
				writer.addDocument(luceneDocument);
				cnt++;
				
				if (cnt % 100 == 0) System.out.println(cnt);
				
			} catch (Exception e) {
				System.out.println("PASS: " + text);
			}
		}
		
		writer.close();
		
		Date end = new Date();
		System.out.println(end.getTime() - start.getTime() + " total milliseconds");
		
		in.close();
	}

	/**
	 * Writes every sentence DBAccessor returns, one per line in UTF-8, to tmp.txt in the working
	 * directory; errors are only printed.
	 */
	public void getAllSentenceFromDB() {
		try {
			LinkedList<String> sentences = DBAccessor.getAllDBpediaSentence();
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream("tmp.txt"), "UTF-8"));
			for (String str : sentences) {
				pw.println(str);
			}
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		try{
			
			// Only prints the spaced analysis of one sample sentence; it builds no index.
			HanNanumMorphAnalWrapper maw = HanNanumMorphAnalWrapper.getInstance();
			
			System.out.println(maw.getSpacedresult("맛있는 감자탕 1그릇을 먹을경우 177Kcal를 섭취하게 된다고 합니다."));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Backslash-escapes Lucene query characters one at a time; & and | are escaped only as doubled
	 * pairs, with i++ skipping the pair's second character, so "a&&b|c" becomes "a\&\&b|c".
	 */
	public String escapeSpecialCharacters (String input) {
		String ret = "";
		
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			
			if (c == '+') {
				ret += "\\+";
			} else if (c == '-') {
				ret += "\\-";
			} else if (c == '&' && i < input.length() - 1 && input.charAt(i + 1) == '&') {
				ret += "\\&\\&";
				i++;
			} else if (c == '|' && i < input.length() - 1 && input.charAt(i + 1) == '|') {
				ret += "\\|\\|";
				i++;
			} else if (c == '!') {
				ret += "\\!";
			} else if (c == '(') {
				ret += "\\(";
			} else if (c == ')') {
				ret += "\\)";
			} else if (c == '{') {
				ret += "\\{";
			} else if (c == '}') {
				ret += "\\}";
			} else if (c == '[') {
				ret += "\\[";
			} else if (c == ']') {
				ret += "\\]";
			} else if (c == '^') {
				ret += "\\^";
			} else if (c == '"') {
				ret += "\\\"";
			} else if (c == '~') {
				ret += "\\~";
			} else if (c == '*') {
				ret += "\\*";
			} else if (c == '?') {
				ret += "\\?";
			} else if (c == ':') {
				ret += "\\:";
			} else if (c == '\\') {
				ret += "\\\\";
			} else {
				ret += c;
			}
		}
		
		return ret;
	}
	
	/**
	 * Repeatedly cuts from the first '(' through the first ')' while that '(' is past index 0 and
	 * before the ')': "Mercury (planet)" becomes "Mercury " with its space kept, and a title
	 * starting with '(' is left as is.
	 */
	public String removeParenthesis (String input) {
		while (input.indexOf('(') > 0 && input.indexOf(')') > 0 && input.indexOf('(') < input.indexOf(')')) {
			input = input.substring(0, input.indexOf('(')) + input.substring(input.indexOf(')') + 1);
		}
		
		return input;
	}
}
