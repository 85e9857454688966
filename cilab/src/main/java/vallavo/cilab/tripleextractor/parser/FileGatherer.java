/*
 * Reads four-line records (triple, sentence id, analysed sentence, original sentence) from every
 * file in ./TargetSenRetrieved and drops records whose triple fails a chain of checks. It copies
 * each kept record to Merged.txt and queues one (sentence id, triple id) row for
 * kc_mapping_sen_tri. The queued rows are sent in a single batch only after every file has been
 * read. Any uncaught exception ends the whole run, so no rows reach the table.
 */
package vallavo.cilab.tripleextractor.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.StringTokenizer;

import vallavo.cilab.tripleextractor.util.Configuration;
import vallavo.cilab.tripleextractor.util.DBMgr;

public class FileGatherer {
	public static void main(String[] args) {
		// The path is relative to the working directory; if it is not a directory, listFiles gives
		// null and the loop below throws inside the try.
		File f = new File("./TargetSenRetrieved");
		// Merged.txt and FileSplitter's Merged_<n>.txt are written to this same folder, so they
		// are passed over as input.
		File[] files = f.listFiles();
		
		// Counts kept records, which equals the number of rows queued for the batch.
		int cnt =0;

		try {
			DBMgr.openConnection(Configuration.database,
					Configuration.dbSchema, Configuration.dbID,
					Configuration.dbPasswd);
			
			Connection conn = DBMgr.getConnection();
			
			PreparedStatement ps_insert = conn.prepareStatement("INSERT INTO kc_mapping_sen_tri (sent_id, triple_id) VALUES (?, ?)");
			// Opened without append, so each run overwrites Merged.txt.
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
					"./TargetSenRetrieved/Merged.txt"), "UTF-8"));			
			
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().startsWith("Merged"))
					continue;
				BufferedReader in = new BufferedReader(new InputStreamReader(
						new FileInputStream(files[i].getAbsolutePath()), "UTF-8"));
				System.out.println(files[i].getAbsolutePath());

				String str = "";
				
				// each record is a triple line followed by sentence id, analysed sentence and original sentence
				while ((str = in.readLine()) != null) {
					StringTokenizer tok = new StringTokenizer(str, "\t");
					
					// StringTokenizer merges runs of tabs, so empty fields do not count;
					// "12\tA\tis" has 3 tokens and its whole record of four lines is skipped.
					if (tok.countTokens() < 4) {					
						in.readLine();
						in.readLine();
						in.readLine();
						
						continue;
					}
					
					// A non-numeric triple id is not caught here and aborts the run.
					int tid = Integer.parseInt(tok.nextToken().trim());					
										
					String arg1 = tok.nextToken().trim();
					String pred = tok.nextToken().trim();
					String arg2 = tok.nextToken().trim();
					
					// Strips every backslash followed by ')', so "Obama\)" becomes "Obama" before
					// the checks below.
					arg1 = arg1.replaceAll("\\\\\\)", "").trim();
					arg2 = arg2.replaceAll("\\\\\\)", "").trim();
										
					if (arg1.equals(arg2)) {
						in.readLine();
						in.readLine();
						in.readLine();
						
						continue;
					}
					
					// Drops records whose first argument is exactly one, two or three
					// backslash-escaped exclamation marks.
					if( arg1.equals("\\!\\!\\!") || arg1.equals("\\!\\!") || arg1.equals("\\!") ){
						in.readLine();
						in.readLine();
						in.readLine();
												
						continue;						
					}
					
					// skip arguments containing a backslash after the first character
					if( arg1.indexOf('\\') > 0 || arg2.indexOf('\\') > 0){
						in.readLine();
						in.readLine();
						in.readLine();
												
						continue;	
					}
										
					// A record whose sentence id line is not a number is dropped like the others.
					int sid;
					try {
						// At end of input readLine gives null, parseInt throws
						// NumberFormatException, and the record is dropped; the line is not
						// trimmed, so surrounding spaces also drop it.
						sid = Integer.parseInt(in.readLine());
					} catch (NumberFormatException e) {
						in.readLine();
						in.readLine();
						
						continue;
					}
					String maSen = in.readLine();
					String origSen = in.readLine();
					
					// Writes the cleaned arguments, so Merged.txt can differ from the input triple
					// line.
					pw.println(tid + "\t" + arg1 + "\t" + pred + "\t" + arg2);
					pw.println(sid);
					pw.println(maSen);
					pw.println(origSen);
					
					// Parameter 1 is sent_id and parameter 2 is triple_id, matching the column
					// order in the INSERT.
					ps_insert.setInt(1, sid);
					ps_insert.setInt(2, tid);
					
					ps_insert.addBatch();
					
					cnt++;
				}

				in.close();
			}
			
			pw.close();
			// All rows queued from every file go out in this one batch.
			ps_insert.executeBatch();
			ps_insert.close();
			conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Printed even after an exception, showing the records kept up to that point.
		System.out.println("Total " + cnt + " sentences");
	}
}
