package input;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.biojava.bio.seq.db.HashSequenceDB;
import org.biojava.bio.seq.db.SequenceDB;

// SKELETON, being written
public class InputGUI {
	public InputGUI(JTabbedPane mainPane) {}
	public JPanel getJPanel() { return new JPanel(); }
	public SequenceDB getSelectedSequences() { return new HashSequenceDB(); }
}
