package main;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.text.DefaultEditorKit;

import util.DialogGUI;
import util.PropertiesMOTU;

// MenuGUI of the application

/**
 * <p>
 * Class (GUI) responsible for including menus in the application.
 * </p>
 */
public class MenuGUI {

	private JMenuBar menuBar = null;
	private JMenu fileMenu = null;
	private JMenu editMenu = null;
	private JMenu execMenu = null;
	private JMenu helpMenu = null;
	private JMenuItem fileExitMenu = null;
	private JMenuItem editCutMenu = null;
	private JMenuItem editCopyMenu = null;
	private JMenuItem editPasteMenu = null;
	private JMenuItem execMegablastMenu = null;
	private JMenuItem execFormatdbMenu = null;
	private JMenuItem helpWelcomeMenu = null;
	private JMenuItem helpUserManualMenu = null;
	private JMenuItem helpAboutMenu = null;

	/**
	 * Both paths stay null until setExecutables or the Executables menu sets them. MainGUI treats
	 * null as not configured.
	 */
	private String megablast = null;
	private String formatdb = null;

	private JFrame mainFrame;


	/**
	 * <p>
	 * Method that returns a <code>JMenuBar</code>.
	 * </p>
	 * 
	 * @return JMenuBar <code>menuBar</code>
	 */
	public JMenuBar getJJMenuBar() {
		// All the getters in this class build their item on the first call and return that same
		// instance afterwards. Listeners are therefore attached once.
		if (menuBar == null) {
			menuBar = new JMenuBar();
			// Width 0 with height 25: only the height is requested.
			menuBar.setPreferredSize(new Dimension(0, 25));
			menuBar.setEnabled(true);
			menuBar.add(getFileMenu());
			menuBar.add(getEditMenu());
			menuBar.add(getExecMenu());
			menuBar.add(getHelpMenu());
		}
		return menuBar;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenu</code>.<br>
	 * The <code>fileMenu</code> is added to the <code>menuBar</code>
	 * </p>
	 * 
	 * @return JMenu <code>fileMenu</code> 
	 */
	public JMenu getFileMenu() {
		if (fileMenu == null) {
			fileMenu = new JMenu();
			fileMenu.setText("File");
			fileMenu.setPreferredSize(new Dimension(41, 41));
			fileMenu.add(getFileExitMenu());
		}
		return fileMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenuItem</code>.<br>
	 * The <code>fileExitMenu</code> is added to the <code>fileMenu</code>
	 * </p>
	 * 
	 * @return JMenuItem <code>fileExitMenu</code>
	 */
	public JMenuItem getFileExitMenu() {
		if (fileExitMenu == null) {
			fileExitMenu = new JMenuItem();
			fileExitMenu.setText("Exit");
			fileExitMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int value = DialogGUI.showQuestion("Are you sure you want to exit?", "Confirm exit");
					if (value == JOptionPane.YES_OPTION) {
						if (getMegablastPath() != null) {
							PropertiesMOTU.updateProperties("megablast", getMegablastPath());
						}
						if (getFormatdbPath() != null) {
							PropertiesMOTU.updateProperties("formatdb", getFormatdbPath());
						}
						// The frame is disposed after the paths are saved, then the JVM exits.
						mainFrame.dispose();
						System.exit(0);
					}
				}
			});
		}
		return fileExitMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenu</code>.<br>
	 * The <code>editMenu</code> is added to the <code>menuBar</code>
	 * </p>
	 * 
	 * @return JMenu <code>editMenu</code> 
	 */
	public JMenu getEditMenu() {
		if (editMenu == null) {
			editMenu = new JMenu();
			editMenu.setText("Edit");
			editMenu.setPreferredSize(new Dimension(41, 41));
			editMenu.add(getEditCutMenu());
			editMenu.add(getEditCopyMenu());
			editMenu.add(getEditPasteMenu());
		}
		return editMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenuItem</code>.<br>
	 * The <code>editCutMenu</code> is added to the <code>editMenu</code>
	 * </p>
	 * 
	 * @return JMenuItem <code>editCutMenu</code>
	 */
	public JMenuItem getEditCutMenu() {
		if (editCutMenu == null) {
			// The DefaultEditorKit actions work on the text component that last had focus, so one
			// menu item serves every text field.
			editCutMenu = new JMenuItem(new DefaultEditorKit.CutAction());
			editCutMenu.setText("Cut");
		}
		return editCutMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenuItem</code>.<br>
	 * The <code>editCopyMenu</code> is added to the <code>editMenu</code>
	 * </p>
	 * 
	 * @return JMenuItem <code>editCopyMenu</code>
	 */
	public JMenuItem getEditCopyMenu() {
		if (editCopyMenu == null) {
			editCopyMenu = new JMenuItem(new DefaultEditorKit.CopyAction());
			editCopyMenu.setText("Copy");
		}
		return editCopyMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenuItem</code>.<br>
	 * The <code>editPasteMenu</code> is added to the <code>editMenu</code>
	 * </p>
	 * 
	 * @return JMenuItem <code>editPasteMenu</code>
	 */
	public JMenuItem getEditPasteMenu() {
		if (editPasteMenu == null) {
			editPasteMenu = new JMenuItem(new DefaultEditorKit.PasteAction());
			editPasteMenu.setText("Paste");
		}
		return editPasteMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenu</code>.<br>
	 * The <code>execMenu</code> is added to the <code>menuBar</code>
	 * </p>
	 * 
	 * @return JMenu <code>execMenu</code> 
	 */
	public JMenu getExecMenu() {
		if (execMenu == null) {
			execMenu = new JMenu();
			execMenu.setText("Executables");
			execMenu.setPreferredSize(new Dimension(100, 41));
			execMenu.add(getExecMegablastMenu());
			execMenu.add(getExecFormatdbMenu());
		}
		return execMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenuItem</code>.<br>
	 * The <code>execMegablastMenu</code> is added to the <code>execMenu</code>
	 * </p>
	 * 
	 * @return JMenuItem <code>execMegablastMenu</code>
	 */
	public JMenuItem getExecMegablastMenu() {
		if (execMegablastMenu == null) {
			execMegablastMenu = new JMenuItem();
			execMegablastMenu.setText("Set path - megablast");
			execMegablastMenu.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {
					String blast = DialogGUI.showExecQuestion("Is this the correct path for the megablast executable?\n" +
							"If not, please type in the correct one.", 
							"Set megablast", megablast);
					// Cancelling the first prompt keeps the current path.
					if (blast == null) {
						blast = megablast;
					}
					// An empty entry is asked for again. Only a non-empty entry or cancel ends the
					// loop, and cancelling here stores null.
					while (blast != null && blast.equals("")) {
						DialogGUI.showError("jMOTU relies upon the megablast executable from NCBI's BLAST package.\n" +
								"Please enter the path to the megablast executable.", "megablast"); 
						blast = DialogGUI.showExecQuestion("Is this the correct path for the megablast executable?\n" +
								"If not, please type in the correct one.", 
								"Set megablast", megablast);
					}
					megablast = blast;
				}
			});
		}
		return execMegablastMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenuItem</code>.<br>
	 * The <code>execFormatdbMenu</code> is added to the <code>execMenu</code>
	 * </p>
	 * 
	 * @return JMenuItem <code>execFormatdbMenu</code>
	 */
	public JMenuItem getExecFormatdbMenu() {
		if (execFormatdbMenu == null) {
			execFormatdbMenu = new JMenuItem();
			execFormatdbMenu.setText("Set path - formatdb");
			execFormatdbMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String format = DialogGUI.showExecQuestion("Is this the correct path for the formatdb " +
							"executable?\n" +
							"If not, please type in the correct one.", 
							"Set formatdb", formatdb);
					// Same rules as the megablast item: cancel keeps the current path, and an
					// empty entry is asked for again.
					if (format == null) {
						format = formatdb;
					}
					while (format != null && format.equals("")) {
						DialogGUI.showError("jMOTU relies upon the formatdb executable from NCBI's BLAST package.\n" +
								"Please enter the path to the formatdb executable.", "formatdb"); 
						format = DialogGUI.showExecQuestion("Is this the correct path for the formatdb executable?\n" +
								"If not, please type in the correct one.", 
								"Set formatdb", format);
					}
					formatdb = format;

				}
			});
		}
		return execFormatdbMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenu</code>.<br>
	 * The <code>helpMenu</code> is added to the <code>menuBar</code>
	 * </p>
	 * 
	 * @return JMenu <code>helpMenu</code> 
	 */
	public JMenu getHelpMenu() {
		if (helpMenu == null) {
			helpMenu = new JMenu();
			helpMenu.setText("Help");
			helpMenu.setPreferredSize(new Dimension(41, 41));
			helpMenu.add(getHelpWelcomeMenu());
			helpMenu.add(getUserManualMenu());
			helpMenu.add(getHelpAboutMenu());
		}
		return helpMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenuItem</code>.<br>
	 * The <code>helpWelcomeMenu</code> is added to the <code>helpMenu</code>
	 *<p/>
	 * 
	 * @return JMenuItem <code>helpWelcomeMenu</code>
	 * 
	 */
	public JMenuItem getHelpWelcomeMenu() {
		if (helpWelcomeMenu == null) {
			helpWelcomeMenu = new JMenuItem();
			helpWelcomeMenu.setText("Welcome");
			helpWelcomeMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new WelcomeGUI();
				}
			});
		}
		return helpWelcomeMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenuItem</code>.<br>
	 * The <code>helpUserManualMenu</code> is added to the <code>helpMenu</code>
	 * <p/>
	 * 
	 * @return JMenuItem <code>helpUserManualMenu</code>
	 */
	public JMenuItem getUserManualMenu() {
		if (helpUserManualMenu == null) {
			helpUserManualMenu = new JMenuItem();
			helpUserManualMenu.setText("User manual");
			helpUserManualMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A relative path, resolved against the working directory of the process.
					String pdf = "doc/USER_MANUAL.pdf";
					int os = getOS();
					// Other platforms (getOS returning -1) launch nothing. A failed launch is
					// shown in an error dialog.
					try {
						if (os == 0) {
							Runtime.getRuntime().exec("/usr/bin/open " + pdf); // Mac OS
						} else if (os == 1) {
							Runtime.getRuntime().exec("/usr/bin/xpdf " + pdf); // linux system
						} else if (os == 2) {
							Runtime.getRuntime().exec("rundll32.exe url.dll,FileProtocolHandler " + pdf); // Windows						
						}
					} catch (IOException ie) {
						DialogGUI.showError(ie.getMessage(), "Error");
					}

				}
			});
		}
		return helpUserManualMenu;
	}


	/**
	 * <p>
	 * Method that returns a <code>JMenuItem</code>.<br>
	 * The <code>helpAboutMenu</code> is added to the <code>helpMenu</code>
	 * <p/>
	 * 
	 * @return JMenuItem <code>helpAboutMenu</code>
	 */
	public JMenuItem getHelpAboutMenu() {
		if (helpAboutMenu == null) {
			helpAboutMenu = new JMenuItem();
			helpAboutMenu.setText("About");
			helpAboutMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					new AboutGUI();
				}
			});
		}
		return helpAboutMenu;
	}


	/**
	 * <p>
	 * Constructor for the <code>MenuGUI</code> class. <br>
	 * The <code>JFrame</code> is also initialized here.
	 * </p>
	 * 
	 * @param mainFrame
	 */
	public MenuGUI(JFrame mainFrame) {
		this.mainFrame = mainFrame;
	}


	/**
	 * <p>
	 * Method that returns the path of the megablast executable.
	 * </p>
	 * 
	 * @return String <code>megablast</code>
	 */
	public String getMegablastPath() {
		return megablast;
	}
	

	/**
	 * <p>
	 * Method that returns the path of the formatdb executable.
	 * </p>
	 * 
	 * @return String <code>formatdb</code>
	 */
	public String getFormatdbPath() {
		return formatdb;
	}
	
	
	/**
	 * Runs "locate megablast" and keeps the first output line. A later line ending in the
	 * separator plus "megablast" replaces it. Example: given "/opt/megablast.txt" then
	 * "/usr/bin/megablast", it returns the second. Returns "" if exec fails and null if locate
	 * prints nothing.
	 */
	private String getSystemMegablastPathUnix() {

		String ans = "";
		
		String cmd = "locate megablast";
		Process process;
		try {
			process = Runtime.getRuntime().exec(cmd);
			InputStream result = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(result);
			BufferedReader br = new BufferedReader(isr);
			ans = br.readLine();
			String line = null;
			while ((line = br.readLine()) != null) {
				if (line.endsWith(File.separator + "megablast")) {
					ans = line;
					break;
				}
			}
		} catch (IOException ie) {
		}
		return ans;
	}
	

	/**
	 * Same search as getSystemMegablastPathUnix, for lines ending in the separator plus
	 * "formatdb".
	 */
	private String getSystemFormatPathUnix() {

		String ans = "";
		
		String cmd = "locate formatdb";
		Process process;
		try {
			process = Runtime.getRuntime().exec(cmd);
			InputStream result = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(result);
			BufferedReader br = new BufferedReader(isr);
			ans = br.readLine();
			String line = null;
			while ((line = br.readLine()) != null) {
				if (line.endsWith(File.separator + "formatdb")) {
					ans = line;
					break;
				}
			}
		} catch (IOException ie) {
		}
		
		return ans;
	}
	
	
	// default location of megablast and formatdb on Windows: C:\Program Files\BLAST
	private String getMegablastPathWindows() {
		// On Windows, where the separator is "\", this gives C:\Program Files\BLAST\megablast.exe.
		return "C:" + File.separator + "Program Files" + File.separator + "BLAST" 
		+ File.separator + "megablast.exe";
	}
	
	
	private String getFormatdbPathWindows() {
		return "C:" + File.separator + "Program Files" + File.separator + "BLAST" 
		+ File.separator + "formatdb.exe";
	}


	/**
	 * <p>
	 * Sets the paths of both executables, only if neither of them is null.
	 * </p>
	 * 
	 * @param megablast
	 * @param formatdb
	 */
	public void setExecutables(String megablast, String formatdb) {
		// Both paths are set together or not at all. If either argument is null, both fields keep
		// their earlier values.
		if (megablast != null && formatdb != null) {
			this.megablast = megablast;
			this.formatdb = formatdb;
		}
	}


	/**
	 * <p>
	 * Method that returns an integer corresponding to the platform on which the application runs.<br>
	 * 0 : MAC<br>
	 * 1 : Linux<br>
	 * 2 : Windows<br>
	 * -1 : other
	 * </p>
	 * 
	 * @return <code>int</code>
	 */
	public int getOS() {
		// Prefix tests, so "Mac OS X" gives 0. Every branch returns, so the chained ifs act as
		// else-if.
		String os = System.getProperty("os.name");
		if (os.startsWith("Mac OS")) {
			return 0;
		} if (os.startsWith("Linux")) {
			return 1;
		} if (os.startsWith("Windows")) {
			return 2;
		}
		return -1;
	}

}
