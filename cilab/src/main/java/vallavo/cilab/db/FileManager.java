package vallavo.cilab.db;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * Writes UTF-8 text files; the writer and reader are kept as fields and are replaced on every
 * call.
 */
public class FileManager {
	
	PrintWriter pw = null;
	BufferedReader in = null;
	
	/**
	 * Overwrites any existing file with the given text.
	 */
	public void makeFile(String fileName, String text) throws UnsupportedEncodingException, FileNotFoundException {
		pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
		pw.print(text);
		pw.close();
	}
	
	/**
	 * Appends by reading the whole file and rewriting it, so the file must already exist; line
	 * endings become "\n".
	 */
	public void addFile(String fileName, String text) throws IOException {
		// 기존 파일 긁어오기
		in = new BufferedReader(new InputStreamReader( new FileInputStream(fileName), "UTF-8"));
	
		String preFileText = "";
		String str = "";
		while( (str = in.readLine() ) != null) {
			preFileText += str+"\n";
		}
		in.close();
		
		// 후 붙이기
		pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
		pw.print(preFileText + text);
		pw.close();
		
	}

}
