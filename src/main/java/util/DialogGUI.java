package util;

import javax.swing.JOptionPane;

/**
 * <p>
 * Class (GUI) with the dialogs used throughout the application.
 * </p>
 */
public class DialogGUI {

	/**
	 * <p>
	 * Shows an error message.
	 * </p>
	 * 
	 * @param msg
	 * @param title
	 */
	public static void showError(String msg, String title) {
		JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
	}


	/**
	 * <p>
	 * Shows an information message.
	 * </p>
	 * 
	 * @param msg
	 * @param title
	 */
	public static void showInfo(String msg, String title) {
		JOptionPane.showMessageDialog(null, msg, title, JOptionPane.INFORMATION_MESSAGE);
	}


	/**
	 * <p>
	 * Asks a yes/no question.
	 * </p>
	 * 
	 * @param msg
	 * @param title
	 * @return <code>int</code> the answer, <code>JOptionPane.YES_OPTION</code> (0) for yes
	 */
	public static int showQuestion(String msg, String title) {
		return JOptionPane.showConfirmDialog(null, msg, title, JOptionPane.YES_NO_OPTION);
	}


	/**
	 * <p>
	 * Asks for the path of an executable, with the current path filled in.
	 * </p>
	 * 
	 * @param msg
	 * @param title
	 * @param path the current path
	 * @return String the typed path, or null on cancel
	 */
	public static String showExecQuestion(String msg, String title, String path) {
		return (String) JOptionPane.showInputDialog(null, msg, title, JOptionPane.QUESTION_MESSAGE, null, null, path);
	}
}
