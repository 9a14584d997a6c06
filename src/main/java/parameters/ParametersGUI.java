/*
 * Defines MOTU for each cutoff of a From–To range, in base differences, and keeps the outcome of
 * the last successful run for the getters. setUsedSequences and then setMinimum must be called
 * before Run, because the range check reads minimum and setMinimum reads usedSequences. A run
 * writes the used sequences to a temporary folder under the numbers 1..n and runs formatdb and
 * then megablast on them. It then counts the differences of each pair megablast reports and hands
 * those pairs to ParametersUtil to cluster for each cutoff. Tabs 3 to 5 are disabled for the run
 * and enabled again only when it succeeds.
 */
package parameters;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.biojava.bio.BioException;
import org.biojava.bio.seq.db.SequenceDB;

import struct.MOTUdata;

import util.DatasetUtil;
import util.DialogGUI;

/**
 * Swing panel for defining MOTU over a range of cutoffs, in base differences, with the formatdb
 * and megablast executables. Results, Visualize and Export read the outcome of the last run.
 */
public class ParametersGUI {

	private static final long serialVersionUID = 1L;
	private JPanel jPanel = null;
	private JPanel datasetPanel = null;
	private JPanel cutoffPanel = null;
	private JLabel sequencesLabel = null;
	private JLabel maximumLabel = null;
	private JLabel infoLabel = null;
	private JTextField fromTextField = null;
	private JTextField toTextField = null;
	private JButton runButton = null;

	/**
	 * Tabs 3 to 5 of this pane are disabled at the start of each run and enabled only after a run
	 * that succeeds.
	 */
	private JTabbedPane mainPane;

	/**
	 * Sequences to use: Preprocess's filtered set when the dataset was modified, else the
	 * selected set. minimum is the length of the shortest of them.
	 */
	private SequenceDB usedSequences;
	/**
	 * Stays 0 until setMinimum runs, and while it is 0 every range fails the check to >= minimum,
	 * since to cannot be negative.
	 */
	private int minimum = 0;
	private String megablast;
	private String formatdb;

	/**
	 * Outcome of the last run
	 */
	private ArrayList<MOTUdata> motuDataList;
	/**
	 * The cutoffs run, from From to To inclusive; for example, From 2 and To 4 give {2, 3, 4}.
	 */
	private int[] cutoff;
	private double meanLength;
	private int minLength;
	/**
	 * Each entry is {number1, number2, differences}, where the numbers are the 1-based keys of
	 * number2Name.
	 */
	private ArrayList<int[]> nwData;
	private HashMap<Integer, String> number2Name;
	private String parameter;


	/**
	 * @param mainPane tabbed pane whose Results, Visualize and Export tabs a run enables
	 */
	public ParametersGUI(JTabbedPane mainPane) {
		this.mainPane = mainPane;
	}

	public ArrayList<MOTUdata> getMotuDataList() {
		return motuDataList;
	}

	public int[] getCutoff() {
		return cutoff;
	}

	public double getMeanLength() {
		return meanLength;
	}

	public int getMinLength() {
		return minLength;
	}

	public ArrayList<int[]> getNWData() {
		return nwData;
	}

	public HashMap<Integer, String> getNumber2Name() {
		return number2Name;
	}

	public String getParameter() {
		return parameter;
	}

	/**
	 * Set the sequences to use
	 *
	 * @param selectedSequences
	 * @param usedSequences Preprocess's filtered sequences
	 * @param isModified whether the dataset was filtered
	 */
	public void setUsedSequences(SequenceDB selectedSequences, SequenceDB usedSequences, boolean isModified) {
		// Only the chosen set is kept, and setMinimum and the run read that set.
		this.usedSequences = isModified ? usedSequences : selectedSequences;
		getSequencesLabel().setText(this.usedSequences.ids().size() + " sequences will be used");
	}

	/**
	 * The shortest used sequence bounds the cutoffs
	 */
	public void setMinimum() {
		// If the shortest used sequence has 500 bases, the label reads 499, the largest To that
		// run accepts.
		minimum = new DatasetUtil(usedSequences).getMinLength();
		getMaximumLabel().setText("The maximum cutoff allowed is " + (minimum - 1) + " base differences");
	}

