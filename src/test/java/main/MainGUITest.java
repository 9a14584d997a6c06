/*
 * Tests drive the program's window and menus on the Swing event thread through the Dialogs helper,
 * which answers each modal dialog from a queue and records its text. Each test queues answers with
 * Dialogs.expect before the action that opens dialogs, then checks components, recorded text or
 * saved settings. The exit test points user.home at a temporary folder, so PropertiesMOTU keeps
 * its settings file there, and turns System.exit into an exception so the test process survives.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import util.PropertiesMOTU;

public class MainGUITest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startOpensSixTabsAndMenusAndAsksForExecutables() throws Exception {
		// With nothing queued, an input dialog opened by the start is cancelled and a question
		// gets yes; only its recorded text is checked below.
		Dialogs.expect();
		JFrame frame = Dialogs.start(() -> new MainGUI(null, null, null));
		assertEquals(new Dimension(1000, 700), frame.getSize());
		JTabbedPane tabs = Dialogs.find(frame.getContentPane(), JTabbedPane.class, null);
		assertEquals(6, tabs.getTabCount());
		assertTrue(tabs.isEnabledAt(0));
		for (int i = 1; i < 6; i++) {
			assertFalse(tabs.isEnabledAt(i));
		}
		JMenuBar bar = frame.getJMenuBar();
		String[] menus = { "File", "Edit", "Executables", "Help" };
		for (int i = 0; i < menus.length; i++) {
			assertEquals(menus[i], bar.getMenu(i).getText());
		}
		assertTrue(Dialogs.seenText(), Dialogs.seenText().contains("megablast and formatdb"));
		frame.dispose();
	}

	@Test
	public void exitSavesThePathsThatTheNextStartReads() throws Exception {
		// user.home must change before any setting is read, as PropertiesMOTU builds the file path
		// from it on each call; the "other" key checks at the end that saving the paths keeps
		// unrelated keys.
		System.setProperty("user.home", tmp.getRoot().getPath());
		PropertiesMOTU.updateProperties("other", "kept");
		JFrame frame = Dialogs.start(() -> new MainGUI(null, null, null));
		JMenuBar bar = frame.getJMenuBar();
		// The typed path answers the input dialog that the first item of the third menu opens.
		Dialogs.expect("/opt/megablast");
		Dialogs.run(bar.getMenu(2).getItem(0)::doClick);
		Dialogs.expect("/opt/formatdb");
		Dialogs.run(bar.getMenu(2).getItem(1)::doClick);

		// File > Exit answered yes, stopped where it would quit
		System.setSecurityManager(new SecurityManager() {
			// Throwing here makes the exit surface as an InvocationTargetException from
			// invokeAndWait, its cause carrying "exit".
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}

			// Left empty so every other permission passes, including removing this manager in the
			// finally block.
			public void checkPermission(Permission perm) {
			}
		});
		try {
			Dialogs.expect();
			Dialogs.run(bar.getMenu(0).getItem(0)::doClick);
			fail("no exit");
		} catch (InvocationTargetException e) {
			assertEquals("exit", e.getCause().getMessage());
		}
		assertTrue(Dialogs.seenText().contains("Are you sure you want to exit?"));
		// The path was stored before the exit call, since checkExit only stops the process from
		// ending.
		assertEquals("/opt/megablast", PropertiesMOTU.getProperty("megablast"));

		// the close box saves too
		Dialogs.expect("/opt/megablast2");
		Dialogs.run(bar.getMenu(2).getItem(0)::doClick);
		try {
			JFrame closed = frame;
			// A final copy is needed because the lambda cannot capture frame, which is reassigned
			// below.
			Dialogs.run(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
			fail("no exit");
		} catch (InvocationTargetException e) {
			assertEquals("exit", e.getCause().getMessage());
		} finally {
			// Removing the manager lets later tests and the JVM exit normally.
			System.setSecurityManager(null);
		}
		assertEquals("kept", PropertiesMOTU.getProperty("other"));

		Dialogs.expect();
		// With nothing queued the two inputs are cancelled; their bracketed prefilled values show
		// which paths the new start read.
		frame = Dialogs.start(() -> Main.main(new String[0]));
		assertFalse(Dialogs.seenText().contains("megablast and formatdb"));
		Dialogs.run(frame.getJMenuBar().getMenu(2).getItem(0)::doClick);
		Dialogs.run(frame.getJMenuBar().getMenu(2).getItem(1)::doClick);
		assertTrue(Dialogs.seenText(), Dialogs.seenText().contains("[/opt/megablast2]"));
		assertTrue(Dialogs.seenText(), Dialogs.seenText().contains("[/opt/formatdb]"));
		frame.dispose();
	}

	@Test
	public void editCopiesAndPastesBetweenFields() throws Exception {
		MenuGUI menu = new MenuGUI(new JFrame());
		JTextField from = new JTextField("COI barcode");
		JTextField to = new JTextField();
		JFrame frame = new JFrame();
		JPanel panel = new JPanel();
		panel.add(from);
		panel.add(to);
		frame.setContentPane(panel);
		frame.pack();
		Dialogs.run(() -> frame.setVisible(true));
		focus(from);
		Dialogs.run(() -> from.selectAll());
		Dialogs.run(menu.getEditCopyMenu()::doClick);
		focus(to);
		Dialogs.run(menu.getEditPasteMenu()::doClick);
		assertEquals("COI barcode", to.getText());
		focus(from);
		Dialogs.run(() -> from.selectAll());
		Dialogs.run(menu.getEditCutMenu()::doClick);
		assertEquals("", from.getText());
		frame.dispose();
	}

	/**
	 * Focus requests are asynchronous, so this retries up to 50 times, 100 ms apart, and returns
	 * quietly if focus never comes, leaving the asserts to fail.
	 */
	private void focus(JTextField field) throws Exception {
		for (int i = 0; i < 50 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != field; i++) {
			Dialogs.run(() -> field.requestFocusInWindow());
			Thread.sleep(100);
		}
	}

	@Test
	public void setPathAsksAgainOnEmptyAndCancelKeepsThePath() throws Exception {
		MenuGUI menu = new MenuGUI(new JFrame());
		menu.setExecutables("/usr/bin/megablast", "/usr/bin/formatdb");
		// The empty answer is refused and the dialog asked again, taking the second queued path.
		Dialogs.expect("", "/opt/megablast");
		Dialogs.run(menu.getExecMegablastMenu()::doClick);
		assertEquals("/opt/megablast", menu.getMegablastPath());
		assertTrue(Dialogs.seenText().contains("[/usr/bin/megablast]"));
		assertTrue(Dialogs.seenText().contains("Please enter the path to the megablast executable"));
		// Nothing queued, so the dialog is cancelled and the earlier path must stay.
		Dialogs.expect();
		Dialogs.run(menu.getExecMegablastMenu()::doClick);
		assertEquals("/opt/megablast", menu.getMegablastPath());
	}

	@Test
	public void helpShowsWelcomeAboutAndTheManual() throws Exception {
		MenuGUI menu = new MenuGUI(new JFrame());
		Dialogs.expect();
		Dialogs.run(menu.getHelpWelcomeMenu()::doClick);
		Dialogs.run(menu.getHelpAboutMenu()::doClick);
		assertTrue(Dialogs.seenText().contains("Welcome: "));
		assertTrue(Dialogs.seenText().contains("About: "));
		// Only the first four bytes, the PDF header, are checked, with the path taken from the
		// working directory.
		byte[] manual = Files.readAllBytes(Paths.get("doc/USER_MANUAL.pdf"));
		assertEquals("%PDF", new String(manual, 0, 4, "US-ASCII"));
	}
}
