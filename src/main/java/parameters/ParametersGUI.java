package parameters;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.biojava.bio.seq.db.SequenceDB;

import struct.MOTUdata;

// SKELETON, being written
public class ParametersGUI {
	public ParametersGUI(JTabbedPane mainPane) {}
	public JPanel getJPanel() { return new JPanel(); }
	public void setUsedSequences(SequenceDB selected, SequenceDB used, boolean isModified) {}
	public void setMinimum() {}
	public void setPathExecutables(String megablast, String formatdb) {}
	public ArrayList<MOTUdata> getMotuDataList() { return null; }
	public int[] getCutoff() { return null; }
	public double getMeanLength() { return 0; }
	public int getMinLength() { return 0; }
	public ArrayList<int[]> getNWData() { return null; }
	public HashMap<Integer, String> getNumber2Name() { return null; }
	public String getParameter() { return null; }
}
