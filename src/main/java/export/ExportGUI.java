package export;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;

import org.biojava.bio.seq.db.SequenceDB;

import struct.MOTUdata;

// SKELETON, being written
public class ExportGUI {
	public JPanel getJPanel() { return new JPanel(); }
	public void setMotuDataList(ArrayList<MOTUdata> motuDataList) {}
	public void setNWData(ArrayList<int[]> nwData) {}
	public void setNumber2Name(HashMap<Integer, String> number2Name) {}
	public void setParameter(String parameter) {}
	public void setUnusedSequences(SequenceDB unusedSequences) {}
	public void setCharts(int minLength) {}
	public void setCheckBoxes() {}
}
