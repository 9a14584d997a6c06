package export;

import chart.ChartUtil;

import java.awt.Font;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.biojava.bio.seq.db.SequenceDB;
import org.jfree.chart.JFreeChart;

import preprocess.PreprocessUtil;

import struct.MOTUdata;

import util.DialogGUI;
import util.MOTUutil;

/**
 * Swing panel for saving the results of a run to a folder: the text results as tab-separated
 * files headed by the run's parameters, the pairwise differences, the sequences removed by
 * preprocessing as FASTA and the two cutoff charts as PDF. The data is pushed in by the setters
 * each time the tab is selected.
 */
public class ExportGUI {

	private static final long serialVersionUID = 1L;
	private JPanel jPanel = null;
	private JPanel savePanel = null;
	private JPanel folderPanel = null;
	private JCheckBox motuIdCheckBox = null;
	private JCheckBox fastaIdCheckBox = null;
	private JCheckBox cutoffCheckBox = null;
	private JCheckBox pairwiseCheckBox = null;
	private JCheckBox unusedCheckBox = null;
	private JCheckBox chartBpCheckBox = null;
	private JCheckBox chartPercentCheckBox = null;
	private JLabel folderLabel = null;
	private JTextField folderTextField = null;
	private JButton browseButton = null;
	private JButton exportButton = null;

	private ArrayList<MOTUdata> motuDataList;
	/**
	 * Each int[] is {number1, number2, differences} for one aligned pair of sequences.
	 */
	private ArrayList<int[]> nwData;
	private HashMap<Integer, String> number2Name;
	private String parameter;
	/**
	 * Sequences removed by preprocessing, or null when the dataset was not filtered.
	 */
	private SequenceDB unusedSequences;
	private JFreeChart chartBp;
	private JFreeChart chartPercent;

	/**
	 * Set the MOTU defined at every cutoff run
	 *
	 * @param motuDataList
	 */
	public void setMotuDataList(ArrayList<MOTUdata> motuDataList) {
		this.motuDataList = motuDataList;
	}

	/**
	 * Set the pairwise differences, as {number1, number2, differences}
	 *
	 * @param nwData
	 */
	public void setNWData(ArrayList<int[]> nwData) {
		this.nwData = nwData;
	}

	/**
	 * Set the map from sequence number to FASTA id
	 *
	 * @param number2Name
	 */
	public void setNumber2Name(HashMap<Integer, String> number2Name) {
		this.number2Name = number2Name;
	}

	/**
	 * Set the text of the parameters of the run
	 *
	 * @param parameter
	 */
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	/**
	 * Set the sequences removed by preprocessing
	 *
	 * @param unusedSequences
	 *            removed sequences, or null when the dataset was not filtered
	 */
	public void setUnusedSequences(SequenceDB unusedSequences) {
		this.unusedSequences = unusedSequences;
	}

	/**
	 * Make the two cutoff charts, in base pairs and as a percentage of the minimum length. Call
	 * setMotuDataList first.
	 *
	 * @param minLength
	 *            minimum length with which the cutoffs were run
	 */
	public void setCharts(int minLength) {
		MOTUutil motuUtil = new MOTUutil();
		chartBp = motuUtil.getChart(motuDataList, minLength, false);
		chartPercent = motuUtil.getChart(motuDataList, minLength, true);
	}

	/**
	 * Enable the unused sequences check box only when there are unused sequences, and clear it
	 * when it is disabled. Call setUnusedSequences first.
	 */
	public void setCheckBoxes() {
		boolean hasUnused = unusedSequences != null && !unusedSequences.ids().isEmpty();
		getUnusedCheckBox().setEnabled(hasUnused);
		if (!hasUnused) {
			getUnusedCheckBox().setSelected(false);
		}
	}

