package input;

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
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * <p>
 * This class (GUI) lists the FASTA headers that are used more than once in the dataset.
 * </p>
 */
public class SeqDialogGUI extends JDialog {

	private static final long serialVersionUID = 1L;


	/**
	 * <p>
	 * Constructor for the <code>SeqDialogGUI</code> class. <br>
	 * The modal dialog is built and shown here, so the constructor returns only after OK has
	 * closed it.
	 * </p>
	 * 
	 * @param repeatedIds the headers used more than once
	 */
	public SeqDialogGUI(String[] repeatedIds) {
		super((JFrame) null, "Repeated headers", true);
		setSize(400, 400);
		Container cp = getContentPane();
		cp.setLayout(null);
		setResizable(false);
		setModal(true);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		int x = (screenSize.width - getWidth())/2; 
		int y = (screenSize.height - getHeight())/2;
		setLocation(x, y);

		JLabel label = new JLabel("<html>The following FASTA headers are used more than once:</html>");
		label.setFont(new Font("Arial", Font.PLAIN, 12));
		label.setBounds(10, 10, 380, 40);

		cp.add(label);

		JList<String> list = new JList<String>(repeatedIds);
		list.setFont(new Font("Arial", Font.PLAIN, 12));
		JScrollPane scrollPane = new JScrollPane(list);
		scrollPane.setBounds(10, 55, 375, 265);

		cp.add(scrollPane);

		JButton button = new JButton("OK");
		button.setBounds(170, 330, 70, 30);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		cp.add(button);

		// The dialog is modal, so this blocks until OK disposes it.
		show();
	}
}
