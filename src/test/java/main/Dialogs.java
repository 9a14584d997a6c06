package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper that answers the modal dialogs of the program as a user would, and records what
 * they said. Questions and file choosers take the next queued answer (an Integer option, a
 * String to type or a File to choose); with none queued a question gets yes and an input or a
 * chooser is cancelled. Message dialogs get OK, other dialogs their OK button.
 */
public class Dialogs {

	public static final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
	public static final ConcurrentLinkedQueue<Object> answers = new ConcurrentLinkedQueue<Object>();

	static {
		Thread thread = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(Dialogs::answer);
				} catch (Exception e) {
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** Runs an action on the event thread and returns when it ends, its dialogs answered. */
	public static void run(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** Runs a start and returns the window it opened. */
	public static JFrame start(Runnable start) throws Exception {
		List<Frame> before = Arrays.asList(Frame.getFrames());
		run(start);
		run(() -> { });
		for (Frame frame : Frame.getFrames()) {
			if (!before.contains(frame) && frame.isShowing()) {
				return (JFrame) frame;
			}
		}
		return null;
	}

	/** Clears what was seen and queues the answers of the next dialogs. */
	public static void expect(Object... next) {
		seen.clear();
		answers.clear();
		Collections.addAll(answers, next);
	}

	public static String seenText() {
		synchronized (seen) {
			return String.join("\n", seen);
		}
	}

	private static void answer() {
		for (Window window : Window.getWindows()) {
			if (!(window instanceof JDialog) || !window.isShowing()) {
				continue;
			}
			JDialog dialog = (JDialog) window;
			JOptionPane pane = find(dialog, JOptionPane.class, null);
			JFileChooser chooser = find(dialog, JFileChooser.class, null);
			if (pane != null) {
				seen.add(dialog.getTitle() + ": " + pane.getMessage() + " [" + pane.getInitialSelectionValue() + "]");
				if (pane.getWantsInput()) {
					Object typed = answers.poll();
					if (typed != null) {
						pane.setInputValue(typed);
					}
					pane.setValue(typed != null ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION);
				} else if (pane.getOptionType() != JOptionPane.DEFAULT_OPTION && !answers.isEmpty()) {
					pane.setValue(answers.poll());
				} else {
					pane.setValue(JOptionPane.YES_OPTION);
				}
			} else if (chooser != null) {
				Object file = answers.poll();
				if (file instanceof File) {
					chooser.setSelectedFile((File) file);
					chooser.approveSelection();
				} else {
					chooser.cancelSelection();
				}
			} else {
				seen.add(dialog.getTitle() + ": " + text(dialog.getContentPane()));
				find(dialog, AbstractButton.class, "OK").doClick();
			}
		}
	}

	/** The text that a container's labels, text components and lists show. */
	public static String text(Container container) {
		StringBuilder text = new StringBuilder();
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel) {
				text.append(((JLabel) c).getText()).append('\n');
			} else if (c instanceof JTextComponent) {
				text.append(((JTextComponent) c).getText()).append('\n');
			} else if (c instanceof JList) {
				for (int i = 0; i < ((JList<?>) c).getModel().getSize(); i++) {
					text.append(((JList<?>) c).getModel().getElementAt(i)).append('\n');
				}
			}
			if (c instanceof Container) {
				text.append(text((Container) c));
			}
		}
		return text.toString();
	}

	/** The first component of a type inside a container, with the given text or tip when not null. */
	public static <T extends Component> T find(Container container, Class<T> type, String label) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && (label == null || c instanceof AbstractButton && (label.equals(((AbstractButton) c).getText()) || label.equals(((AbstractButton) c).getToolTipText())))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
