/*
 * Reads sentences from a database together with the title of the document each sentence belongs
 * to. One shared connection, opened with the settings in Configuration, is set up lazily on the
 * first call. The two prepared statements are created once during that setup and reused by every
 * later call.
 */
package vallavo.cilab.tripleextractor.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;

public class DBAccessor {

	private static boolean isInitialized = false;
	private static Connection conn = null;

	/**
	 * Selects only the sentence rows whose sent_id is at or above a fixed lower bound.
	 */
	private static String str_getAllDBpediaSen = "SELECT * FROM kc_sent WHERE sent_id >= "
			+ 1596;
	private static String str_getDocTitle = "SELECT doc_title FROM kc_doc WHERE doc_id=?";

	private static PreparedStatement ps_getAllDBpediaSen;
	private static PreparedStatement ps_getDocTitle;

	/**
	 * Only the first call that succeeds opens the connection. Later calls return at once.
	 */
	private static void initialize() {
		if (isInitialized)
			return;
		try {
			DBMgr.openConnection(Configuration.database,
					Configuration.dbSchema, Configuration.dbID,
					Configuration.dbPasswd);
			conn = DBMgr.getConnection();
			ps_getAllDBpediaSen = conn.prepareStatement(str_getAllDBpediaSen);
			ps_getDocTitle = conn.prepareStatement(str_getDocTitle);
			isInitialized = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The returned list alternates title and text: each sentence row adds its document title first
	 * and its sentence text second, so a list of size 2n holds n pairs.
	 */
	public static LinkedList<String> getAllDBpediaSentence() throws Exception {
		initialize();

		ResultSet rs_getAllDBpediaSen = ps_getAllDBpediaSen.executeQuery();
		LinkedList<String> ret = new LinkedList<String>();

		while (rs_getAllDBpediaSen.next()) {
			String text = rs_getAllDBpediaSen.getString("sent_text");
			int docID = rs_getAllDBpediaSen.getInt("doc_id");
			// The shared title statement is rebound to this row's doc_id and run again for each
			// sentence.
			ps_getDocTitle.setInt(1, docID);
			ResultSet rs_getDocTitle = ps_getDocTitle.executeQuery();
			// Only the first matching title row is read.
			rs_getDocTitle.next();
			String docTitle = rs_getDocTitle.getString("doc_title");
			ret.add(docTitle);
			ret.add(text);
		}
		rs_getAllDBpediaSen.close();
		return ret;
	}

}
