/*
 * Loads dependency rows from every file under ./Converted into the berkeley_orig_dep table through
 * one batched prepared statement. Each line must hold tab-separated senID, wordSeq, word, depTo,
 * phraseTag and depRel. A file that fails is reported and skipped, while rows already batched from
 * it stay queued.
 */
package vallavo.cilab.parser.psg2dg;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.LinkedList;

import vallavo.cilab.tripleextractor.util.TreeIOUtil;
import vallavo.cilab.tripleextractor.util.Configuration;
import vallavo.cilab.tripleextractor.util.DBMgr;

public class InsertParseToDB {
	public InsertParseToDB() {}
	
	public void doInsert() {
		try{
			DBMgr.openConnection(Configuration.database, Configuration.dbSchema, Configuration.dbID, Configuration.dbPasswd);
			Connection conn = DBMgr.getConnection();
			
			PreparedStatement ps_insert = conn.prepareStatement(
					"INSERT INTO berkeley_orig_dep (senID, wordSeq, word, phraseTag, depTo, depRel, POS) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?)");
			
			LinkedList<String> fileNames = TreeIOUtil.getAbsSubFileNames("./Converted");
			
			BufferedReader in;
			
			String line = "";
			for (String fn : fileNames) {
				try {
					in = new BufferedReader(new InputStreamReader(new FileInputStream(fn), "UTF-8"));
			
					// The counter restarts for each file, so a batch is sent each time one file
					// reaches a multiple of 1000 rows. For example, a 2500-row file sends at 1000
					// and 2000, and its last 500 rows wait for a later flush.
					int cnt = 0;
					while( (line = in.readLine()) != null){
						String [] strArr = line.split("\t");
						
						int senID = Integer.parseInt(strArr[0]); // senID
						int wordSeq = Integer.parseInt(strArr[1]); // wordSeq
						String word = strArr[2];
						String phraseTag = strArr[4];
				 
						int dept = Integer.parseInt(strArr[3]);
						String depRel = strArr[5];
						String POS = strArr[2];
									
						// Rows with a word of 240 or more characters are dropped without being
						// counted.
						if (word.length() >= 240 ||
							POS.length() >=145)
							continue;
						
						ps_insert.setInt(1, senID);
						ps_insert.setInt(2, wordSeq);
						ps_insert.setString(3, word.trim());
						ps_insert.setString(4, phraseTag.trim());
						ps_insert.setInt(5, dept);
						ps_insert.setString(6, depRel.trim());
						ps_insert.setString(7, POS.trim());
						ps_insert.addBatch();
						cnt++;
							
						if (cnt % 1000 == 0) {
							ps_insert.executeBatch();
							System.out.println(cnt);
						}
					}
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Sends whatever is still queued after the last file.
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
