package vallavo.cilab.tripleextractor.util;

/**
 * Static settings read by DBAccessor on its first query, so changes made after that have no
 * effect.
 */
public class Configuration {

	// Database address; each may be given as a system property of the same name
	public static String database = System.getProperty("database", "db.example");
	public static String dbSchema = System.getProperty("dbSchema", "test");
	public static String dbID = System.getProperty("dbID", "db_user");
	public static String dbPasswd = System.getProperty("dbPasswd", "YOUR_DB_PASSWORD");

	// Morphological resources
	public static String hanBaseDir = "./models/ma/";
	
	// Indexer paths
	public static String indexDir = "./Indexer/index/";
	
	// DBPedia path
	public static String dbPedia = "infobox_ko.csv";
	
	// Parser model path
	public static String parserModel = "./models/parser/KorGrammar_BerkF_ORIG";
}
