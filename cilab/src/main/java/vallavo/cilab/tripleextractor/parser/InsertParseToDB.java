/*
 * Loads parse trees from Parsed_V2.txt into kc_parsetree, keyed by sentence id. The whole file is
 * read into a Hashtable first. A later block with the same id replaces an earlier one, and rows
 * are inserted in enumeration order, not file order.
 */
package vallavo.cilab.tripleextractor.parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Enumeration;
import java.util.Hashtable;

import vallavo.cilab.tripleextractor.util.Configuration;
import vallavo.cilab.tripleextractor.util.DBMgr;

public class InsertParseToDB {
	public void doInsert() {
		try {
			DBMgr.openConnection(Configuration.database, Configuration.dbSchema,
					Configuration.dbID, Configuration.dbPasswd);

			Connection conn = DBMgr.getConnection();

			PreparedStatement ps_insert = conn
					.prepareStatement("INSERT INTO kc_parsetree (sent_id, parsetree) VALUES (?, ?)");

			
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream("Parsed_V2.txt"), "UTF-8"));

			String str = "";

			// Discards the first line before the first block header.
			in.readLine();

			Hashtable<Integer, String> out = new Hashtable<>();

			// blocks start with a "$<id>" line, then one skipped line, then the parse tree lines
			str = in.readLine();
			while (str != null) {
				// substring(1) drops the leading '$'; a non-numeric id aborts the whole run.
				int senID = Integer.parseInt(str.substring(1));
				in.readLine();

				String text = "";

				// Leaves str at the next header or at null, and that value drives the outer loop.
				while ((str = in.readLine()) != null && !str.startsWith("$")) {
					text = text + str + "\n";
				}

				out.put(senID, text.trim());
			}			
			in.close();
			
			int cnt = 0;
			
			for (Enumeration<Integer> keys = out.keys(); keys.hasMoreElements();) {
				int senID = keys.nextElement();
				String text = out.get(senID);
				
				ps_insert.setInt(1, senID);
				ps_insert.setString(2, text.trim());
				
				ps_insert.addBatch();
				
				cnt++;
				
				// Flushes every 1000 rows; for 2500 rows, batches go out at 1000 and 2000, and the
				// final call after the loop sends the last 500.
				if( cnt % 1000 == 0){
					ps_insert.executeBatch();
					System.out.println(cnt);
				}
			}
			
			ps_insert.executeBatch();
			ps_insert.close();
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		InsertParseToDB inserter = new InsertParseToDB();
		
		inserter.doInsert();
	}
}
