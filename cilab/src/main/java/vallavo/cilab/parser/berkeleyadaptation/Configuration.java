package vallavo.cilab.parser.berkeleyadaptation;

/**
 * Configuration parameters
 *
 */
public class Configuration {
	
	/**
	 * Database information
	 */
	public static String database = "db.example";
	/**
	 * Connection settings read by the database code; the credentials are placeholders to be set
	 * per deployment.
	 */
	public static String dbSchema = "swrc";
	public static String dbID = "db_user";
	public static String dbPasswd = "CHANGE_ME";
	
	/**
	 * Directory information for hanNanum morphological analysis
	 */
	public static String hanBaseDir = "./models/ma/";
	
	/**
	 * Index directory path
	 */
	public static String indexDir = "./Indexer/index/";

	/**
	 * DBPedia infobox file path
	 */
	public static String dbPedia = "infobox_ko.csv";
	
	/**
	 * Parser model
	 */
	public static String parserModel = "./models/parser/KorGrammar_BerkF_ORIG";
}
