/*
 * Shows a modal welcome dialog that describes the accepted input formats, length filtering and the
 * text and chart output. It has an OK button that closes it. Everything happens in the
 * constructor, which sizes, centres, fills and displays the dialog. Because the dialog is modal,
 * the final show() call blocks, so new WelcomeGUI() returns only after the user dismisses the
 * dialog.
 */
package main;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * <p>
 * This class (GUI) provides a Welcome to the user.  
 * </p>
 */
public class WelcomeGUI extends JDialog {

	private static final long serialVersionUID = 1L;


	/**
	 * <p>
	 * Constructor for the <code>WelcomeGUI</code> class. <br>
	 * The GUI <code>welcomeGUI</code> is initialized here.
	 * </p>
	 *
	 */
	public WelcomeGUI() {
		// Modal dialog owned by Swing's shared hidden frame, with a fixed 400x400 size and
		// absolute positioning.
		super((JFrame) null, "Welcome", true);
		setSize(400, 400);
		Container cp = getContentPane();
		cp.setLayout(null);
		setResizable(false);
		setModal(true);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the dialog; for example, on a 1366x768 screen x = (1366 - 400) / 2 = 483 and y =
		// (768 - 400) / 2 = 184.
		int x = (screenSize.width - getWidth())/2; 
		int y = (screenSize.height - getHeight())/2;
		setLocation(x, y);

		String text = "<html><font size=\"5\" color=\"blue\" face=\"arial\">jMOTU 4.1</font>" +
		"<br><br><font size=\"3\" color=\"black\" face=\"verdana\">" +
		"jMOTU allows you to define MOTU using DNA barcode data, which is either FASTA or NEXUS formatted. " +
		" You can provide single or multiple base-difference discriminants (cutoffs) to define MOTU." +
		"<br><br>jMOTU summarizes the sequence data by displaying the minimum, maximum and mean length of the DNA sequences" +
		" as well as the standard deviation.  To ignore the short sequences, jMOTU allows you to filter your sequences by their length." +
		"<br><br>jMOTU outputs the results in two formats: text and charts.  The charts are basic comparative ones to help you compare the " +
		"results among the cutoffs used. " +
		" These charts are however not appropriate for publication!  You can export the text results and load them in a spreadsheet to make cool charts!" +
		"</font></html>";
		
		JLabel label = new JLabel(text);
		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		// The label covers y 10 to 320, which leaves the strip below it free for the OK button at
		// y 330 to 360.
		label.setBounds(10, 10, 380, 310);
		
		cp.add(label);

		JButton button = new JButton("OK");
		button.setBounds(170, 330, 70, 30);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposing the dialog ends its modal state, so the blocked show() in the
				// constructor returns.
				dispose();
			}
		});
		cp.add(button);

		show();
	}
}
