package util;

import java.util.Iterator;

import org.biojava.bio.BioException;
import org.biojava.bio.seq.db.SequenceDB;

/**
 * <p>
 * Summary of the lengths of the sequences of a dataset.
 * </p>
 */
public class DatasetUtil {

	private int numberSequences = 0;
	private int minLength = 0;
	private int maxLength = 0;
	private double meanLength = 0;
	private double standardDeviation = 0;


	public DatasetUtil(SequenceDB seqDB) {
		double[] lengths = getLengths(seqDB);
		numberSequences = lengths.length;
		if (numberSequences == 0) {
			return;
		}
		double sum = 0;
		minLength = Integer.MAX_VALUE;
		for (int i = 0; i < numberSequences; i++) {
			minLength = Math.min(minLength, (int) lengths[i]);
			maxLength = Math.max(maxLength, (int) lengths[i]);
			sum += lengths[i];
		}
		meanLength = sum / numberSequences;
		double squares = 0;
		for (int i = 0; i < numberSequences; i++) {
			squares += (lengths[i] - meanLength) * (lengths[i] - meanLength);
		}
		standardDeviation = Math.sqrt(squares / numberSequences);
	}


	/**
	 * <p>
	 * Method that returns the length of each sequence of a dataset.
	 * </p>
	 * 
	 * @param seqDB
	 * @return double[] the lengths
	 */
	public static double[] getLengths(SequenceDB seqDB) {
		double[] lengths = new double[seqDB.ids().size()];
		int i = 0;
		for (Iterator<?> iter = seqDB.ids().iterator(); iter.hasNext();) {
			try {
				lengths[i++] = seqDB.getSequence(iter.next().toString()).length();
			} catch (BioException e) {
				DialogGUI.showError(e.getMessage(), "BioException");
			}
		}
		return lengths;
	}


	public int getNumberSequences() {
		return numberSequences;
	}


	public int getMinLength() {
		return minLength;
	}


	public int getMaxLength() {
		return maxLength;
	}


	/**
	 * @return the mean length, rounded to two decimals
	 */
	public double getMeanLength() {
		return Math.round(meanLength * 100) / 100.0;
	}


	/**
	 * @return the standard deviation of the lengths, rounded to two decimals
	 */
	public double getStandardDeviation() {
		return Math.round(standardDeviation * 100) / 100.0;
	}
}
