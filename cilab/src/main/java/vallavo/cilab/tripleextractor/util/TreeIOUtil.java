/*
 * Loads parse trees from bracketed-tree text files in two layouts, and reads the header and tail
 * sections of a corpus file. In one layout each sentence block is preceded by a line starting with
 * ';'; in the other each tree starts on an unindented line. The read methods collect every file
 * under a folder recursively through getAbsSubFileNames and parse each one. They tag each tree
 * with its source file and gather all trees into one list. A file that throws is printed and
 * skipped, so the result still holds trees from the other files, and tree ids restart at zero for
 * each file.
 */
package vallavo.cilab.tripleextractor.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;

import vallavo.cilab.parser.corpusconverter.sejong2treebank.sejongtree.ParseTree;

public class TreeIOUtil {

	/**
	 * Trees are tagged with the file's full absolute path, and the folder and its file count are
	 * printed first.
	 */
	public static LinkedList<ParseTree> readPennTreeBank(String pennDir,
			String encoding) {
		LinkedList<ParseTree> ptBank = new LinkedList<ParseTree>();
		LinkedList<String> fileNames = getAbsSubFileNames(pennDir);
		System.out.println(pennDir);
		System.out.println(fileNames.size());
		for (String fn : fileNames) {
			try {
				LinkedList<ParseTree> ptArr = constructPennTreeBank(fn,
						encoding);
				for (ParseTree pt : ptArr) {
					ptBank.add(pt);
					pt.setOrigFileName(fn);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ptBank;
	}

	/**
	 * Unlike the Penn reader, trees are tagged with the bare file name only, and a per-file tree
	 * count is printed.
	 */
	public static LinkedList<ParseTree> readSejongTreeBank(String sejongDir,
			String encoding) {
		LinkedList<ParseTree> ptBank = new LinkedList<ParseTree>();
		LinkedList<String> fileNames = getAbsSubFileNames(sejongDir);
		for (String fn : fileNames) {
			try {
				LinkedList<ParseTree> ptArr = constructSejongTreeBank(fn, encoding);
				for (ParseTree pt : ptArr) {
					ptBank.add(pt);
					pt.setOrigFileName(new File(fn).getName());
				}

				System.out.println(new File(fn).getName() + "\t" + ptArr.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ptBank;
	}

	/**
	 * Bare names are collected without folders, so equal names in two subfolders both appear. A
	 * plain file path yields a list holding just that name.
	 */
	public static LinkedList<String> getSubFileNames(String dir) {
		LinkedList<String> ret = new LinkedList<String>();
		File f = new File(dir);

		getSubFiles(f, ret);

		return ret;
	}

	private static void getSubFiles(File f, LinkedList<String> fileNames) {
		if (f.isFile()) {
			fileNames.add(f.getName());
			return;
		} else {
			File[] subs = f.listFiles();
			// A folder that is missing or cannot be read holds no files.
			if (subs == null)
				return;
			for (int i = 0; i < subs.length; i++) {
				getSubFiles(subs[i], fileNames);
			}
		}
	}

	public static LinkedList<String> getAbsSubFileNames(String dir) {
		LinkedList<String> ret = new LinkedList<String>();
		File f = new File(dir);

		getAbsSubFiles(f, ret);

		return ret;
	}

	/**
	 * Depth-first walk; the order comes from listFiles, which guarantees no sorting.
	 */
	private static void getAbsSubFiles(File f, LinkedList<String> fileNames) {
		if (f.isFile()) {
			String absPath = f.getAbsolutePath();
			fileNames.add(absPath);
			return;
		} else {
			File[] subs = f.listFiles();
			// A folder that is missing or cannot be read holds no files.
			if (subs == null)
				return;
			for (int i = 0; i < subs.length; i++) {
				getAbsSubFiles(subs[i], fileNames);
			}
		}
	}

	/**
	 * A raw line starting with ';' opens a new sentence: the pending tree is emitted, and the rest
	 * of that line becomes the original sentence text. Later non-blank lines are joined into the
	 * tree string until the next header or the end of the file.
	 */
	public static LinkedList<ParseTree> constructSejongTreeBank(String fileName,
			String encoding) throws Exception {
		LinkedList<ParseTree> ret = new LinkedList<ParseTree>();

		BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(fileName), encoding));

		String str = "";
		String merging = "";
		String origSen = "";
		int curSenID = 0;
		boolean isInSentence = false;
		boolean isSepPOS = false;
		while ((str = in.readLine()) != null) {
			String orig = str;
			str = CleanSJTree.clean(str);
			str = str.replaceAll(";Q1", "");
			str = str.replaceAll(";Q2", "");
			str = str.replaceAll(";Q3", "");
			str = str.replaceAll(";Q4", "");

			if (str.trim().length() == 0)
				continue;

			// The test uses the raw line, so a header is recognised by a ';' in the first column
			// before any cleaning.
			if (orig.charAt(0) == ';') {
				isInSentence = true;
				if (!merging.equals("")) {
					ParseTree pt = new ParseTree(origSen, merging, curSenID++);
					merging = "";
					ret.add(pt);
				}
				origSen = str.substring(1).trim();
				// Drops a Q1 to Q4 marker that is still at the front once the ';' is gone.
				if (origSen.startsWith("Q1") || origSen.startsWith("Q2")
						|| origSen.startsWith("Q3") || origSen.startsWith("Q4")) {
					origSen = origSen.substring(2);
				}
				continue;
			}

			// Lines before the first header, and markup lines starting with '<', are never
			// appended.
			if (isInSentence && !str.trim().startsWith("<")) {
				// A piece not ending in ')' sets isSepPOS, so a following line not starting with
				// '(' is joined with " + ". For example, "a/NNG" then "b/JKS)" gives "a/NNG +
				// b/JKS)". Other pieces are joined with no space.
				if (isSepPOS && !str.trim().startsWith("(")) {
					merging += " + ";
				}
				merging += str.trim();
				isSepPOS = false;
				if (!str.trim().endsWith(")")) {
					isSepPOS = true;
				}
			}
		}
		// The last tree has no following header to flush it, so it is emitted here.
		if (!merging.equals("")) {
			ParseTree pt = new ParseTree(origSen, merging, curSenID++);
			merging = "";
			ret.add(pt);
		}
		in.close();
		return ret;
	}

	/**
	 * A line starting with a non-space character opens a new tree. Empty or space-indented lines
	 * are trimmed and joined with no separator, so "(S" then "  (NP a))" becomes "(S(NP a))".
	 */
	private static LinkedList<ParseTree> constructPennTreeBank(String fileName,
			String encoding) throws Exception {
		LinkedList<ParseTree> ret = new LinkedList<ParseTree>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(fileName), encoding));

		String str = "";
		String merging = "";
		int curSenID = 0;
		while ((str = in.readLine()) != null) {
			if (str.length() > 0 && str.charAt(0) != ' ') {
				// new tree start
				if (!merging.equals("")) {
					ParseTree pt = new ParseTree(fileName, merging, curSenID++,
							true);
					ret.add(pt);
				}
				merging = str.trim();
			} else {
				// merging
				merging += str.trim();
			}
		}
		if (!merging.equals("")) {
			ParseTree pt = new ParseTree(fileName, merging, curSenID++, true);
			merging = "";
			ret.add(pt);
		}
		in.close();
		return ret;
	}

	/**
	 * Returns every line up to and including the first one that trims to "<body>", each followed
	 * by "\n". With no such line the whole file is returned; on an error, the lines read so far
	 * are returned.
	 */
	public static String readSejongCorpusHeader(String fileName, String encoding) {
		String ret = "";
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(fileName), encoding));
			String str = "";
			while ((str = in.readLine()) != null) {
				ret = ret + str + "\n";
				str = str.trim();
				if (str.equals("<body>")) {
					break;
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Keeps everything from the first line that trims to "</body>" through the end of the file.
	 * With no such line the result is empty.
	 */
	public static String readSejongCorpusTail(String fileName, String encoding) {
		String ret = "";
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(fileName), encoding));
			String str = "";
			boolean start = false;
			while ((str = in.readLine()) != null) {
				if (str.trim().equals("</body>")) {
					start = true;
				}
				if (start) {
					ret = ret + str + "\n";
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

}
