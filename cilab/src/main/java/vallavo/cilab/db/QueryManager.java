/*
 * Writes the parse results for a single sentence into a relational database and reads words back.
 * toInsertDBParse flattens a ParseTree into terminal rows (words, tags) and nonterminal rows
 * (sentence, sentence_tag). toInsertDBDep then turns a DTree into dependency rows, resolving both
 * ends of each edge through findWordfromDB against the words rows stored earlier for the same
 * session. Each database method calls DBMgr.openConnection with the Configuration settings, takes
 * the connection from DBMgr.getConnection and batches one prepared statement per table. Every
 * insert writes sent_id 1, and database errors are printed rather than thrown.
 */
package vallavo.cilab.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;

import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.NonterminalNode;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.ParseTree;
import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.TerminalNode;
import vallavo.cilab.parser.dependency.DNode;
import vallavo.cilab.parser.dependency.DTree;
import vallavo.cilab.tripleextractor.util.Configuration;
import vallavo.cilab.tripleextractor.util.DBMgr;

public class QueryManager {
		
	/**
	 * Because positions come from the words table, toInsertDBParse must already have run for this
	 * session, or every lookup returns "" and no dependency row is written.
	 */
	public void toInsertDBDep(DTree dtree, String session){
		DNode[] nodeList = dtree.getNodeList();
		LinkedList<DepParserFormatForDB> deptTreeList = new LinkedList<DepParserFormatForDB>();
		for(int i=0; i<nodeList.length; i++){
			String word1="", word2="", word1Head="", word2Head="", word1Key="", word2Key="";
			DepParserFormatForDB dpDB = new DepParserFormatForDB();
			dpDB.setSent_id(1);
			// Node 0 becomes seq 1, node 1 becomes seq 2, and so on.
			dpDB.setSeq(i+1);
			dpDB.setRelation(nodeList[i].getdType());
			dpDB.setPhraseTag(nodeList[i].getCorrespondingPhrase().getPhraseTag());
			LinkedList<TerminalNode> terminals = nodeList[i].getCorrespondingPhrase().getMyTerminals();
			LinkedList<TerminalNode> terminals2 = new LinkedList<TerminalNode>();
			// A ROOT node has no head to index, so its own phrase stands in as the governor and
			// word2 equals word1.
			if(nodeList[i].getdType().endsWith("ROOT")){
				terminals2 = nodeList[i].getCorrespondingPhrase().getMyTerminals();
			}else{
				// The head's word index is used directly as an index into nodeList, so it must be
				// a valid 0-based position in that array.
				terminals2 = nodeList[nodeList[i].getHead().getWordIdx()].getCorrespondingPhrase().getMyTerminals();
			}
			// Each phrase needs at least one terminal; get(0) throws IndexOutOfBoundsException on
			// an empty list.
			word1Head = terminals.get(0).getWord();
			word2Head = terminals2.get(0).getWord();
			for(TerminalNode tn : terminals){
				word1 += tn.getWord();
			}
			for(TerminalNode tn : terminals2){
				word2 += tn.getWord();
			}
			dpDB.setWord1(word1);
			dpDB.setWord2(word2);
			dpDB.setWord1Head(word1Head);
			dpDB.setWord2Head(word2Head);
			dpDB.setSession(session);
			
			// Each result is "" or "sent_id\tsent_seq\tword_seq", matched on the head word within
			// this session only.
			word1Key = findWordfromDB(word1Head, session);
			word2Key = findWordfromDB(word2Head, session);
			System.out.println(word1Key);
			System.out.println(word2Key);
			// If either lookup failed, the row is dropped here and never reaches doInsertDep.
			if(word1Key!="" && word2Key!=""){
				dpDB.setHasWordURI(true);
				// Index 1 is sent_seq and index 2 is word_seq; for "1\t0\t3" this gives sent_seq 0
				// and word_seq 3.
				String[] tmpArr = word1Key.split("\t");
				String[] tmpArr2 = word2Key.split("\t");
				dpDB.setWord1Sent_seq(Integer.parseInt(tmpArr[1]));
				dpDB.setWord1word_seq(Integer.parseInt(tmpArr[2]));
				dpDB.setWord2Sent_seq(Integer.parseInt(tmpArr2[1]));
				dpDB.setWord2word_seq(Integer.parseInt(tmpArr2[2]));
				deptTreeList.add(dpDB);
			}else{
				dpDB.setHasWordURI(false);
			}
		}
		// All kept rows go in one call, so the three tables are written once for the whole tree.
		doInsertDep(deptTreeList, session);
	}
	
