package main;

import javax.swing.SwingUtilities;

import util.PropertiesMOTU;

/**
 * <p>
 * Starts the application with the paths of the executables saved at the last exit.
 * </p>
 */
public class Main {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MainGUI(PropertiesMOTU.getProperty("megablast"), PropertiesMOTU.getProperty("formatdb"), null);
			}
		});
	}
}
