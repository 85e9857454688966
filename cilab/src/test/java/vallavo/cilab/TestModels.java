/*
 * Shared test fixtures and helpers. prepare builds the models once per JVM, and stdout captures
 * what a job prints. read and write handle files as UTF-8. rows and execute run SQL against the
 * configured MariaDB schema, opening a new connection for each call.
 */
package vallavo.cilab;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import vallavo.cilab.parser.berkeleyadaptation.CrossValidator;
import vallavo.cilab.tripleextractor.util.Configuration;

/**
 * Lays out the scratch folder the tests run in as the README lays out cilab: the analyser's
 * dictionary in ./models/ma/, and grammars made by CrossValidator from the shipped treebank.
 */
public class TestModels {
	/**
	 * The models.dir system property must be set, because Paths.get throws on null and the class
	 * would fail to load.
	 */
	public static final Path MODELS = Paths.get(System.getProperty("models.dir"));
	public static final String TREEBANK = MODELS.resolve("parser/KorTreebank.txt").toString();
	private static boolean ready = false;

	/**
	 * The synchronized ready flag makes the costly cross-validation run once, however many test
	 * classes call this. If a step throws, ready stays false and the next call tries again.
	 */
	public static synchronized void prepare() throws Exception {
		if (ready)
			return;
		Files.createDirectories(Paths.get("models/ma"));
		Files.copy(MODELS.resolve("ma/user.csv"), Paths.get("models/ma/user.csv"), StandardCopyOption.REPLACE_EXISTING);
		// Writes CrossValidation.txt, the fold files and KorGrammar_BerkF_FIN into the working
		// directory, where the tests read them.
		CrossValidator.main(new String[] { TREEBANK, "CrossValidation.txt", "KorGrammar_BerkF_FIN" });
		Files.createDirectories(Paths.get(Configuration.parserModel).getParent());
		// Copies the grammar to the path named by Configuration.parserModel; the line before
		// creates that path's parent directory.
		Files.copy(Paths.get("KorGrammar_BerkF_FIN"), Paths.get(Configuration.parserModel), StandardCopyOption.REPLACE_EXISTING);
		ready = true;
	}

	public interface Job {
		void run() throws Exception;
	}

	/** What the job prints to standard output. */
	public static String stdout(Job job) throws Exception {
		// System.out is restored in finally even if the job throws, but then the captured text is
		// lost as the exception propagates.
		PrintStream orig = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			job.run();
		} finally {
			System.setOut(orig);
		}
		return out.toString("UTF-8");
	}

	public static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
	}

	public static void write(String file, String text) throws Exception {
		File f = new File(file);
		// The parent is null for a bare file name, which is written in the working directory.
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:mariadb://" + Configuration.database + "/" + Configuration.dbSchema,
				Configuration.dbID, Configuration.dbPasswd);
	}

	/** Each row of the query, its columns joined by tabs. */
	public static List<String> rows(String sql, Object... params) throws Exception {
		List<String> ret = new ArrayList<String>();
		// The ResultSet is closed together with the statement when the try block ends.
		try (Connection conn = connect(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String row = "";
				for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++)
					row += (c > 1 ? "\t" : "") + rs.getString(c);
				ret.add(row);
			}
		}
		return ret;
	}

	public static void execute(String sql, Object... params) throws Exception {
		try (Connection conn = connect(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ps.execute();
		}
	}
}
