/*
 * Builds a Swing panel that summarises a sequence dataset, removes sequences shorter than a typed
 * minimum length, charts the retained lengths, copies table cells to the clipboard and saves
 * retained or removed sequences as FASTA. Components are created lazily by their getters, and
 * getJPanel must run before setSelectedSequences or any filter, because reset and setSummaryTable
 * use infoLabel, minLengthTextField, the radio buttons, tableScrollPane and summaryPanel as
 * fields. Filtering is done by PreprocessUtil, whose static deleted set and counts are read right
 * after each filterSequencesMin call. The isModified flag and the radio buttons together decide
 * which of three datasets the Save button writes.
 */
package preprocess;

import input.InputUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.biojava.bio.seq.db.HashSequenceDB;
import org.biojava.bio.seq.db.SequenceDB;

import util.DialogGUI;

public class PreprocessGUI {

	private static final long serialVersionUID = 1L;
	private JPanel jPanel = null;
	private JPanel filterPanel = null;
	private JPanel summaryPanel = null;
	private JPanel savePanel = null;
	private JPanel graphPanel = null;
	private JButton resetButton = null;
	private JButton filterButton = null;
	private JButton saveButton = null;
	private JButton copyButton = null;
	private JLabel minLengthLabel = null;
	private JLabel infoLabel = null;
	private JTextField minLengthTextField = null;
	private JScrollPane tableScrollPane = null;
	private JTable summaryTable = null;
	private JRadioButton usedSequencesRadioButton = null;
	private JRadioButton unusedSequencesRadioButton = null;
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JPanel chartPanel = null;
	/**
	 * The dataset being shown; setSummaryTable calls ids() on it, so it must be non-null once the
	 * panel is in use.
	 */
	private SequenceDB selectedSequences;
	/**
	 * Replaced by PreprocessUtil's deleted set after each in-range filter; reset leaves it as is
	 * and only disables the Unused radio button.
	 */
	private SequenceDB deletedSequences = new HashSequenceDB();
	/**
	 * Holds the filtered result only while isModified is true; reset and the all-retained case
	 * replace it with an empty database.
	 */
	private SequenceDB usedSequences = new HashSequenceDB();

	/**
	 * True only after a filter that kept fewer sequences than the original count; it picks the
	 * table layout and which set Save writes.
	 */
	private boolean isModified = false;

	/**
	 * Background for a minimum-length field that does not hold a positive integer; white marks a
	 * valid entry.
	 */
	private Color red = new Color(255, 100, 155);
	private Color white = new Color(255, 255, 255);

	/**
	 * Taken from the unfiltered summary table (row 1 and row 2, column 1); a filter value must
	 * satisfy minimumLength < min <= maximumLength. Example: lengths 120..900 reject 120 and 901
	 * but accept 121 and 900.
	 */
	private int minimumLength = 0;
	private int maximumLength = 0;

	/**
	 * Get used sequences after filtration
	 *
	 * @return sequences after filtration
	 */

	public SequenceDB getUsedSequences() {
		return usedSequences;
	}

	/**
	 * Get unused sequences after filtration
	 *
	 * @return sequences after filtration
	 */
	public SequenceDB getUnusedSequences() {
		return deletedSequences;
	}

	/**
	 * 'isModified' tells us if dataset has been modified (it's a flag)
	 *
	 * @return
	 */
	public boolean getIsModified() {
		return isModified;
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
	 * Set selected sequences. A new dataset is shown unfiltered, as after Reset.
	 *
	 */
	public void setSelectedSequences(SequenceDB selectedSequences) {
		// Compares by reference, so passing the same database object again keeps the current
		// filter state, while any other object resets the view.
		boolean isNew = this.selectedSequences != selectedSequences;
		this.selectedSequences = selectedSequences;
		if (isNew) {
			// Needs the components built by getJPanel, since reset writes to them directly.
			reset();
		}
	}

	/**
	 * Main panel
	 *
	 */
	public JPanel getJPanel() {

		// Built once; the null layout means each child is placed only by its setBounds rectangle.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(46, 198, 960, 580));
			jPanel.add(getFilterPanel(), null);
			jPanel.add(getSummaryPanel(), null);
			jPanel.add(getSavePanel(), null);
			jPanel.add(getGraphPanel(), null);
		}
		return jPanel;
	}

