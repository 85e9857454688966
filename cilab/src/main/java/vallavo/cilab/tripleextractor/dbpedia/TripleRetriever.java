/*
 * Loads every triple of a tab-separated file into memory, decoding percent escapes and leaving tid
 * at 0. Unlike DBpediaSlicer, it neither escapes quotes nor filters long objects. main reports how
 * many triples were loaded.
 */
package vallavo.cilab.tripleextractor.dbpedia;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.LinkedList;

import vallavo.cilab.tripleextractor.util.Configuration;

public class TripleRetriever {
	
	public static LinkedList<Triple> getTriples(String DBpediaPath) {
		// Because exceptions are caught inside, the caller gets whatever was read before a
		// failure.
		LinkedList<Triple> ret = new LinkedList<Triple>();
		try {
			BufferedReader in = 
				new BufferedReader(new InputStreamReader(new FileInputStream(DBpediaPath), "UTF-8"));
			String str = "";
			while ((str = in.readLine()) != null) {
				String[] data = str.split("\t");
				Triple tp = new Triple();
				
				// Lines with fewer than three fields are skipped, and any fields after the third
				// are ignored.
				if (data.length < 3)
					continue;
				
				// Underscores become spaces.
				try {
					// If URLDecoder rejects a malformed escape, such as a lone %, the raw field is
					// used instead.
					tp.subject = URLDecoder.decode(data[0], "UTF-8").replaceAll("_", " ").trim();
				} catch (Exception e) {
					tp.subject = data[0].replaceAll("_", " ").trim();
				}
				try {
					tp.predicate = URLDecoder.decode(data[1], "UTF-8").replaceAll("_", " ").trim();
				} catch (Exception e) {
					tp.predicate = data[1].replaceAll("_", " ").trim();
				}
				try {
					tp.object = URLDecoder.decode(data[2], "UTF-8").replaceAll("_", " ").trim();
				} catch (Exception e) {
					tp.object = data[2].replaceAll("_", " ").trim();
				}

				ret.add(tp);
				// Prints progress every 500 triples.
				if (ret.size() % 500 == 0)
					System.out.println(ret.size());
			}
			in.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static void main(String[] args) {
		LinkedList<Triple> tpList = TripleRetriever.getTriples(Configuration.dbPedia);
		System.out.println("Total List Size: " + tpList.size());
	}

}
