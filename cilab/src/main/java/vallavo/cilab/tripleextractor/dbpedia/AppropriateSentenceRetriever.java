/*
 * Turns a slice file of numbered, tab-separated triples into Lucene-safe query text and writes
 * every sentence a Finder matches to a companion Sentence_<index>.txt file.
 * printCorrespondingSentence drives the loop: it cleans each field, calls removeParenthesis on
 * subject and object, and only then escapeSpecialCharacters. That order matters, because escaping
 * first would turn "Paris (France)" into "Paris \(France\)", and removal would then leave "Paris
 * \". main processes slice 1, the file DBpediaSlicer writes.
 */
package vallavo.cilab.tripleextractor.dbpedia;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLDecoder;

import vallavo.cilab.tripleextractor.indexer.Finder;

import org.apache.lucene.search.ScoreDoc;

public class AppropriateSentenceRetriever {

	/**
	 * Print out each triple followed by the ID, text and original text of every matching sentence
	 * @param index number of the slice file to read
	 */
	public void printCorrespondingSentence(int index) {
		// One Finder serves every line, and its searcher also loads the stored fields of each hit,
		// so it is closed only after the loop.
		Finder fd = new Finder();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream("./Infobox_Slice/" + index + ".txt"),   "UTF-8"));
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream("./Infobox_Slice/Sentence_" + index + ".txt"), "UTF-8"));
			
			String str = "";
			// Counts lines that passed parsing, including the skipped subject-equals-object ones,
			// and prints progress every 1000.
			int cnt = 0;
			while ((str = in.readLine()) != null) {
				String[] data = str.trim().split("\t");
				Triple tp = new Triple();
				
				// Lines with fewer than four fields, or with a non-numeric id, are skipped without
				// being counted.
				if (data.length < 4)
					continue;

				try {
					tp.tid = Integer.parseInt(data[0]);
				} catch (Exception e) {
					continue;
				}
				try {
					// Decoding can throw on a malformed percent escape; the fallback applies the
					// same cleanup to the raw field. The regexes strip every double quote and
					// backslash, so Foo_"Bar" becomes Foo Bar.
					tp.subject = URLDecoder.decode(data[1], "UTF-8").replaceAll("_", " ").trim().replaceAll("\\\"", "").replaceAll("\\\\", "");
				} catch (Exception e) {
					tp.subject = data[1].replaceAll("_", " ").trim().replaceAll("\\\"", "").replaceAll("\\\\", "");
				}
				try {
					tp.predicate = URLDecoder.decode(data[2], "UTF-8").replaceAll("_", " ").trim().replaceAll("\\\"", "").replaceAll("\\\\", "");
				} catch (Exception e) {
					tp.predicate = data[2].replaceAll("_", " ").trim().replaceAll("\\\"", "").replaceAll("\\\\", "");
				}
				try {
					tp.object = URLDecoder.decode(data[3], "UTF-8").replaceAll("_", " ").trim().replaceAll("\\\"", "").replaceAll("\\\\", "");
				} catch (Exception e) {
					tp.object = data[3].replaceAll("_", " ").trim().replaceAll("\\\"", "").replaceAll("\\\\", "");
				}
				
				
				// Only subject and object lose parenthesised spans; the predicate keeps them and
				// is just escaped.
				tp.subject = removeParenthesis(tp.subject);
				tp.object = removeParenthesis(tp.object);
				
				tp.subject = escapeSpecialCharacters(tp.subject);
				tp.predicate = escapeSpecialCharacters(tp.predicate);
				tp.object = escapeSpecialCharacters(tp.object);

				if (tp.subject.equals(tp.object)) {
					cnt++;
					if (cnt % 1000 == 0)
						System.out.println(cnt);
					continue;
				}
				
				// The triple line is repeated before the ID, text and original text of each hit,
				// so every hit forms a four-line record.
				ScoreDoc[] result = fd.findSentence(tp.subject, tp.predicate, tp.object);
				for (int i = 0; i < result.length; i++) {
					pw.println(tp.tid + "\t" + tp.subject + "\t" + tp.predicate + "\t" + tp.object);
					pw.println(fd.searcher.doc(result[i].doc).get("Sentence_ID"));
					pw.println(fd.searcher.doc(result[i].doc).get("sentence"));
					pw.println(fd.searcher.doc(result[i].doc).get("Sentence_Orig"));
				}
				
				cnt++;
				if (cnt % 1000 == 0)
					System.out.println(cnt);
			}
			in.close();
			pw.close();
			fd.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Escapes the characters that have a special meaning in Lucene query syntax.
	 */
	public String escapeSpecialCharacters(String text) {
		// Prefixes a backslash to each Lucene operator character. & and | are escaped only when
		// doubled, so "a&&b|c" becomes "a\&\&b|c".
		String ret = "";
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '+')
				ret += "\\+";
			else if (c == '-')
				ret += "\\-";
			else if (c == '&' && (i < text.length() -1) && text.charAt(i + 1) == '&') {
				ret += "\\&\\&";
				i++;
			}
			else if (c == '|' && (i < text.length() -1) && text.charAt(i + 1) == '|') {
				ret += "\\|\\|";
				i++;
			}
			else if (c == '!')
				ret += "\\!";
			else if (c == '(')
				ret += "\\(";
			else if (c == ')')
				ret += "\\)";
			else if (c == '{')
				ret += "\\{";
			else if (c == '}')
				ret += "\\}";
			else if (c == '[')
				ret += "\\[";
			else if (c == ']')
				ret += "\\]";
			else if (c == '^')
				ret += "\\^";
			else if (c == '"')
				ret += "\\\"";
			else if (c == '~')
				ret += "\\~";
			else if (c == '*')
				ret += "\\*";
			else if (c == '?')
				ret += "\\?";
			else if (c == ':')
				ret += "\\:";
			else if (c == '\\')
				ret += "\\\\";
			else ret += c;
		}
		return ret;
	}

	
	/**
	 * Removes each "(...)" span: "Paris (France)" becomes "Paris ".
	 * A '(' at index 0 stops the loop, because indexOf must return a value greater than 0.
	 */
	public String removeParenthesis(String text) {
		// The loop also stops when the first ')' comes before the first '(', so "a) (b)" is
		// returned unchanged.
		while (text.indexOf('(') > 0 && text.indexOf(')') > 0 && (text.indexOf('(') < text.indexOf(')'))) {
			text = text.substring(0, text.indexOf('(')) + text.substring(text.indexOf(')') + 1);
		} 
		return text;
	}	
	
	public static void main(String[] args) {
		AppropriateSentenceRetriever asr = new AppropriateSentenceRetriever();
		int index = 1;
		asr.printCorrespondingSentence(index);
	}

}
