package input;

import javax.swing.JPanel;

import org.biojava.bio.seq.db.SequenceDB;

// SKELETON, being written
public class InputUtil {
	public static JPanel getChartData(SequenceDB seqDB, int width, int height) { return new JPanel(); }
}