	/**
	 * Writes the same list three times, once per table, so the rows in dependency, dept_tag and
	 * dept line up by dep_seq/dept_seq. sent_id is always the literal 1, whatever the row holds.
	 */
	public void doInsertDep(LinkedList<DepParserFormatForDB> parserSegments, String session){
		PreparedStatement ps_insert = null;
		try {
			DBMgr.openConnection(Configuration.database, Configuration.dbSchema, Configuration.dbID, Configuration.dbPasswd);
			Connection conn = DBMgr.getConnection();
			ps_insert = conn.prepareStatement("INSERT INTO dependency (sent_id, dep_seq, w1_sent_seq, w1_word_seq, w2_sent_seq, w2_word_seq, relation, session_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
			try {
				for (DepParserFormatForDB pDB : parserSegments) {
					System.out.println(pDB.getRelation());
					ps_insert.setInt(1, 1);
					ps_insert.setInt(2, pDB.getSeq());
					ps_insert.setInt(3, pDB.getWord1Sent_seq());
					ps_insert.setInt(4, pDB.getWord1word_seq());
					ps_insert.setInt(5, pDB.getWord2Sent_seq());
					ps_insert.setInt(6, pDB.getWord2word_seq());
					ps_insert.setString(7, pDB.getRelation());
					ps_insert.setString(8, pDB.getSession());
					// If binding fails partway, the exception is printed and the batch still runs
					// with the rows added so far.
					ps_insert.addBatch();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Each batch runs before the next table's statement replaces ps_insert. An exception
			// from any executeBatch skips the rest of the tables and the closes at the end.
			ps_insert.executeBatch();
			ps_insert = conn.prepareStatement("INSERT INTO dept_tag (sent_id, dept_seq, Tag, session_id) VALUES (?, ?, ?, ?)");
			
			try {
				for (DepParserFormatForDB pDB : parserSegments) {
					ps_insert.setInt(1, 1);
					ps_insert.setInt(2, pDB.getSeq());
					// The Tag column of dept_tag receives the dependency relation; phraseTag is
					// set on each row but none of the three inserts writes it.
					ps_insert.setString(3, pDB.getRelation());
					ps_insert.setString(4, pDB.getSession());
					ps_insert.addBatch();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ps_insert.executeBatch();
			ps_insert = conn.prepareStatement("INSERT INTO dept (sent_id, dept_seq, word1, word2, session_id) VALUES (?, ?, ?, ?, ?)");
			try {
				for (DepParserFormatForDB pDB : parserSegments) {
					ps_insert.setInt(1, 1);
					ps_insert.setInt(2, pDB.getSeq());
					ps_insert.setString(3, pDB.getWord1());
					ps_insert.setString(4, pDB.getWord2());
					ps_insert.setString(5, pDB.getSession());
					ps_insert.addBatch();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ps_insert.executeBatch();
			ps_insert.close();
			conn.close();
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	// Returns "sent_id\tsent_seq\tword_seq" of the first matching word, or "" if none
	public String findWordfromDB(String word, String session){
		// Because the query has limit 1, the loop appends at most one row, so the result holds
		// exactly three tab-separated fields or stays "". With no ORDER BY, the database decides
		// which match comes back when several rows share the word.
		PreparedStatement ps = null;
		ResultSet rs;
		String result = "";
		try {
			DBMgr.openConnection(Configuration.database, Configuration.dbSchema, Configuration.dbID, Configuration.dbPasswd);
			Connection conn = DBMgr.getConnection();
			// Matching is exact on word_text and restricted to one session_id, so the same word
			// stored under another session is not found.
			ps = conn.prepareStatement("select sent_id, sent_seq, word_seq from words where word_text = ? and session_id = ? limit 1");
			try {
				System.out.println(word);
				ps.setString(1, word);
				ps.setString(2, session);
			} catch (Exception e) {
				e.printStackTrace();
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				result += rs.getInt(1)+"\t"+rs.getInt(2)+"\t"+rs.getInt(3);
			}
			
			ps.close();
		    conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/**
	 * Same lookup without the session filter, so the first matching row from any session may be
	 * returned.
	 */
	public String findWordfromDB(String word){
		PreparedStatement ps = null;
		ResultSet rs;
		String result = "";
		try {
			DBMgr.openConnection(Configuration.database, Configuration.dbSchema, Configuration.dbID, Configuration.dbPasswd);
			Connection conn = DBMgr.getConnection();
			ps = conn.prepareStatement("select sent_id, sent_seq, word_seq from words where word_text = ? limit 1");
			try {
				System.out.println(word);
				ps.setString(1, word);
			} catch (Exception e) {
				e.printStackTrace();
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				result += rs.getInt(1)+"\t"+rs.getInt(2)+"\t"+rs.getInt(3);
			}
			
			ps.close();
		    conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	

	/**
	 * Rows built here carry no session, so session_id is bound from a null field for every row.
	 */
	public void toInsertDBParse(ParseTree pt){
		LinkedList<ParserFormatForDB> parserSegments = new LinkedList<ParserFormatForDB>();
		LinkedList<ParserFormatTerminalForDB> parserSegmentsTerminal = new LinkedList<ParserFormatTerminalForDB>();
		System.out.println(pt.getOrigSen());
		TerminalNode[] tmList = pt.getTerminalNodes();
		for(int i=0; tmList.length>i; i++){
			ParserFormatTerminalForDB ptdb = new ParserFormatTerminalForDB();
			ptdb.setSent_id(1);
			// Terminals all get sent_seq 0 and consecutive 1-based word_seq values in tree order;
			// findWordfromDB later returns these as fields 1 and 2.
			ptdb.setSent_seq(0);
			ptdb.setWord_seq(i+1);
			ptdb.setWord_text(tmList[i].getWord());
			ptdb.setTag(tmList[i].getPOS());
			parserSegmentsTerminal.add(ptdb);
		}
		LinkedList<NonterminalNode> ntList=pt.getNonterminalNodes();
	
		// Row seq 0 is always the whole original sentence tagged ROOT, and the nonterminals follow
		// from seq 1 in list order.
		ParserFormatForDB rootPdb = new ParserFormatForDB();
		rootPdb.setTag("ROOT");
		rootPdb.setText(pt.getOrigSen());
		rootPdb.setSeq(0);
		parserSegments.add(rootPdb);
		int k=1;
		for(NonterminalNode nt : ntList){
			ParserFormatForDB pdb = new ParserFormatForDB();
			pdb.setTag(nt.getPhraseTag());
			pdb.setText(nt.getStringContents());
			pdb.setSeq(k);
			parserSegments.add(pdb);
			k++;
		}
		// Terminals are written first, then nonterminals, each in its own connection and batches.
		doInsertTerminal(parserSegmentsTerminal);
		doInsertNonterminal(parserSegments);
		
	}
	
	
	/**
	 * Session-tagged variant: every terminal and nonterminal row carries the session, so
	 * toInsertDBDep can later find these words under the same session.
	 */
	public void toInsertDBParse(ParseTree pt, String session){
		LinkedList<ParserFormatForDB> parserSegments = new LinkedList<ParserFormatForDB>();
		LinkedList<ParserFormatTerminalForDB> parserSegmentsTerminal = new LinkedList<ParserFormatTerminalForDB>();
		System.out.println(pt.getOrigSen());
		TerminalNode[] tmList = pt.getTerminalNodes();
		for(int i=0; tmList.length>i; i++){
			ParserFormatTerminalForDB ptdb = new ParserFormatTerminalForDB();
			ptdb.setSent_id(1);
			ptdb.setSent_seq(0);
			ptdb.setWord_seq(i+1);
			ptdb.setWord_text(tmList[i].getWord());
			ptdb.setTag(tmList[i].getPOS());
			parserSegmentsTerminal.add(ptdb);
			// The row is already in the list, but the list holds the same object, so setting the
			// session after adding it still reaches the insert.
			ptdb.setSession(session);
		}
		LinkedList<NonterminalNode> ntList=pt.getNonterminalNodes();
	
		ParserFormatForDB rootPdb = new ParserFormatForDB();
		rootPdb.setTag("ROOT");
		rootPdb.setText(pt.getOrigSen());
		rootPdb.setSeq(0);
		rootPdb.setSession(session);
		parserSegments.add(rootPdb);
		int k=1;
		for(NonterminalNode nt : ntList){
			ParserFormatForDB pdb = new ParserFormatForDB();
			pdb.setSession(session);
			pdb.setTag(nt.getPhraseTag());
			pdb.setText(nt.getStringContents());
			pdb.setSeq(k);
			parserSegments.add(pdb);
			k++;
		}
		doInsertTerminal(parserSegmentsTerminal);
		doInsertNonterminal(parserSegments);
		
	}
	
	/**
	 * Writes each terminal twice, its tag into tags and its text into words, with the same sent_id
	 * 1, sent_seq 0 and word_seq key.
	 */
	public void doInsertTerminal(LinkedList<ParserFormatTerminalForDB> parserSegmentsTerminal){
		PreparedStatement ps_insert = null;
		try {
			DBMgr.openConnection(Configuration.database, Configuration.dbSchema, Configuration.dbID, Configuration.dbPasswd);
			Connection conn = DBMgr.getConnection();
			ps_insert = conn.prepareStatement("INSERT INTO tags (sent_id, sent_seq, word_seq, tag, session_id) VALUES (?, ?, ?, ?, ?)");
			
			try {
				for (ParserFormatTerminalForDB pDB : parserSegmentsTerminal) {
					ps_insert.setInt(1, 1);
					ps_insert.setInt(2, 0);
					ps_insert.setInt(3, pDB.getWord_seq());
					ps_insert.setString(4, pDB.getTag());
					ps_insert.setString(5, pDB.getSession());
					ps_insert.addBatch();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			ps_insert.executeBatch();
			ps_insert = conn.prepareStatement("INSERT INTO words (sent_id, sent_seq, word_seq, word_text, session_id) VALUES (?, ?, ?, ?, ?)");
			try {
				for (ParserFormatTerminalForDB pDB : parserSegmentsTerminal) {
					ps_insert.setInt(1, 1);
					ps_insert.setInt(2, 0);
					ps_insert.setInt(3, pDB.getWord_seq());
					ps_insert.setString(4, pDB.getWord_text());
					ps_insert.setString(5, pDB.getSession());
					ps_insert.addBatch();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ps_insert.executeBatch();
			
			
			ps_insert.close();
			conn.close();
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes each nonterminal row twice, its tag into sentence_tag and its text into sentence,
	 * keyed by sent_id 1 and seq, so seq 0 is the ROOT row in both tables.
	 */
	public void doInsertNonterminal(LinkedList<ParserFormatForDB> parserSegments){
		PreparedStatement ps_insert = null;
		try {
			DBMgr.openConnection(Configuration.database, Configuration.dbSchema, Configuration.dbID, Configuration.dbPasswd);
			Connection conn = DBMgr.getConnection();
			ps_insert = conn.prepareStatement("INSERT INTO sentence_tag (sent_id, sent_seq, Tag, session_id) VALUES (?, ?, ?, ?)");
			
			try {
				for (ParserFormatForDB pDB : parserSegments) {
					ps_insert.setInt(1, 1);
					ps_insert.setInt(2, pDB.getSeq());
					ps_insert.setString(3, pDB.getTag());
					ps_insert.setString(4, pDB.getSession());
					ps_insert.addBatch();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			ps_insert.executeBatch();
			ps_insert = conn.prepareStatement("INSERT INTO sentence (sent_id, sent_seq, sentence_text, session_id) VALUES (?, ?, ?,?)");
			try {
				for (ParserFormatForDB pDB : parserSegments) {
					ps_insert.setInt(1, 1);
					ps_insert.setInt(2, pDB.getSeq());
					ps_insert.setString(3, pDB.getText());
					ps_insert.setString(4, pDB.getSession());
					ps_insert.addBatch();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ps_insert.executeBatch();
			
			
			ps_insert.close();
			conn.close();
	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
