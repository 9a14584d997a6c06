/*
 * Builds the main window: a fixed-size frame with a six-tab pane (Input, Preprocess, Parameters,
 * Results, Visualize, Export) and the menu bar. When the user switches tabs, a change listener
 * pulls state from the earlier panels and pushes it into the newly selected one. If too few
 * sequences are available, it sends the user back to an earlier tab with an error. At start, only
 * the Input tab is enabled; InputGUI and ParametersGUI are given the tab pane itself. The MenuGUI
 * instance supplies the executable paths at start, on exit and each time the Parameters tab opens.
 */
package main;

import export.ExportGUI;

import input.InputGUI;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import parameters.ParametersGUI;

import preprocess.PreprocessGUI;

import results.ResultsGUI;
import results.VisualizeGUI;

import util.DialogGUI;
import util.PropertiesMOTU;

// MainGUI of the application

public class MainGUI {

	private static final long serialVersionUID = 1L;
	
	private JFrame jFrame = null;
	private JPanel jContentPane = null;

	// classes representing the different tabs in the application

	private InputGUI inputPanel = null;
	private PreprocessGUI preprocessPanel = null;
	private ParametersGUI parametersPanel = null;
	private ResultsGUI resultsPanel = null;
	private VisualizeGUI visualizePanel = null;
	private ExportGUI exportPanel = null;
	
	private JTabbedPane mainTabbedPane = null;

	private MenuGUI menuGUI = null;


	/**
	 * Creates a new panel on every call and overwrites the field. It is called only once, inside
	 * the null check of getMainTabbedPane, so the field the listener reads is the panel that is
	 * actually on the tab.
	 */
	private InputGUI getInputPanel() {
		inputPanel = new InputGUI(getMainTabbedPane());

		return inputPanel;
	}


	private PreprocessGUI getPreprocessPanel() {
		preprocessPanel = new PreprocessGUI();

		return preprocessPanel;
	}


	private ParametersGUI getParametersPanel() {
		parametersPanel = new ParametersGUI(getMainTabbedPane());

		return parametersPanel;
	}


	private ResultsGUI getResultsPanel() {
		resultsPanel = new ResultsGUI();

		return resultsPanel;
	}


	private VisualizeGUI getVisualizePanel() {
		visualizePanel = new VisualizeGUI();

		return visualizePanel;
	}


	private ExportGUI getExportPanel() {
		exportPanel = new ExportGUI();

		return exportPanel;
	}


