package preprocess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.biojava.bio.BioException;
import org.biojava.bio.seq.DNATools;
import org.biojava.bio.seq.Sequence;
import org.biojava.bio.seq.db.HashSequenceDB;
import org.biojava.bio.seq.db.IllegalIDException;
import org.biojava.bio.seq.db.SequenceDB;
import org.biojava.bio.seq.io.SeqIOTools;

import util.DatasetUtil;
import util.DialogGUI;

/**
 * Filtering results live in static fields, so they are shared by all callers and hold the values
 * from the most recent filterSequencesMin call.
 */
public class PreprocessUtil {

	/**
	 * This class filters datasets by minimum length (in bp)
	 *
	 */

	private static int originalNum = 0;
	private static int modiNum = 0;
	private static SequenceDB deletedSequences; //sequences that have been deleted after filtration
	private static SequenceDB usedSequences; //sequences that are used after filtration



	/**
	 * Get number of sequences in original dataset
	 * @return originalNum
	 */
	public static int getOriginalNum(){

		return originalNum;
	}


	/**
	 * Get number of sequences retained after filtration
	 * @return modiNum
	 */
	public static int getModiNum(){

		return modiNum;

	}


	/**
	 * Get sequences that are deleted after filtration
	 * @return deletedSequences
	 */
	public static SequenceDB getDeletedSequences(){

		return deletedSequences;

	}


	/**
	 * Filter sequences by minimum length
	 *
	 * @param selectedSequences
	 * @param min
	 * @return usedSequences
	 */

	public static SequenceDB filterSequencesMin(SequenceDB selectedSequences, int min){

		// Fresh sets are made on every call, so sets returned by an earlier call are not changed.
		usedSequences = new HashSequenceDB(); //initialize used sequences
		deletedSequences = new HashSequenceDB(); //initialize deleted sequences

		originalNum = 0; //initialize original sequence number
		modiNum = 0; //initialize retained sequence number


		// originalNum counts every id, including sequences skipped below. modiNum plus the removed
		// count can therefore be less than originalNum.
		originalNum = selectedSequences.ids().size(); //get number of sequences in original dataset

		for (Iterator<String> iter = selectedSequences.ids().iterator(); iter.hasNext();) {

			String id = iter.next();

			//create selectedSequence
			Sequence seq;
			try {
				String s = selectedSequences.getSequence(id).seqString();
				// Each sequence is rebuilt as DNA from its string. One that cannot be fetched or
				// parsed lands in neither set, and its error is shown.
				seq = DNATools.createDNASequence(s, id);

				int seqLen = seq.length(); // get sequence length

				// A sequence equal to the minimum is kept. With min 150, length 150 is retained
				// and 149 is removed.
				if (seqLen >= min) {  // test minimum offset

					usedSequences.addSequence(seq);
					modiNum++;


				}

				if (seqLen < min){

					deletedSequences.addSequence(seq);

				}


			} catch (IllegalIDException e) {
				DialogGUI.showError(e.getMessage(), "IllegalIDException");
			} catch (BioException e) {
				DialogGUI.showError(e.getMessage(), "BioException");
			}
		}

		return usedSequences;

	}


	/**
	 * It creates a table with six rows and three columns. The user can choose whether to print a summary of the original dataset
	 * only, or summaries of the original and the filtered dataset
	 *
	 * @param selectedSequences
	 * @param usedSequences
	 * @param isModified
	 */
	public static Object[][] getDataTable (SequenceDB selectedSequences, SequenceDB usedSequences, boolean isModified){

		// The table is always 6x3. Row 5 is blank, and column 2 is filled only when modified.
		// Unfilled cells stay null, which leaves only [0][0] set for an empty selection.
		Object[][] data = new Object[6][3];

		if (selectedSequences.ids().isEmpty()){

			data[0][0] = "No dataset selected.";

		} else if (!selectedSequences.ids().isEmpty() && isModified == false) { //print data of original dataset

			DatasetUtil dataUtil = new DatasetUtil(selectedSequences);

			data[0][0] = "Number of sequences";
			data[0][1] = dataUtil.getNumberSequences();

			data[1][0] = "Minimum Sequence Length";
			data[1][1] = dataUtil.getMinLength();

			data[2][0] = "Maximum Sequence Length";
			data[2][1] = dataUtil.getMaxLength();

			data[3][0] = "Mean Sequence Length";
			data[3][1] = dataUtil.getMeanLength();

			data[4][0] = "Standard deviation";
			data[4][1] = dataUtil.getStandardDeviation();

			data[5][0] = "";
			data[5][1] = "";

		} else if (!selectedSequences.ids().isEmpty() && isModified == true) { //print data of original dataset and filtered dataset


			DatasetUtil dataUtil = new DatasetUtil(selectedSequences);
			DatasetUtil dataUtilModi = new DatasetUtil(usedSequences);

			data[0][0] = "Number of sequences";
			data[0][1] = dataUtil.getNumberSequences();
			data[0][2] = dataUtilModi.getNumberSequences();

			data[1][0] = "Minimum Sequence Length";
			data[1][1] = dataUtil.getMinLength();
			data[1][2] = dataUtilModi.getMinLength();

			data[2][0] = "Maximum Sequence Length";
			data[2][1] = dataUtil.getMaxLength();
			data[2][2] = dataUtilModi.getMaxLength();

			data[3][0] = "Mean Sequence Length";
			data[3][1] = dataUtil.getMeanLength();
			data[3][2] = dataUtilModi.getMeanLength();

			data[4][0] = "Standard deviation";
			data[4][1] = dataUtil.getStandardDeviation();
			data[4][2] = dataUtilModi.getStandardDeviation();

			data[5][0] = "";
			data[5][1] = "";
			data[5][2] = "";

		}

		return data;

	}

	/**
	 *
	 * This method writes the selected sequences to a FASTA file
	 *
	 * @param path
	 * @param seqDB
	 * @return true if the file has been written
	 */

	public static boolean writeFastaLines(String path, SequenceDB seqDB) {

		//write FastA lines

		try {
			// The success message is shown only after the write and close finish. An IO failure is
			// shown in an error dialog instead.
			FileOutputStream out = new FileOutputStream(new File(path));
			try {
				SeqIOTools.writeFasta(out, seqDB);
			} finally {
				out.close();
			}
			DialogGUI.showInfo("File has been created.\n" + path, "Successful");
			return true;

		} catch (FileNotFoundException e) {
			DialogGUI.showError(e.getMessage(), "FileNotFoundException");
		} catch (IOException e) {
			DialogGUI.showError(e.getMessage(), "IOException");
		}
		return false;

	}

}
