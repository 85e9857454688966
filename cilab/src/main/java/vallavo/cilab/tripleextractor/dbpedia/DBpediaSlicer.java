/*
 * Reads the tab-separated file named by Configuration.dbPedia and decodes each subject, predicate
 * and object, numbering the kept triples from 1. Each kept triple goes to ./Infobox_Slice/1.txt in
 * Triple.toString format and, in batches, to the kc_triple table. The connection comes from DBMgr
 * after openConnection.
 */
package vallavo.cilab.tripleextractor.dbpedia;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.PreparedStatement;

import vallavo.cilab.tripleextractor.util.Configuration;
import vallavo.cilab.tripleextractor.util.DBMgr;

public class DBpediaSlicer {

	public void sliceDBpedia() {
		try {
			DBMgr.openConnection(Configuration.database, Configuration.dbSchema, Configuration.dbID, Configuration.dbPasswd);
			Connection conn = DBMgr.getConnection();
			PreparedStatement ps_insert = conn.prepareStatement("INSERT INTO kc_triple (triple_id, subject, predicate, object) VALUES (?, ?, ?, ?)");
			
			// These MySQL session settings make the connection exchange text as utf8.
			conn.createStatement().execute("set character_set_connection=utf8;");
			conn.createStatement().execute("set character_set_server=utf8;");
			conn.createStatement().execute("set character_set_client=utf8;");
			conn.createStatement().execute("set character_set_database=utf8;");
			
			
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(Configuration.dbPedia), "UTF-8"));
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream("./Infobox_Slice/1.txt"), "UTF-8"));
			
			// Lengths are measured before the 510-character filter, so they include rows that are
			// later dropped.
			int subjMaxL = 0, predMaxL = 0, objMaxL = 0;
			
			String str = "";
			int cnt = 0;
			while ((str = in.readLine()) != null) {
				String[] data = str.split("\t");
				Triple tp = new Triple();
				
				if (data.length < 3)
					continue;
				
				// Quotes are backslash-escaped so "a"b" becomes a\"b.
				try {
					tp.subject = URLDecoder.decode(data[0], "UTF-8").replaceAll("_", " ").trim().replaceAll("\\\"", "\\\\\\\"");
				} catch (Exception e) {
					// In this fallback, quotes are left unescaped.
					tp.subject = data[0].replaceAll("_", " ").trim();
				}
				try {
					tp.predicate = URLDecoder.decode(data[1], "UTF-8").replaceAll("_", " ").trim().replaceAll("\\\"", "\\\\\\\"");
				} catch (Exception e) {
					tp.predicate = data[1].replaceAll("_", " ").trim();
				}
				try {
					tp.object = URLDecoder.decode(data[2], "UTF-8").replaceAll("_", " ").trim().replaceAll("\\\"", "\\\\\\\"");
				} catch (Exception e) {
					tp.object = data[2].replaceAll("_", " ").trim();
				}
				
				if (tp.subject.length() > subjMaxL)
					subjMaxL = tp.subject.length();
				if (tp.predicate.length() > predMaxL)
					predMaxL = tp.predicate.length();
				
				if (tp.object.length() > objMaxL)
					objMaxL = tp.object.length();
				
				// Over-long objects are dropped before numbering, so the ids stay consecutive.
				if (tp.object.length() > 510)
					continue;
				
				cnt++;
				tp.tid = cnt;
				pw.println(tp);
				ps_insert.setInt(1, tp.tid);
				ps_insert.setString(2, tp.subject);
				ps_insert.setString(3, tp.predicate);
				ps_insert.setString(4, tp.object);
				ps_insert.addBatch();
				// A batch is sent every 10,000 rows, and the remainder is flushed after the loop:
				// 25,000 rows go out as 10,000, 10,000 and then 5,000.
				if (cnt % 10000 == 0) {
					ps_insert.executeBatch();
					System.out.println(cnt);
				}
			}
			in.close();
			pw.close();
			ps_insert.executeBatch();
			ps_insert.close();
			
			conn.close();
			System.out.println("SUBJECT MAX: " + subjMaxL);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		DBpediaSlicer ds = new DBpediaSlicer();
		ds.sliceDBpedia();
	}

}