	public void setPathExecutables(String megablast, String formatdb) {
		this.megablast = megablast;
		this.formatdb = formatdb;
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
			jPanel.add(getDatasetPanel(), null);
			jPanel.add(getCutoffPanel(), null);
			jPanel.add(getInfoLabel(), null);
		}
		return jPanel;
	}

	private JPanel getDatasetPanel() {
		if (datasetPanel == null) {
			datasetPanel = new JPanel();
			datasetPanel.setLayout(null);
			datasetPanel.setBounds(new Rectangle(21, 20, 450, 100));
			datasetPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Dataset", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Courier",
							Font.PLAIN, 10)));
			datasetPanel.add(getSequencesLabel(), null);
			datasetPanel.add(getMaximumLabel(), null);
		}
		return datasetPanel;
	}

	private JLabel getSequencesLabel() {
		if (sequencesLabel == null) {
			sequencesLabel = new JLabel();
			sequencesLabel.setBounds(new Rectangle(16, 25, 400, 24));
			sequencesLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		}
		return sequencesLabel;
	}

	private JLabel getMaximumLabel() {
		if (maximumLabel == null) {
			maximumLabel = new JLabel();
			maximumLabel.setBounds(new Rectangle(16, 55, 400, 24));
			maximumLabel.setFont(new Font("Arial", Font.PLAIN, 12));
		}
		return maximumLabel;
	}

	/**
	 * Cutoff panel: the range of cutoffs, From and To, and the Run button
	 *
	 */
	private JPanel getCutoffPanel() {
		if (cutoffPanel == null) {
			JLabel fromLabel = new JLabel("From");
			fromLabel.setBounds(new Rectangle(16, 30, 40, 24));
			fromLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			JLabel toLabel = new JLabel("To");
			toLabel.setBounds(new Rectangle(130, 30, 25, 24));
			toLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			JLabel unitLabel = new JLabel("base differences");
			unitLabel.setBounds(new Rectangle(225, 30, 120, 24));
			unitLabel.setFont(new Font("Arial", Font.PLAIN, 12));

			cutoffPanel = new JPanel();
			cutoffPanel.setLayout(null);
			cutoffPanel.setBounds(new Rectangle(21, 135, 450, 120));
			cutoffPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Cutoff", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Courier",
							Font.PLAIN, 10)));
			cutoffPanel.add(fromLabel, null);
			cutoffPanel.add(getFromTextField(), null);
			cutoffPanel.add(toLabel, null);
			cutoffPanel.add(getToTextField(), null);
			cutoffPanel.add(unitLabel, null);
			cutoffPanel.add(getRunButton(), null);
		}
		return cutoffPanel;
	}

	private JTextField getFromTextField() {
		if (fromTextField == null) {
			fromTextField = new JTextField();
			fromTextField.setBounds(new Rectangle(60, 30, 50, 24));
			fromTextField.setToolTipText("Smallest cutoff, in base differences");
		}
		return fromTextField;
	}

	private JTextField getToTextField() {
		if (toTextField == null) {
			toTextField = new JTextField();
			toTextField.setBounds(new Rectangle(160, 30, 50, 24));
			toTextField.setToolTipText("Largest cutoff, in base differences");
		}
		return toTextField;
	}

	private JLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new JLabel();
			infoLabel.setBounds(new Rectangle(21, 270, 600, 24));
			infoLabel.setFont(new Font("Arial", Font.BOLD, 12));
		}
		return infoLabel;
	}

	private JButton getRunButton() {
		if (runButton == null) {
			runButton = new JButton();
			runButton.setBounds(new Rectangle(16, 75, 80, 27));
			runButton.setFont(new Font("Arial", Font.BOLD, 10));
			runButton.setText("Run");
			runButton.setToolTipText("Click to define MOTU for each cutoff of the range");
			runButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					run();
				}
			});
		}
		return runButton;
	}

	/**
	 * Checks the cutoff range and the executables, then defines MOTU for each cutoff
	 */
	private void run() {
		int from;
		int to;
		try {
			// Blank or non-numeric text in either field throws NumberFormatException, which shows
			// the single error below.
			from = Integer.parseInt(getFromTextField().getText().trim());
			to = Integer.parseInt(getToTextField().getText().trim());
		} catch (NumberFormatException ex) {
			DialogGUI.showError("The cutoffs should be whole numbers", "Error");
			return;
		}
		if (from < 0 || to < 0) {
			DialogGUI.showError("The cutoffs should not be negative", "Error");
			return;
		}
		if (from > to) {
			DialogGUI.showError("The cutoff From should not be greater than the cutoff To", "Error");
			return;
		}
		// To must stay below the shortest length; with minimum 500, To 499 passes and To 500 is
		// rejected.
		if (to >= minimum) {
			DialogGUI.showError("The cutoff To should be less than " + minimum
					+ ",\nthe length of the shortest sequence", "Error");
			return;
		}
		// isExecutable checks only that the path names an existing regular file, and a null path
		// counts as missing.
		if (!isExecutable(megablast) || !isExecutable(formatdb)) {
			DialogGUI.showError("The megablast or formatdb executable was not found.\n"
					+ "Please set their path by clicking on the Executables Menu.", "Executables");
			return;
		}

		// Disabling these tabs first means that a failed run leaves the Results, Visualize and
		// Export tabs closed.
		for (int i = 3; i <= 5; i++) {
			mainPane.setEnabledAt(i, false);
		}
		getInfoLabel().setText("");
		jPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			defineMotu(from, to);
			for (int i = 3; i <= 5; i++) {
				mainPane.setEnabledAt(i, true);
			}
			// cutoff.length equals To - From + 1, so From 2 and To 4 report 3 cutoffs.
			getInfoLabel().setText("MOTU have been defined for " + cutoff.length
					+ " cutoffs. See the Results, Visualize and Export tabs.");
		} catch (IOException ex) {
			DialogGUI.showError(ex.getMessage(), "Error");
		} catch (BioException ex) {
			DialogGUI.showError(ex.getMessage(), "BioException");
		} finally {
			// The finally block resets the cursor after success and after either caught exception.
			jPanel.setCursor(Cursor.getDefaultCursor());
		}
	}

	private boolean isExecutable(String path) {
		return path != null && new File(path).isFile();
	}

	/**
	 * Writes the used sequences as 1..n, runs formatdb and megablast, aligns each pair that
	 * megablast reports and clusters the sequences for each cutoff from one to the other
	 */
	private void defineMotu(int from, int to) throws IOException, BioException {
		HashMap<Integer, String> names = new HashMap<Integer, String>();
		ArrayList<String> seqs = new ArrayList<String>();
		// createTempFile reserves a unique name, and the file is deleted so that a folder can be
		// made under that same name.
		File dir = File.createTempFile("motu", "");
		dir.delete();
		dir.mkdir();
		File fasta = new File(dir, "sequences.fasta");
		File blastOutput = new File(dir, "megablast.txt");
		try {
			// numbers in place of the FASTA ids, which BLAST could rewrite
			FileWriter out = new FileWriter(fasta);
			// The ids are sorted through a TreeSet, so the numbers follow id order: the first id
			// gets 1, because seqs.size() is read after each add.
			Iterator<?> iter = new TreeSet<Object>(usedSequences.ids()).iterator();
			while (iter.hasNext()) {
				String id = iter.next().toString();
				String seq = usedSequences.getSequence(id).seqString();
				seqs.add(seq);
				names.put(seqs.size(), id);
				// The header is the sequence number alone, so the megablast output refers to
				// sequences by these numbers.
				out.write(">" + seqs.size() + "\n" + seq + "\n");
			}
			out.close();

			// Passing n as both -b and -v lets megablast report up to n alignments and
			// descriptions per query, enough to cover every sequence in the set.
			String n = "" + seqs.size();
			// -p F tells formatdb the database is nucleotide, and megablast reads the same file as
			// query and database.
			ParametersUtil.runCommand(new String[] { formatdb, "-i", fasta.getPath(), "-p", "F" }, dir);
			// -m 8 asks for tabular output, and -F F turns off low-complexity filtering.
			ParametersUtil.runCommand(new String[] { megablast, "-i", fasta.getPath(), "-d", fasta.getPath(),
					"-m", "8", "-F", "F", "-b", n, "-v", n, "-o", blastOutput.getPath() }, dir);

			ArrayList<int[]> differences = new ArrayList<int[]>();
			for (int[] pair : ParametersUtil.getPairs(blastOutput)) {
				// The pair numbers are 1-based, so 1 is subtracted to index seqs.
				int d = ParametersUtil.getDifferences(seqs.get(pair[0] - 1), seqs.get(pair[1] - 1));
				differences.add(new int[] { pair[0], pair[1], d });
			}

			// The array holds To - From + 1 cutoffs; with From equal to To it holds a single
			// cutoff.
			int[] cutoffs = new int[to - from + 1];
			for (int c = from; c <= to; c++) {
				cutoffs[c - from] = c;
			}
			DatasetUtil dataUtil = new DatasetUtil(usedSequences);
			// The outcome fields are assigned together only after formatdb, megablast and the
			// alignments have succeeded, so an earlier exception leaves the previous run's results
			// in place.
			motuDataList = ParametersUtil.getMotuDataList(cutoffs, differences, names);
			cutoff = cutoffs;
			nwData = differences;
			number2Name = names;
			meanLength = dataUtil.getMeanLength();
			minLength = dataUtil.getMinLength();
			// The parameters text puts one setting on each line, which lets a reader split it line
			// by line.
			parameter = "Cutoffs: from " + from + " to " + to + " base differences\n"
					+ "Number of sequences: " + seqs.size() + "\n"
					+ "megablast: " + megablast + "\n"
					+ "formatdb: " + formatdb;
		} finally {
			// The finally block deletes the FASTA file, the megablast output and every other file
			// in the temporary folder, even when a step fails, and then removes the folder itself.
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
			dir.delete();
		}
	}
}