	/**
	 * Main panel
	 *
	 */
	public JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(46, 198, 960, 580));
			jPanel.add(getSavePanel(), null);
			jPanel.add(getFolderPanel(), null);
		}
		return jPanel;
	}

	/**
	 * Panel with a check box for each item that can be saved
	 *
	 */
	private JPanel getSavePanel() {
		if (savePanel == null) {
			savePanel = new JPanel();
			savePanel.setLayout(null);
			savePanel.setBounds(new Rectangle(21, 20, 420, 250));
			savePanel.setBorder(BorderFactory.createTitledBorder(null, "Save",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Courier",
							Font.PLAIN, 10)));
			savePanel.add(getMotuIdCheckBox(), null);
			savePanel.add(getFastaIdCheckBox(), null);
			savePanel.add(getCutoffCheckBox(), null);
			savePanel.add(getPairwiseCheckBox(), null);
			savePanel.add(getUnusedCheckBox(), null);
			savePanel.add(getChartBpCheckBox(), null);
			savePanel.add(getChartPercentCheckBox(), null);
		}
		return savePanel;
	}

	/**
	 * Panel with the folder to save to, and the export button
	 *
	 */
	private JPanel getFolderPanel() {
		if (folderPanel == null) {
			folderLabel = new JLabel();
			folderLabel.setBounds(new Rectangle(16, 29, 50, 24));
			folderLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			folderLabel.setText("Folder");
			folderPanel = new JPanel();
			folderPanel.setLayout(null);
			folderPanel.setBounds(new Rectangle(470, 20, 448, 110));
			folderPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Folder", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Courier",
							Font.PLAIN, 10)));
			folderPanel.add(folderLabel, null);
			folderPanel.add(getFolderTextField(), null);
			folderPanel.add(getBrowseButton(), null);
			folderPanel.add(getExportButton(), null);
		}
		return folderPanel;
	}

	/**
	 * 
	 * check box with the look shared by all the save options
	 * 
	 * @param text
	 * @param y
	 *            top of the check box in the save panel
	 * @return
	 */
	private JCheckBox createCheckBox(String text, int y) {
		JCheckBox checkBox = new JCheckBox();
		checkBox.setBounds(new Rectangle(21, y, 380, 21));
		checkBox.setFont(new Font("Arial", Font.PLAIN, 12));
		checkBox.setText(text);
		return checkBox;
	}

	/**
	 * 
	 * MOTU id - FASTA ids check box
	 * 
	 * @return
	 */
	private JCheckBox getMotuIdCheckBox() {
		if (motuIdCheckBox == null) {
			motuIdCheckBox = createCheckBox("MOTU id - FASTA ids", 30);
		}
		return motuIdCheckBox;
	}

	/**
	 * 
	 * FASTA id - MOTU id check box
	 * 
	 * @return
	 */
	private JCheckBox getFastaIdCheckBox() {
		if (fastaIdCheckBox == null) {
			fastaIdCheckBox = createCheckBox("FASTA id - MOTU id", 60);
		}
		return fastaIdCheckBox;
	}

	/**
	 * 
	 * Cutoff - No. MOTU check box
	 * 
	 * @return
	 */
	private JCheckBox getCutoffCheckBox() {
		if (cutoffCheckBox == null) {
			cutoffCheckBox = createCheckBox("Cutoff - No. MOTU", 90);
		}
		return cutoffCheckBox;
	}

	/**
	 * 
	 * pairwise differences check box
	 * 
	 * @return
	 */
	private JCheckBox getPairwiseCheckBox() {
		if (pairwiseCheckBox == null) {
			pairwiseCheckBox = createCheckBox("Pairwise differences", 120);
		}
		return pairwiseCheckBox;
	}

	/**
	 * 
	 * unused sequences check box, enabled by setCheckBoxes
	 * 
	 * @return
	 */
	private JCheckBox getUnusedCheckBox() {
		if (unusedCheckBox == null) {
			unusedCheckBox = createCheckBox("Unused sequences (FASTA)", 150);
			unusedCheckBox.setEnabled(false);
		}
		return unusedCheckBox;
	}

	/**
	 * 
	 * chart in base pairs check box
	 * 
	 * @return
	 */
	private JCheckBox getChartBpCheckBox() {
		if (chartBpCheckBox == null) {
			chartBpCheckBox = createCheckBox("Chart - cutoff in base pairs (PDF)", 180);
		}
		return chartBpCheckBox;
	}

	/**
	 * 
	 * chart in percentage check box
	 * 
	 * @return
	 */
	private JCheckBox getChartPercentCheckBox() {
		if (chartPercentCheckBox == null) {
			chartPercentCheckBox = createCheckBox("Chart - cutoff as % of minimum length (PDF)", 210);
		}
		return chartPercentCheckBox;
	}

	/**
	 * 
	 * folder text field
	 * 
	 * @return
	 */
	private JTextField getFolderTextField() {
		/**
		 * The user types the folder, or fills it with the browse button
		 */
		if (folderTextField == null) {
			folderTextField = new JTextField();
			folderTextField.setBounds(new Rectangle(70, 29, 260, 24));
			folderTextField.setToolTipText("Enter the folder in which to save the files");
		}
		return folderTextField;
	}

	/**
	 * 
	 * browse button
	 * 
	 * @return
	 */
	private JButton getBrowseButton() {
		/**
		 * Chooses the folder and writes its path in the folder text field.
		 */
		if (browseButton == null) {
			browseButton = new JButton();
			browseButton.setBounds(new Rectangle(345, 28, 85, 27));
			browseButton.setFont(new Font("Arial", Font.BOLD, 10));
			browseButton.setText("Browse");
			browseButton.setToolTipText("Click to choose the folder");
			browseButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					JFrame parent = new JFrame();
					JFileChooser chooser = new JFileChooser();
					chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					int option = chooser.showOpenDialog(parent);
					parent.dispose();

					if (option == JFileChooser.APPROVE_OPTION) {
						folderTextField.setText(chooser.getSelectedFile().getAbsolutePath());
					}
				}
			});
		}
		return browseButton;
	}

	/**
	 * 
	 * export button
	 * 
	 * @return
	 */
	private JButton getExportButton() {
		if (exportButton == null) {
			exportButton = new JButton();
			exportButton.setBounds(new Rectangle(345, 68, 85, 27));
			exportButton.setFont(new Font("Arial", Font.BOLD, 10));
			exportButton.setText("Export");
			exportButton.setToolTipText("Click to save the checked items in the folder");
			exportButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					exportFiles();

				}
			});
		}
		return exportButton;
	}

	/**
	 * This method saves every checked item in the folder when the user presses the "Export"
	 * button, and then names the files written
	 */
	private void exportFiles() {

		boolean isChecked = motuIdCheckBox.isSelected() || fastaIdCheckBox.isSelected()
				|| cutoffCheckBox.isSelected() || pairwiseCheckBox.isSelected()
				|| unusedCheckBox.isSelected() || chartBpCheckBox.isSelected()
				|| chartPercentCheckBox.isSelected();
		if (!isChecked) {
			DialogGUI.showError("Check one or more items to export", "Error");
			return;
		}

		String path = folderTextField.getText().trim();
		if (path.equals("")) {
			DialogGUI.showError("Enter the folder in which to save the files", "Error");
			return;
		}

		File folder = new File(path);
		if (!folder.isDirectory() || !folder.canWrite()) {
			DialogGUI.showError("Folder " + path + "\ndoes not exist or cannot be written", "Error");
			return;
		}

		MOTUutil motuUtil = new MOTUutil();
		ArrayList<String> written = new ArrayList<String>(); // names of the files written

		// The two id summaries hold every cutoff run, each row headed by its cutoff.
		ArrayList<String[]> motuIdRows = new ArrayList<String[]>();
		ArrayList<String[]> fastaIdRows = new ArrayList<String[]>();
		int[] cutoff = new int[motuDataList.size()];
		for (int i = 0; i < motuDataList.size(); i++) {
			MOTUdata motuData = motuDataList.get(i);
			cutoff[i] = motuData.getCutoff();
			for (String[] row : motuUtil.getRows_MotuId_FastaId(motuData)) {
				motuIdRows.add(new String[] { "" + cutoff[i], row[0], row[1] });
			}
			for (String[] row : motuUtil.getRows_FastaId_MotuId(motuData)) {
				fastaIdRows.add(new String[] { "" + cutoff[i], row[0], row[1] });
			}
		}

		if (motuIdCheckBox.isSelected()) {
			File file = new File(folder, "motu_fastaids.txt");
			if (isToWrite(file) && writeTextFile(file, new String[] { "Cutoff", "MOTU id", "FASTA ids" }, motuIdRows)) {
				written.add(file.getName());
			}
		}

		if (fastaIdCheckBox.isSelected()) {
			File file = new File(folder, "fastaid_motu.txt");
			if (isToWrite(file) && writeTextFile(file, new String[] { "Cutoff", "FASTA id", "MOTU id" }, fastaIdRows)) {
				written.add(file.getName());
			}
		}

		if (cutoffCheckBox.isSelected()) {
			File file = new File(folder, "cutoff_nomotu.txt");
			if (isToWrite(file) && writeTextFile(file, new String[] { "Cutoff", "No. MOTU" },
					motuUtil.getRows_Cutoff_NoMotu(cutoff, motuDataList))) {
				written.add(file.getName());
			}
		}

		if (pairwiseCheckBox.isSelected()) {
			File file = new File(folder, "pairwise_differences.txt");
			// sequence numbers are replaced by their FASTA ids
			ArrayList<String[]> rows = new ArrayList<String[]>();
			for (Iterator<int[]> iter = nwData.iterator(); iter.hasNext();) {
				int[] pair = iter.next();
				rows.add(new String[] { number2Name.get(pair[0]), number2Name.get(pair[1]), "" + pair[2] });
			}
			if (isToWrite(file) && writeTextFile(file, new String[] { "FASTA id 1", "FASTA id 2", "Differences" }, rows)) {
				written.add(file.getName());
			}
		}

		if (unusedCheckBox.isSelected()) {
			File file = new File(folder, "unused_sequences.fasta");
			if (isToWrite(file) && PreprocessUtil.writeFastaLines(file.getPath(), unusedSequences)) {
				written.add(file.getName());
			}
		}

		if (chartBpCheckBox.isSelected()) {
			File file = new File(folder, "chart_cutoff_bp.pdf");
			if (isToWrite(file) && ChartUtil.saveChartAsPDF(chartBp, file.getPath(), "Cutoff versus Number of MOTU defined")) {
				written.add(file.getName());
			}
		}

		if (chartPercentCheckBox.isSelected()) {
			File file = new File(folder, "chart_cutoff_percent.pdf");
			if (isToWrite(file) && ChartUtil.saveChartAsPDF(chartPercent, file.getPath(), "% Cutoff versus Number of MOTU defined")) {
				written.add(file.getName());
			}
		}

		if (!written.isEmpty()) {
			StringBuffer names = new StringBuffer();
			for (Iterator<String> iter = written.iterator(); iter.hasNext();) {
				names.append("\n" + iter.next());
			}
			DialogGUI.showInfo("Files have been created in " + folder.getPath() + ":" + names, "Successful");
		}
	}

	/**
	 * 
	 * A file that exists already is written only if the user agrees to overwrite it
	 * 
	 * @param file
	 * @return true if the file can be written
	 */
	private boolean isToWrite(File file) {
		if (file.exists()) {
			int value = DialogGUI.showQuestion("File " + file.getPath()
					+ " already exists.\nDo you want to overwrite file?", "Confirm overwrite");
			return value == JOptionPane.YES_OPTION;
		}
		return true;
	}

	/**
	 * 
	 * This method writes a tab-separated text file: the parameters of the run, each line
	 * prefixed with "# ", then the header row, then the rows
	 * 
	 * @param file
	 * @param header
	 *            column names
	 * @param rows
	 * @return true if the file has been written
	 */
	private boolean writeTextFile(File file, String[] header, ArrayList<String[]> rows) {
		try (BufferedWriter out = new BufferedWriter(new FileWriter(file))) {
			String[] lines = parameter.split("\r?\n");
			for (int i = 0; i < lines.length; i++) {
				out.write("# " + lines[i]);
				out.newLine();
			}
			out.write(String.join("\t", header));
			out.newLine();
			for (Iterator<String[]> iter = rows.iterator(); iter.hasNext();) {
				out.write(String.join("\t", iter.next()));
				out.newLine();
			}
			return true;
		} catch (IOException e) {
			DialogGUI.showError("File " + file.getPath() + " could not be written:\n" + e.getMessage(), "Error");
			return false;
		}
	}
}
