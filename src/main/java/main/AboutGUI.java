/*
 * Shows a fixed-size modal dialog with the program's version and credits as HTML text, plus an OK
 * button that closes it. The constructor does all the work: it sizes, centres, fills and displays
 * the dialog, so creating an instance is enough to show it.
 */
package main;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class AboutGUI extends JDialog {

	private static final long serialVersionUID = 1L;


	public AboutGUI() {
		super((JFrame) null, "About", true);
		setSize(400, 400);
		Container cp = getContentPane();
		// With a null layout, nothing is placed automatically; the label and button below appear
		// only because each is given explicit bounds inside the 400x400 window.
		cp.setLayout(null);
		setResizable(false);
		setModal(true);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the dialog on the screen; for example, on a 1280x800 screen x = (1280 - 400) / 2
		// = 440 and y = (800 - 400) / 2 = 200.
		int x = (screenSize.width - getWidth())/2; 
		int y = (screenSize.height - getHeight())/2;
		setLocation(x, y);

		String text = "<html><font size=\"5\" color=\"blue\" face=\"arial\">jMOTU 4.1</font>" +
		"<br><br><font size=\"3\" color=\"black\" face=\"verdana\">" +
		"jMOTU was first developed during Jane Doe's summer project for the MSc Bioinformatics programme in the School of Biological Sciences at the University of Edinburgh." +
		"<br><br>jMOTU is a re-engineered version of the MOTU_define.pl (Perl) by Smith J and Jones K, in an attempt to provide a nice interface to the application " +
		"and to improve the underlying algorithm." +
		"<br><br>More information about jMOTU can be found at www.motu-project.example " + 
		"<br><br>Jane Doe " +
		"<br>Jan 2009</font></html>";
		JLabel label = new JLabel(text);
		label.setBounds(10, 10, 380, 310);
		
		cp.add(label);

		JButton button = new JButton("OK");
		button.setBounds(170, 330, 70, 30);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		cp.add(button);

		// Because the dialog is modal, show() blocks until dispose() runs, so new AboutGUI()
		// returns only after the user has closed the dialog.
		show();
	}
}