	/**
	 * Filter panel
	 *
	 */
	private JPanel getFilterPanel() {
		/**
		 * Filtration Panel based on sequence Length
		 */
		if (filterPanel == null) {

			minLengthLabel = new JLabel();
			minLengthLabel.setBounds(new Rectangle(16, 29, 175, 24));
			minLengthLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			minLengthLabel.setText("Minimum sequence length");
			filterPanel = new JPanel();
			filterPanel.setLayout(null);
			filterPanel.setBounds(new Rectangle(600, 20, 318, 160));
			filterPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Filter", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Courier",
							Font.PLAIN, 10)));
			// Reset and Filter both start disabled; later state changes come from reset,
			// filterSequences and the text field listener.
			filterPanel.add(getResetButton(), null);
			filterPanel.add(getFilterButton(), null);
			filterPanel.add(minLengthLabel, null);
			filterPanel.add(getMinLengthTextField(), null);
			filterPanel.add(getInfoLabel(), null);
		}
		return filterPanel;
	}

	/**
	 * Summary panel
	 *
	 */
	private JPanel getSummaryPanel() {

		/**
		 * Prints a summary table with original and filtered dataset
		 */
		if (summaryPanel == null) {

			summaryPanel = new JPanel();
			summaryPanel.setLayout(null);
			summaryPanel.setBounds(new Rectangle(21, 20, 550, 160));
			summaryPanel.setBorder(BorderFactory.createTitledBorder(null,
					"Summary", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Courier",
							Font.PLAIN, 10)));
			// setSummaryTable later swaps the table inside this scroll pane rather than replacing
			// the pane.
			summaryPanel.add(getTableScrollPane(), null);
			// The copy button stays hidden until the table selection spans more than one row or
			// column.
			summaryPanel.add(getCopyButton(), null);
		}
		return summaryPanel;
	}

	/**
	 * Panel for saving filtered dataset
	 *
	 */
	private JPanel getSavePanel() {

		/**
		 * Saving options
		 */
		if (savePanel == null) {

			savePanel = new JPanel();
			savePanel.setLayout(null);
			savePanel.setBounds(new Rectangle(21, 185, 180, 140));
			savePanel.setBorder(BorderFactory.createTitledBorder(null, "Save",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Courier",
							Font.PLAIN, 10)));
			savePanel.add(getUsedSequencesRadioButton(), null);
			savePanel.add(getUnusedSequencesRadioButton(), null);
			savePanel.add(getSaveButton(), null);
		}
		return savePanel;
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

			// Empty until a filter removes sequences; reset and each new filter clear it before a
			// chart is added.
			graphPanel = new JPanel();
			graphPanel.setLayout(null);
			graphPanel.setBounds(new Rectangle(230, 185, 690, 320));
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
	public JLabel getInfoLabel() {
		// Shows the outcome of the last filter; reset clears it.
		if (infoLabel == null) {
			infoLabel = new JLabel();
			infoLabel.setBounds(new Rectangle(14, 110, 241, 24));
			infoLabel.setFont(new Font("Arial", Font.BOLD, 10));
		}
		return infoLabel;
	}

	/**
	 * 
	 * reset button
	 * 
	 * @return
	 */
	private JButton getResetButton() {

		/**
		 * Resets the interface elements, so that the user can apply a new
		 * filter.
		 */

		if (resetButton == null) {
			resetButton = new JButton();
			resetButton.setBounds(new Rectangle(63, 68, 80, 27));
			resetButton.setFont(new Font("Arial", Font.BOLD, 10));
			resetButton.setText("Reset");
			resetButton.setToolTipText("Click to ignore filtering");
			// Enabled only after a filter that removed sequences, so an unfiltered view cannot be
			// reset.
			resetButton.setEnabled(false);
			resetButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					reset();
				}
			});
		}
		return resetButton;
	}

	/**
	 * The Reset button's action, also run when a new dataset is selected
	 */
	private void reset() {

		// Drops any filter result and rebuilds the one-column table, which also refreshes
		// minimumLength and maximumLength from the current dataset.
		usedSequences = new HashSequenceDB();
		isModified = false;
		setSummaryTable(selectedSequences, usedSequences,
				isModified);
		infoLabel.setText("");
		minLengthTextField.setEnabled(true);
		// If the field held text, clearing it fires the document listener, which turns it red and
		// disables Filter until a positive number is typed.
		minLengthTextField.setText("");
		unusedSequencesRadioButton.setEnabled(false);
		unusedSequencesRadioButton.setSelected(false);
		usedSequencesRadioButton.setSelected(true);
		resetButton.setEnabled(false);
		// Removes the chart of the previous filter; repaint clears what was drawn.
		getGraphPanel().removeAll();
		getGraphPanel().repaint();
	}

	/**
	 * This method applies minimum filtering when the user presses the "Filter"
	 * button
	 */

	private void filterSequences() {

		// Called from both the Filter button and Enter in the text field, so the value is checked
		// again here.
		String minLength = getMinLengthTextField().getText();
		// Stays 0 when parsing fails, so a non-numeric entry shows the "number" dialog and then
		// also the "positive" dialog below.
		int min = 0;

		try {
			min = Integer.parseInt(minLength);
		} catch (NumberFormatException ex) {
			DialogGUI.showError("A number is required", "Error"); // not a
																	// number
		}

		// Each filter runs on the whole original selectedSequences, never on a previous result.
		if (min <= 0)
			DialogGUI.showError("A positive number is required", "Error"); // not
																			// positive

		else // number is both a number and positive
		if (min > minimumLength && min <= maximumLength) { // in range
															// filtering
			usedSequences = PreprocessUtil.filterSequencesMin(
					selectedSequences, min); // filter sequences
			// Must follow filterSequencesMin, which replaces PreprocessUtil's static deleted set
			// on every call.
			deletedSequences = PreprocessUtil.getDeletedSequences(); // get
																		// deleted
																		// sequences
			int retainedNum = PreprocessUtil.getModiNum();
			// Both counts come from the same filter call; a sequence that could not be read is in
			// neither set, so retained plus deleted can be less than the original count.
			int originalNum = PreprocessUtil.getOriginalNum();
			// When nothing was removed the view returns to its unfiltered state; the field stays
			// enabled with its text, but Filter stays off until the text changes.
			if (retainedNum == originalNum) { // all sequences have been retained
				getInfoLabel().setText("All sequences have been retained");

				// Discarding the result makes Save with Used selected write the original dataset.
				usedSequences = new HashSequenceDB();
				isModified = false;
				setSummaryTable(selectedSequences, usedSequences, isModified);
				unusedSequencesRadioButton.setEnabled(false);
				unusedSequencesRadioButton.setSelected(false);
				usedSequencesRadioButton.setSelected(true);
				filterButton.setEnabled(false);
				resetButton.setEnabled(false);

			} else { // filtering

				// Example: keeping 40 of 50 sequences shows "40 out of 50 sequences have been
				// retained".
				getInfoLabel()
						.setText(retainedNum + " out of " + originalNum + " sequences have been retained"); // prints
																						// retained
																						// sequences
																						// out
																						// of
																						// all

				isModified = true;

				// With isModified true this builds the Original/Filtered table and leaves
				// minimumLength and maximumLength unchanged.
				setSummaryTable(selectedSequences, usedSequences, isModified);

				// Locks the field so another filter can start only after Reset.
				minLengthTextField.setEnabled(false);

				// Deleted sequences now exist, so they may be chosen for saving.
				unusedSequencesRadioButton.setEnabled(true);

				filterButton.setEnabled(false);

				resetButton.setEnabled(true);

				getGraphPanel().removeAll();
				getGraphPanel().repaint();

				// Chart of the retained sequences, sized to fit inside the graph panel's border at
				// offset 15,20.
				chartPanel = InputUtil.getChartData(usedSequences, 660, 290);// print
																				// graph
																				// with
																				// modified
																				// dataset
				chartPanel.setBounds(new Rectangle(15, 20, 660, 290));
				getGraphPanel().add(chartPanel, null);
			}
		} else { // not in range

			// Raised for values at or below the original minimum, which would remove nothing, or
			// above the original maximum, which would remove everything.
			DialogGUI
					.showError(
							"The minimum length you entered should be greater than the\n"
									+ "original minimum length and should be less or equal to the\n"
									+ "original maximum length",
							"Error");
		}
	}

	/**
	 * 
	 * filter button
	 * 
	 * @return
	 */
	private JButton getFilterButton() {
		// Enabled by changeColorTextField only while the field holds a positive integer.
		if (filterButton == null) {
			filterButton = new JButton();
			filterButton.setBounds(new Rectangle(170, 68, 80, 27));
			filterButton.setText("Filter");
			filterButton
					.setToolTipText("Click to perform filtering given the minimum sequence length in bases");
			filterButton.setFont(new Font("Arial", Font.BOLD, 10));
			filterButton.setEnabled(false);
			filterButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					filterSequences();

				}
			});
		}
		return filterButton;
	}

	/**
	 * 
	 * save button
	 * 
	 * @return
	 */
	private JButton getSaveButton() {
		/**
		 * Saves the selected sequences.
		 */
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setBounds(new Rectangle(28, 95, 120, 25));
			saveButton.setFont(new Font("Arial", Font.BOLD, 10));
			saveButton.setText("Save FASTA");
			saveButton.setToolTipText("Save selected content to a FASTA file");
			saveButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// A throwaway frame serves as the dialog owner and is disposed as soon as the
					// dialog closes.
					JFrame parent = new JFrame();
					JFileChooser chooser = new JFileChooser();
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					int option = chooser.showSaveDialog(parent);
					parent.dispose();

					if (option == JFileChooser.APPROVE_OPTION) {
						String path = chooser.getSelectedFile()
								.getAbsolutePath();
						// Adds the extension unless it is already there: "reads" becomes
						// "reads.seq", while "reads.fasta" becomes "reads.fasta.seq".
						if (!(path.endsWith(".seq")))
							path = path + ".seq";
						File file = new File(path);

						// An existing file is written only when the user answers Yes; any other
						// answer writes nothing.
						if (file.exists()) { // file with same name exists
							int value = DialogGUI
									.showQuestion(
											"File already exists.\nDo you want to overwrite file?",
											"Confirm overwrite");

							if (value == JOptionPane.YES_OPTION) {

								// Used means the filtered set once a filter has removed sequences,
								// otherwise the whole original dataset.
								if (usedSequencesRadioButton.isSelected()) { // used
																				// sequences
																				// are
																				// selected

									if (isModified) { // filtering has been
														// applied

										PreprocessUtil.writeFastaLines(path,
												usedSequences);

									} else {

										PreprocessUtil.writeFastaLines(path,
												selectedSequences);

									}

								} else if (unusedSequencesRadioButton
										.isSelected()) {

									PreprocessUtil.writeFastaLines(path,
											deletedSequences);

								}

							}

						} else { // there is no file with same name

							// For a new file an empty usedSequences also falls back to the
							// original dataset, so an empty filtered FASTA file is never written
							// here.
							if (usedSequencesRadioButton.isSelected()) { // used
																			// sequences
																			// are
																			// selected

								if (usedSequences.ids().isEmpty()
										|| !isModified) { // no filtering has
															// been applied

									PreprocessUtil.writeFastaLines(path,
											selectedSequences);

								} else { // filtering has been applied

									PreprocessUtil.writeFastaLines(path,
											usedSequences);

								}

							} else if (unusedSequencesRadioButton.isSelected()) {

								// writeFastaLines shows its own success or error dialog, so this
								// handler reports nothing itself.
								PreprocessUtil.writeFastaLines(path,
										deletedSequences);

							}
						}
					}
				}
			});
		}
		return saveButton;
	}

	/**
	 * 
	 * copy table button
	 * 
	 * @return
	 */
	private JButton getCopyButton() {

		if (copyButton == null) {

			// The icon is loaded from the classpath image folder.
			URL copyURL = getClass().getResource("/images/copy.png");
			ImageIcon icon = new ImageIcon(copyURL);
			copyButton = new JButton(icon);
			copyButton.setBounds(new Rectangle(480, 118, 50, 33));
			copyButton.setFont(new Font("Arial", Font.BOLD, 10));
			copyButton.setToolTipText("Copy table to clipboard");
			// Shown and hidden by the selection listener that setSummaryTable attaches to each new
			// table.
			copyButton.setVisible(false);
			copyButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Reads the field at click time, so it always copies from the latest table
					// built by setSummaryTable.
					setClipboard(summaryTable);

				}
			});

		}
		return copyButton;
	}

	/**
	 * 
	 * This method changes the color of text field every time it is modified
	 * 
	 * @param jTextField
	 */
	public void changeColorTextField(JTextField jTextField) {
		// Turns the field red and disables Filter unless the text parses as an int above 0; "",
		// "abc", "-5", "0" and values beyond the int range all count as invalid.
		String text = jTextField.getText();
		boolean correct = true;

		try {

			int i = Integer.parseInt(text);
			if (i <= 0)
				correct = false;

		} catch (NumberFormatException e) {
			correct = false;
		}

		if (correct == false) {
			jTextField.setBackground(red);
			filterButton.setEnabled(false);
		} else {
			jTextField.setBackground(white);
			filterButton.setEnabled(true);
		}

	}

	/**
	 * 
	 * min length text field
	 * 
	 * @return
	 */
	private JTextField getMinLengthTextField() {

		/**
		 * The user types the minimum length
		 */
		if (minLengthTextField == null) {

			minLengthTextField = new JTextField();
			minLengthTextField.setBounds(new Rectangle(198, 29, 45, 24));
			minLengthTextField
					.setToolTipText("Enter the minimum sequence length in bases");
			// All three document events run the same check, so every edit updates the colour and
			// the Filter button at once.
			minLengthTextField.getDocument().addDocumentListener(
					new DocumentListener() {
						public void changedUpdate(DocumentEvent e) {
							changeColorTextField(minLengthTextField);
						}

						public void insertUpdate(DocumentEvent e) {
							changeColorTextField(minLengthTextField);
						}

						public void removeUpdate(DocumentEvent e) {
							changeColorTextField(minLengthTextField);
						}
					});
			// Enter runs the filter directly, even while Filter is disabled, which is why
			// filterSequences validates the input itself.
			minLengthTextField
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							filterSequences();

						}
					});
		}
		return minLengthTextField;
	}

	/**
	 * 
	 * table scroll pane
	 * 
	 * @return
	 */
	private JScrollPane getTableScrollPane() {
		/**
		 * A scroll pane with the table with the dataset summary
		 */
		if (tableScrollPane == null) {
			// Its viewport is replaced with a new table each time setSummaryTable runs.
			tableScrollPane = new JScrollPane();
			tableScrollPane.setBounds(new Rectangle(10, 16, 530, 137));
			tableScrollPane.setBackground(new Color(255, 255, 255));
		}
		return tableScrollPane;
	}

	/**
	 * 
	 * It creates a table with six rows and three columns. The user can choose
	 * whether to print a summary of the original dataset only, or the summary
	 * of the filtered dataset
	 * 
	 * @param selectedSequences
	 * @param usedSequences
	 * @param isModified
	 */
	public void setSummaryTable(SequenceDB selectedSequences,
			SequenceDB usedSequences, boolean isModified) {

		// PreprocessUtil returns a 6x3 array: count, minimum, maximum, mean and standard deviation
		// in rows 0 to 4, and a blank row 5; column 2 is filled only when isModified is true.
		Object[][] data = PreprocessUtil.getDataTable(selectedSequences,
				usedSequences, isModified);

		// The headers follow the same three cases as getDataTable: no dataset, original only, or
		// original and filtered.
		if (selectedSequences.ids().isEmpty()) {
			String[] columnNames = { "   ", "   ", "   " };
			summaryTable = new JTable(data, columnNames);

		} else if (!selectedSequences.ids().isEmpty() && isModified == false) {
			String[] columnNames = { "   ", "Original", "   " };

			summaryTable = new JTable(data, columnNames);

			// Relies on getDataTable placing the minimum length at [1][1] and the maximum at
			// [2][1] as integer text; other text would make parseInt throw.
			minimumLength = Integer.parseInt(data[1][1].toString()); // get
																		// minimum
																		// length
																		// from
																		// summary
																		// table
																		// of
																		// original
																		// dataset
			maximumLength = Integer.parseInt(data[2][1].toString()); // get
																		// maximum
																		// length
																		// from
																		// summary
																		// table
																		// of
																		// original
																		// dataset

		}

		else if (!selectedSequences.ids().isEmpty() && isModified == true) {
			String[] columnNames = { "   ", "Original", "Filtered" };
			summaryTable = new JTable(data, columnNames);

		}

		// Cell selection lets the user pick a rectangular block of cells for copying.
		summaryTable.setRowSelectionAllowed(true);
		summaryTable.setCellSelectionEnabled(true);
		summaryTable.setGridColor(new Color(230, 230, 250));
		summaryTable
				.setToolTipText("Summary of dataset - Original and Filtered");

		// Each new table gets its own listener. Example: one selected cell hides the copy button,
		// while two rows in one column show it.
		summaryTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {

					public void valueChanged(ListSelectionEvent e) {

						int numcols = summaryTable.getSelectedColumnCount();
						int numrows = summaryTable.getSelectedRowCount();

						if (numrows <= 1 && numcols <= 1) { // less than 2 cells
															// are selected

							copyButton.setVisible(false);

						} else // 2 or more cells are selected

							copyButton.setVisible(true);
					}
				});

		// Swaps the old table out of the scroll pane's view.
		tableScrollPane.setViewportView(summaryTable);

		// Depends on summaryPanel and tableScrollPane already existing, which getJPanel ensures.
		summaryPanel.add(getTableScrollPane(), null);

	}

	/**
	 * 
	 * method for selecting and copying a table to the clipboard
	 * 
	 * @param table
	 */

	public void setClipboard(JTable table) {
		StringBuffer sbf = new StringBuffer(); // String Buffer containing what
												// has been
												// copied

		int numcols = table.getSelectedColumnCount(); // selected columns
		int numrows = table.getSelectedRowCount(); // selected rows

		// Copies every pairing of selected rows and columns as tab-separated text, with a newline
		// after each row, the last row included. Example: rows 0 to 1 and columns 0 to 1 give
		// "Number of sequences\t50\nMinimum Sequence Length\t120\n".
		int[] rowsselected = table.getSelectedRows();
		int[] colsselected = table.getSelectedColumns();

		for (int i = 0; i < numrows; i++) {

			for (int j = 0; j < numcols; j++) {

				Object obj = table.getValueAt(rowsselected[i], colsselected[j]);

				// Empty cells, such as column 2 of an unfiltered table, add nothing but keep their
				// tab, so the columns stay aligned.
				if (obj != null)
					sbf.append(obj.toString());

				if (j < numcols - 1)
					sbf.append("\t");

			}

			sbf.append("\n");
		}

		// copy the string buffer to the clipboard
		StringSelection stringSelection = new StringSelection(sbf.toString());
		Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The selection object acts as both contents and clipboard owner.
		system.setContents(stringSelection, stringSelection);

	}

	// Radio buttons group----------------------------------------------------

	/**
	 * 
	 * used sequences radio button
	 * 
	 * @return
	 */
	private JRadioButton getUsedSequencesRadioButton() {
		/**
		 * Used sequences radio is selected for saving
		 */
		if (usedSequencesRadioButton == null) {
			usedSequencesRadioButton = new JRadioButton();
			// Sharing one group makes the two radio buttons mutually exclusive.
			buttonGroup.add(usedSequencesRadioButton);
			usedSequencesRadioButton.setBounds(new Rectangle(21, 30, 250, 21));
			usedSequencesRadioButton.setFont(new Font("Arial", Font.PLAIN, 12));
			usedSequencesRadioButton.setText("Used sequences");
			// Used is the default so Save writes the whole dataset before any filter is applied.
			usedSequencesRadioButton.setSelected(true);
		}
		return usedSequencesRadioButton;
	}

	/**
	 * 
	 * unused sequences radiobutton
	 * 
	 * @return
	 */

	private JRadioButton getUnusedSequencesRadioButton() {
		/**
		 * Deleted sequences radio is selected for saving
		 */
		if (unusedSequencesRadioButton == null) {
			unusedSequencesRadioButton = new JRadioButton();
			buttonGroup.add(unusedSequencesRadioButton);
			unusedSequencesRadioButton
					.setBounds(new Rectangle(21, 61, 250, 21));
			unusedSequencesRadioButton
					.setFont(new Font("Arial", Font.PLAIN, 12));
			unusedSequencesRadioButton.setText("Unused sequences");
			// Enabled only after a filter that removed sequences; reset and the all-retained case
			// disable it again.
			unusedSequencesRadioButton.setEnabled(false);

		}
		return unusedSequencesRadioButton;
	}
}
