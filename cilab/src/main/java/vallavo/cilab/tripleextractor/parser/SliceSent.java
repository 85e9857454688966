/*
 * Copies sentence.txt into sentenceToBerk.txt, then into numbered sentenceToBerk<n>.txt files,
 * switching files every 50000 lines. Elapsed time is printed every 1000 lines.
 */
package vallavo.cilab.tripleextractor.parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;

import vallavo.cilab.parser.berkeleyadaptation.BerkeleyParserWrapper;
import vallavo.cilab.tripleextractor.util.Configuration;

public class SliceSent {
	/**
	 * Splits the sentence file into chunks of 50000 lines
	 * 
	 * @param index
	 */
	public void parse(int index) {
		
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream("/home/user/LKT_berk_Dbpedia/sentence.txt"), "UTF-8"));
			
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
					"/home/user/LKT_berk_Dbpedia/sentenceToBerk.txt"), "UTF-8"));
			
			//load parser
			BerkeleyParserWrapper bpw = new BerkeleyParserWrapper(Configuration.parserModel);
			
			String str = "";
			
			int cnt = 0;
			String fileName="/home/user/LKT_berk_Dbpedia/sentenceToBerk.txt";
			Date start = new Date();
			
			while ((str = in.readLine()) != null) {
				cnt++;
				
				if( cnt % 50000 == 0 ){
					pw.close();
					fileName="/home/user/LKT_berk_Dbpedia/sentenceToBerk"+cnt;
					pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
							fileName+".txt"), "UTF-8"));
				}
				
				pw.println(str);
				
				// The time printed is measured from the start, not since the last report.
				if( cnt % 1000 == 0){
					Date end = new Date();
					System.out.println((end.getTime() - start.getTime()) + " total milliseconds to parse " + cnt + " sentences");
				}	
			}
			Date end = new Date();
			
			// The final report includes any lines after the last multiple of 1000.
			System.out.println((end.getTime() - start.getTime()) + " total milliseconds to parse " + cnt + " sentences");

			pw.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void main(String[] args) {
		SliceSent pf = new SliceSent();
		int idx = 0;

		pf.parse(idx);
	}
}