	// method that creates the tabbedpane used in the application
	private JTabbedPane getMainTabbedPane() {
		if (mainTabbedPane == null) {
			// The field must be assigned before the addTab calls below. getInputPanel and
			// getParametersPanel call getMainTabbedPane again, and a still-null field would send
			// that call back into this branch without end.
			mainTabbedPane = new JTabbedPane();
			mainTabbedPane.setBounds(new Rectangle(16, 25, 960, 620));
			mainTabbedPane.addTab("Input", getInputPanel().getJPanel());
			mainTabbedPane.addTab("Preprocess", getPreprocessPanel().getJPanel());
			mainTabbedPane.addTab("Parameters", getParametersPanel().getJPanel());
			mainTabbedPane.addTab("Results", getResultsPanel().getJPanel());
			mainTabbedPane.addTab("Visualize", getVisualizePanel().getJPanel());
			mainTabbedPane.addTab("Export", getExportPanel().getJPanel());

			// Disables indices 1 through 5, which is every tab except Input.
			for (int i = 1; i <= 5; i++) {
				mainTabbedPane.setEnabledAt(i, false);
			}

			// Runs on every selection change, including the setSelectedIndex calls made inside
			// this listener. Sending the user back to index 1 therefore re-runs the Preprocess
			// hand-off.
			mainTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					int i = mainTabbedPane.getSelectedIndex();

					if (i == 0) {

					} else if (i == 1) {
						// Two sequences are the minimum. With 0 or 1 selected, the user is sent
						// back to Input before any data reaches Preprocess.
						if (inputPanel.getSelectedSequences().ids().size() < 2) {
							mainTabbedPane.setSelectedIndex(0);
							DialogGUI.showError("There should be two or more sequences to define MOTU", "Error");
						} else {
							preprocessPanel.setSelectedSequences(inputPanel.getSelectedSequences()); // passing the sequences to this panel
							// The summary is built from the input selection together with
							// Preprocess's own filtered set and modified flag.
							preprocessPanel.setSummaryTable(inputPanel.getSelectedSequences(), preprocessPanel.getUsedSequences(), preprocessPanel.getIsModified());
						}
					} else if (i == 2) {
						// A new load reaches Preprocess here too, so its earlier filter is dropped.
						preprocessPanel.setSelectedSequences(inputPanel.getSelectedSequences());
						// This check reads the input selection again after the reset above, so it
						// rejects an Input load of fewer than two sequences even if Preprocess was
						// reached earlier.
						if (inputPanel.getSelectedSequences().ids().size() < 2) {
							mainTabbedPane.setSelectedIndex(0);
							DialogGUI.showError("Select a dataset with two or more sequences to define MOTU", "Error");
						} else if (preprocessPanel.getIsModified() == true && preprocessPanel.getUsedSequences().ids().size() < 2) { 
							mainTabbedPane.setSelectedIndex(1);
							DialogGUI.showError("Select a dataset with two or more sequences left to define MOTU", "Error");
						} else {
							// Parameters receives the full selection, the filtered set and the
							// flag, so it can pick which set to use. The executable paths are read
							// from the menu at each switch, so paths changed through the
							// Executables menu after start-up take effect here.
							parametersPanel.setUsedSequences(inputPanel.getSelectedSequences(), preprocessPanel.getUsedSequences(), preprocessPanel.getIsModified()); // passing the sequences to this panel
							parametersPanel.setMinimum(); // check the maximum cutoff to use
							parametersPanel.setPathExecutables(menuGUI.getMegablastPath(), menuGUI.getFormatdbPath());
						}
					} else if (i == 3) {
						// Results, Visualize and Export read from parametersPanel each time they
						// are selected, so they always show the latest values held there; no check
						// is made here that a run has happened.
						resultsPanel.setMotuDataList(parametersPanel.getMotuDataList()); // passing the motulist to this panel
						resultsPanel.setCutoffComboBox(parametersPanel.getCutoff()); // passing the cutoff used
						resultsPanel.setTextEditorPane();
					} else if (i == 4) {
						visualizePanel.setMotuDataList(parametersPanel.getMotuDataList()); // passing the motulist to this panel 
						visualizePanel.setCutoff(parametersPanel.getCutoff()); // passing the cutoff used
						visualizePanel.setMeanLength(parametersPanel.getMeanLength());
						visualizePanel.setGraph();
					} else if (i == 5) {
						exportPanel.setMotuDataList(parametersPanel.getMotuDataList());
						exportPanel.setNWData(parametersPanel.getNWData());
						exportPanel.setNumber2Name(parametersPanel.getNumber2Name());
						exportPanel.setParameter(parametersPanel.getParameter());
						// Unused sequences are passed only when Preprocess has filtered; otherwise
						// Export receives null.
						if (preprocessPanel.getIsModified()) {
							exportPanel.setUnusedSequences(preprocessPanel.getUnusedSequences());
						} else {
							exportPanel.setUnusedSequences(null);
						}						
						exportPanel.setCharts(parametersPanel.getMinLength()); // need the minimum length with which the cutoff was run
						exportPanel.setCheckBoxes();
					}
				}
			});
		}
		return mainTabbedPane;
	}


	public MainGUI(String megablast, String formatdb, String matrix) {
		System.setProperty("com.apple.mrj.application.apple.menu.about.name", "MOTU define");  // Apple-specific code to include the application name in the menu bar.

		initialize(megablast, formatdb, matrix);
	}


	// method that initializes the content of the application
	private void initialize(String megablast, String formatdb, String matrix) {
		jFrame = new JFrame();
		// The menu must exist before the content pane is built, because getJContentPane and the
		// Parameters hand-off both call menuGUI.
		menuGUI = new MenuGUI(jFrame);
		jFrame.setSize(1000, 700);
		jFrame.setResizable(false);
		jFrame.setContentPane(getJContentPane());
		jFrame.setTitle("jMOTU");

		// setExecutables keeps the paths only when both are non-null. Otherwise both stay null,
		// and the warning below is shown.
		menuGUI.setExecutables(megablast, formatdb);
		// A Swing component has only one parent, so this moves the bar out of the content pane,
		// where getJContentPane added it, into the frame's menu bar slot.
		jFrame.setJMenuBar(menuGUI.getJJMenuBar());

		// setting the butterfly icon
		int os = menuGUI.getOS();
		// Per getOS, 1 is Linux and 2 is Windows; Mac (0) and other systems (-1) keep the default
		// icon.
		if (os == 1 || os == 2) {
			URL butterflyURL = getClass().getResource("/images/butterfly.png");
			ImageIcon icon = new ImageIcon(butterflyURL);
			jFrame.setIconImage(icon.getImage());
		}

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int s_width = screenSize.width;
		int s_height = screenSize.height;
		Dimension frameSize = jFrame.getSize();
		int f_width = frameSize.width;
		int f_height = frameSize.height;
		// Centres the 1000x700 frame; for example, on a 1920x1080 screen x = 960 - 500 = 460 and y
		// = 540 - 350 = 190.
		int x = s_width/2 - f_width/2; 
		int y = s_height/2 - f_height/2;
		jFrame.setLocation(x, y);

		// Closing does nothing by itself. The listener below asks for confirmation and exits only
		// on Yes. Paths are saved only when they are neither null nor empty.
		jFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		jFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				int value = DialogGUI.showQuestion("Are you sure you want to exit?", "Confirm exit");
				if (value == JOptionPane.YES_OPTION) {
					if (menuGUI.getMegablastPath() != null && !menuGUI.getMegablastPath().equals("")) {
						PropertiesMOTU.updateProperties("megablast", menuGUI.getMegablastPath());
					}
					if (menuGUI.getFormatdbPath() != null && !menuGUI.getFormatdbPath().equals("")) {
						PropertiesMOTU.updateProperties("formatdb", menuGUI.getFormatdbPath());
					}
					System.exit(0);
				}
			}
		});

		jFrame.setVisible(true);

		// show warning message if either megablast or formatdb not found at initialization
		if (menuGUI.getMegablastPath() == null || menuGUI.getFormatdbPath() == null) {
			DialogGUI.showInfo("jMOTU relies upon the megablast and formatdb executables.\n" +
					"You can set their path by clicking on the Executables Menu."
					, "megablast and formatdb");
		}
	}


	/**
	 * Built once and cached. Its null layout means the tab pane appears only through the bounds
	 * (16, 25, 960, 620) set in getMainTabbedPane.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getMainTabbedPane(), null);
			jContentPane.add(menuGUI.getJJMenuBar(), null);
		}
		return jContentPane;
	}
	
}
