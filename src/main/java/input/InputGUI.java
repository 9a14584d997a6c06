package input;

import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.biojava.bio.seq.db.HashSequenceDB;
import org.biojava.bio.seq.db.SequenceDB;

import util.DialogGUI;

/**
 * Swing panel for loading a FASTA file, or a folder of FASTA files, and showing the length chart
 * of the loaded sequences. A successful load enables the Preprocess and Parameters tabs.
 */
public class InputGUI {

	private static final long serialVersionUID = 1L;
	private JPanel jPanel = null;
	private JPanel datasetPanel = null;
	private JPanel graphPanel = null;
	private JTextField pathTextField = null;
	private JButton browseButton = null;
	private JButton loadButton = null;
	private JLabel infoLabel = null;
	private JTabbedPane mainPane = null;
	/**
	 * Starts empty rather than null, so the getter can be called before any dataset is loaded.
	 */
	private SequenceDB selectedSequences = new HashSequenceDB();

	/**
	 * public constructor
	 * 
	 * @param mainPane
	 *            tabbed pane of the application, whose tabs are enabled after a load
	 */
	public InputGUI(JTabbedPane mainPane) {
		this.mainPane = mainPane;
	}

	/**
	 * Get selected sequences
	 * 
	 * @return selectedSequences
	 */
	public SequenceDB getSelectedSequences() {
		return selectedSequences;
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
			jPanel.add(getInfoLabel(), null);
			jPanel.add(getGraphPanel(), null);
		}
		return jPanel;
	}

	/**
	 * Dataset panel
	 * 
	 */
	private JPanel getDatasetPanel() {

		/**
		 * Path of the FASTA file or folder, with the buttons to browse and load
		 */
		if (datasetPanel == null) {

			datasetPanel = new JPanel();
			datasetPanel.setLayout(null);
			datasetPanel.setBounds(new Rectangle(21, 20, 900, 70));
			datasetPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Dataset", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Courier",
							Font.PLAIN, 10)));
			datasetPanel.add(getPathTextField(), null);
			datasetPanel.add(getBrowseButton(), null);
			datasetPanel.add(getLoadButton(), null);
		}
		return datasetPanel;
	}

	/**
	 * Graph panel
	 * 
	 */
	private JPanel getGraphPanel() {

		/**
		 * Prints a graph with the length frequencies
		 */
		if (graphPanel == null) {

			graphPanel = new JPanel();
			graphPanel.setLayout(null);
			graphPanel.setBounds(new Rectangle(21, 130, 900, 400));
			graphPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Chart", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Courier",
							Font.PLAIN, 10)));
		}
		return graphPanel;
	}

	/**
	 * 
	 * informative label
	 * 
	 * @return
	 */
	private JLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new JLabel();
			infoLabel.setBounds(new Rectangle(21, 98, 600, 24));
			infoLabel.setFont(new Font("Arial", Font.BOLD, 12));
		}
		return infoLabel;
	}

	/**
	 * 
	 * path text field
	 * 
	 * @return
	 */
	private JTextField getPathTextField() {

		/**
		 * The user types or browses the path of the dataset
		 */
		if (pathTextField == null) {
			pathTextField = new JTextField();
			pathTextField.setBounds(new Rectangle(16, 29, 620, 24));
			pathTextField
					.setToolTipText("Enter the path of a FASTA file or of a folder of FASTA files");
		}
		return pathTextField;
	}

	/**
	 * 
	 * browse button
	 * 
	 * @return
	 */
	private JButton getBrowseButton() {

		/**
		 * Opens a file chooser and puts the chosen path in the text field.
		 */
		if (browseButton == null) {
			browseButton = new JButton();
			browseButton.setBounds(new Rectangle(660, 28, 100, 27));
			browseButton.setFont(new Font("Arial", Font.BOLD, 10));
			browseButton.setText("Browse");
			browseButton
					.setToolTipText("Click to choose a FASTA file or a folder of FASTA files");
			browseButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					JFrame parent = new JFrame();
					JFileChooser chooser = new JFileChooser();
					chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					int option = chooser.showOpenDialog(parent);
					parent.dispose();

					if (option == JFileChooser.APPROVE_OPTION) {
						getPathTextField().setText(
								chooser.getSelectedFile().getAbsolutePath());
					}
				}
			});
		}
		return browseButton;
	}

	/**
	 * 
	 * load button
	 * 
	 * @return
	 */
	private JButton getLoadButton() {
		if (loadButton == null) {
			loadButton = new JButton();
			loadButton.setBounds(new Rectangle(780, 28, 100, 27));
			loadButton.setFont(new Font("Arial", Font.BOLD, 10));
			loadButton.setText("Load");
			loadButton.setToolTipText("Click to load the sequences");
			loadButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					loadSequences();

				}
			});
		}
		return loadButton;
	}

	/**
	 * This method loads the sequences of the file or folder in the text field
	 * when the user presses the "Load" button
	 */
	private void loadSequences() {

		String path = getPathTextField().getText();
		File file = new File(path);

		if (path.equals("") || (!file.isFile() && !file.isDirectory())) {
			DialogGUI.showError("Please enter the path of a FASTA file or of a folder of FASTA files", "Error");
			return;
		}

		FastaReaderUtil reader = new FastaReaderUtil(path, mainPane);
		SequenceDB seqDB;

		if (file.isFile()) { // a single FASTA file

			if (reader.containSpacesFile(path)) {
				int value = DialogGUI.showQuestion(
						"Some FASTA headers contain spaces.\n"
								+ "Do you want to replace the spaces in the headers with underscores?\n"
								+ "The file will be modified.",
						"Spaces in headers");

				// Declining the replacement loads nothing.
				if (value != JOptionPane.YES_OPTION) {
					return;
				}
				if (!reader.replaceSpacesFile(path)) {
					return;
				}
			}
			seqDB = reader.getAllSequencesFastaFile();

		} else { // a folder of FASTA files

			if (reader.containSpacesDirectory(path)) {
				int value = DialogGUI.showQuestion(
						"Some FASTA headers contain spaces.\n"
								+ "Do you want to replace the spaces in the headers with underscores?\n"
								+ "The files of the folder will be modified.",
						"Spaces in headers");

				if (value != JOptionPane.YES_OPTION) {
					return;
				}
				if (!reader.replaceSpacesDirectory(path)) {
					return;
				}
			}
			seqDB = reader.getAllSequencesFastaDir();
		}

		if (reader.getIsParse() && seqDB != null) {

			selectedSequences = seqDB;

			getInfoLabel().setText(seqDB.ids().size() + " sequences have been loaded");

			getGraphPanel().removeAll();
			getGraphPanel().repaint();

			// The chart is requested at the same 870x370 size as its bounds. At offset 15,20 it
			// fits inside the 900x400 graph panel.
			JPanel chartPanel = InputUtil.getChartData(seqDB, 870, 370);
			chartPanel.setBounds(new Rectangle(15, 20, 870, 370));
			getGraphPanel().add(chartPanel, null);

			// Preprocess and Parameters become available; Results, Visualize and Export wait for
			// a new Parameters run.
			for (int i = 1; i <= 2; i++) {
				mainPane.setEnabledAt(i, true);
			}
			for (int i = 3; i <= 5; i++) {
				mainPane.setEnabledAt(i, false);
			}
		}
	}
}
