/*
 * Splits ./TargetSenRetrieved/Merged.txt into Merged_1.txt, Merged_2.txt and so on, each holding
 * 20000 lines.
 */
package vallavo.cilab.tripleextractor.parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class FileSplitter {
	public static void main(String[] args) {
				
		try{
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream("./TargetSenRetrieved/Merged.txt"), "UTF-8"));
			
			String str = "";
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
					"./TargetSenRetrieved/Merged_1.txt"), "UTF-8"));
			
			int idx = 1;
			int cnt = 0;
			while ((str = in.readLine()) != null) {				
				pw.println(str);
				
				cnt++;
				
				// 20000 is a multiple of the four lines FileGatherer writes per record, so every
				// chunk holds 5000 whole records.
				if( cnt % 20000 == 0 ){
					pw.close();
					
					idx++;
					
					pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
							"./TargetSenRetrieved/Merged_" + idx + ".txt"), "UTF-8"));						
				}
			}
			
			pw.close();						
			in.close();
				
		}
		catch( Exception e){
			e.printStackTrace();
		}
	}
}
