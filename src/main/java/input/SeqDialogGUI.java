package input;

// SKELETON, being written
public class SeqDialogGUI {
	public SeqDialogGUI(String[] repeatedIds) {}
}
