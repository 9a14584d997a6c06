/*
 * Drives the main window end to end through its six tabs (input, preprocess, parameters, results,
 * visualize and export) by typing into text fields and clicking buttons through Dialogs.run. Each
 * test builds a window with start, writes FASTA input into a temporary folder, loads it, and then
 * works tab by tab. The run helper chains a load, a 250-base filter and a run over cutoffs 0 to
 * 10; later tabs are enabled only after such a run. Dialogs.expect is called before each step that
 * may open a dialog, and Dialogs.seenText is read afterward to check the message. The frame and
 * tabs fields hold the current test's window.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.XYPlot;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tabs, driven through the main window as a user would.
 */
public class TabsTest {

	/**
	 * Each test gets a fresh root folder for its input and exported files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private JFrame frame;
	private JTabbedPane tabs;

	@After
	public void close() {
		// The frame is null when start failed before assigning it.
		if (frame != null) {
			frame.dispose();
		}
	}

	/**
	 * Six sequences of 300 bases: A and B differ by 1 base, B and C by 3 more, D and E by 10, F
	 * is unrelated; and one short sequence of 150 bases.
	 */
	private File dataset() throws Exception {
		// The fixed seed gives the same sequences on every run, so the counts asserted below hold.
		// A and C differ at 150, 40, 120 and 260, which is 4 bases. B and C differ by 3, and D and
		// E by 10.
		Random random = new Random(7);
		String a = random(random, 300);
		String b = mutate(a, 150);
		String c = mutate(b, 40, 120, 260);
		String d = random(random, 300);
		// All ten positions are distinct, so E is exactly 10 bases from D.
		String e = mutate(d, 20, 50, 80, 110, 140, 170, 200, 230, 260, 290);
		return fasta("seqs.fasta", ">seqA\n" + a + "\n>seqB\n" + b + "\n>seqC\n" + c + "\n>seqD\n" + d + "\n>seqE\n" + e
				+ "\n>seqF\n" + random(random, 300) + "\n>short\n" + random(random, 150) + "\n");
	}

	private static String random(Random random, int length) {
		StringBuilder seq = new StringBuilder();
		for (int i = 0; i < length; i++) {
			seq.append("ACGT".charAt(random.nextInt(4)));
		}
		return seq.toString();
	}

	private static String mutate(String seq, int... positions) {
		char[] bases = seq.toCharArray();
		for (int p : positions) {
			// Replaces the base with the next one in ACGT, wrapping T to A, so every listed
			// position changes (G becomes T). A character outside ACGT gives indexOf -1 and
			// becomes A.
			bases[p] = "ACGT".charAt(("ACGT".indexOf(bases[p]) + 1) % 4);
		}
		return new String(bases);
	}

	private File fasta(String name, String text) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	private void start(String megablast, String formatdb) throws Exception {
		Dialogs.expect();
		frame = Dialogs.start(() -> new MainGUI(megablast, formatdb, null));
		// The first tabbed pane in the window. Its indices 0 to 5 are the tabs in the order listed
		// above.
		tabs = Dialogs.find(frame.getContentPane(), JTabbedPane.class, null);
	}

	private Container tab(int i) throws Exception {
		// Selection goes through Dialogs.run so the tab's listeners fire as they would on a user's
		// click. Some tabs react to being selected, for example by refusing a single sequence.
		Dialogs.run(() -> tabs.setSelectedIndex(i));
		return (Container) tabs.getComponentAt(i);
	}

	private void click(Container tab, String button) throws Exception {
		// The button is looked up by its text.
		Dialogs.run(Dialogs.find(tab, AbstractButton.class, button)::doClick);
	}

	private void type(Container tab, int field, String text) throws Exception {
		Dialogs.run(() -> fields(tab, field).setText(text));
	}

	private static JTextField fields(Container container, int index) {
		// The one-element array is a counter shared by the recursive calls. Fields are therefore
		// counted across the whole tree in depth-first order, so index 1 means the second text
		// field met.
		int[] left = { index };
		return find(container, left);
	}

	private static JTextField find(Container container, int[] left) {
		for (java.awt.Component c : container.getComponents()) {
			// The compare comes before the decrement, so index 0 matches the first field. Each
			// field that does not match uses up one count.
			if (c instanceof JTextField && left[0]-- == 0) {
				return (JTextField) c;
			}
			// A JTextField is itself a Container, so it is searched too. The result is null when
			// there are fewer than index + 1 fields.
			if (c instanceof Container) {
				JTextField found = find((Container) c, left);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void load(File path) throws Exception {
		Container input = tab(0);
		type(input, 0, path.getPath());
		Dialogs.expect();
		click(input, "Load");
	}

	/** Loads the dataset, filters out the short sequence and runs the cutoffs 0 to 10. */
	private void run() throws Exception {
		start("/usr/bin/megablast", "/usr/bin/formatdb");
		load(dataset());
		Container preprocess = tab(1);
		// Drops only the 150-base "short" sequence.
		type(preprocess, 0, "250");
		click(preprocess, "Filter");
		Container parameters = tab(2);
		type(parameters, 0, "0");
		type(parameters, 1, "10");
		Dialogs.expect();
		click(parameters, "Run");
	}

	private String text(int tab, String view) throws Exception {
		Container results = tab(tab);
		click(results, view);
		JEditorPane pane = Dialogs.find(results, JEditorPane.class, null);
		// Runs of whitespace are collapsed to one space, so assertions such as " 0 6 1 5" match
		// whatever the layout.
		return pane.getDocument().getText(0, pane.getDocument().getLength()).replaceAll("\\s+", " ");
	}

	@Test
	public void inputLoadsAFileShowsItsSizeAndChartAndEnablesTheNextTabs() throws Exception {
		start(null, null);
		load(dataset());
		assertTrue(Dialogs.text(tab(0)).contains("7 sequences have been loaded"));
		ChartPanel chart = Dialogs.find(tab(0), ChartPanel.class, null);
		CategoryPlot plot = (CategoryPlot) chart.getChart().getPlot();
		// 6 of 7 sequences are 201-300 bases long, 1 is 101-200; bars below 10% get no label
		assertEquals("86%", plot.getRenderer().getBaseItemLabelGenerator().generateLabel(plot.getDataset(), 0, 2));
		assertEquals("14%", plot.getRenderer().getBaseItemLabelGenerator().generateLabel(plot.getDataset(), 0, 1));
		assertNull(plot.getRenderer().getBaseItemLabelGenerator().generateLabel(plot.getDataset(), 0, 0));
		// Load enables preprocess and parameters, while the result tabs stay off until a run.
		assertTrue(tabs.isEnabledAt(1) && tabs.isEnabledAt(2));
		assertFalse(tabs.isEnabledAt(3) || tabs.isEnabledAt(4) || tabs.isEnabledAt(5));
		JTable summary = Dialogs.find(tab(1), JTable.class, null);
		assertEquals("7", summary.getValueAt(0, 1).toString());
		assertEquals("150", summary.getValueAt(1, 1).toString());
		assertEquals("300", summary.getValueAt(2, 1).toString());
		// The rows are count, minimum, maximum and mean. The mean is (6 × 300 + 150) / 7 = 1950 /
		// 7 = 278.571…, shown with two decimals.
		assertEquals("278.57", summary.getValueAt(3, 1).toString());
	}

	@Test
	public void inputMendsSpacesListsRepeatsAndLoadsAFolder() throws Exception {
		start(null, null);
		File folder = tmp.newFolder("set");
		Files.write(new File(folder, "one.fasta").toPath(), ">sp 1\nACGTACGTAA\n>sp2\nACGTTTGTAA\n".getBytes());
		Files.write(new File(folder, "two.fasta").toPath(), ">sp2\nACGTTTGTAACC\n>sp3\nACGTTTGTCC\n".getBytes());
		load(folder);
		assertTrue(Dialogs.seenText(), Dialogs.seenText().contains("spaces"));
		// The header with a space was rewritten in the file with an underscore.
		assertTrue(new String(Files.readAllBytes(new File(folder, "one.fasta").toPath())).startsWith(">sp_1\n"));
		assertTrue(Dialogs.seenText(), Dialogs.seenText().contains("Repeated headers: ") && Dialogs.seenText().contains("sp2"));
		assertTrue(Dialogs.text(tab(0)).contains("3 sequences have been loaded"));
		// a repeated id keeps the sequence of the first file read
		String longest = folder.list()[0].equals("two.fasta") ? "12" : "10";
		// File.list gives no fixed order, so the expected maximum depends on which file was read
		// first. sp2 is 12 bases in two.fasta and 10 in one.fasta.
		assertEquals(longest, Dialogs.find(tab(1), JTable.class, null).getValueAt(2, 1).toString());

		// answering no loads nothing
		File spaced = fasta("spaced.fasta", ">a b\nACGT\n>c\nACGA\n");
		Dialogs.expect(1);
		type(tab(0), 0, spaced.getPath());
		click(tab(0), "Load");
		// The count is still 3 from the folder.
		assertTrue(Dialogs.text(tab(0)).contains("3 sequences have been loaded"));
	}

	@Test
	public void inputRefusesBadPathsAndOneSequenceIsNotEnough() throws Exception {
		start(null, null);
		// An empty path and a missing file each give an error and leave preprocess disabled.
		load(new File(""));
		assertTrue(Dialogs.seenText().startsWith("Error: "));
		load(new File(tmp.getRoot(), "missing.fasta"));
		assertTrue(Dialogs.seenText().startsWith("Error: "));
		assertFalse(tabs.isEnabledAt(1));
		load(fasta("one.fasta", ">only\nACGTACGT\n"));
		Dialogs.expect();
		// The single sequence loads, but selecting preprocess shows the message and the selection
		// stays on input.
		tab(1);
		assertTrue(Dialogs.seenText().contains("There should be two or more sequences"));
		assertEquals(0, tabs.getSelectedIndex());
	}

	@Test
	public void preprocessFiltersByMinimumLengthCopiesResetsAndSaves() throws Exception {
		start(null, null);
		load(dataset());
		Container preprocess = tab(1);
		Dialogs.expect();
		type(preprocess, 0, "x");
		// postActionEvent fires the field's action as pressing Enter would, without clicking
		// Filter.
		Dialogs.run(fields(preprocess, 0)::postActionEvent);
		assertTrue(Dialogs.seenText().contains("A number is required"));
		Dialogs.expect();
		// 301 is above the longest sequence, which has 300 bases.
		type(preprocess, 0, "301");
		click(preprocess, "Filter");
		assertTrue(Dialogs.seenText().contains("should be greater than the"));

		type(preprocess, 0, "250");
		click(preprocess, "Filter");
		assertTrue(Dialogs.text(preprocess).contains("6 out of 7 sequences have been retained"));
		JTable summary = Dialogs.find(preprocess, JTable.class, null);
		assertEquals("Filtered", summary.getColumnName(2));
		assertEquals("6", summary.getValueAt(0, 2).toString());
		assertTrue(Dialogs.find(preprocess, ChartPanel.class, null) != null);

		// Selects row 0, column 1, then extends to row 1, column 2. The copy is the 2×2 block of
		// original and filtered count and minimum: 7 and 6, then 150 and 300.
		Dialogs.run(() -> summary.changeSelection(0, 1, false, false));
		Dialogs.run(() -> summary.changeSelection(1, 2, false, true));
		click(preprocess, "Copy table to clipboard");
		assertEquals("7\t6\n150\t300\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		File unused = new File(tmp.getRoot(), "unused.seq");
		click(preprocess, "Unused sequences");
		Dialogs.expect(unused);
		click(preprocess, "Save FASTA");
		String saved = new String(Files.readAllBytes(unused.toPath()));
		assertTrue(saved.startsWith(">short"));
		// The text starts with ">", so split gives one more piece than there are records.
		assertEquals(1, saved.split(">").length - 1);

		click(preprocess, "Reset");
		// After Reset the filtered column's header is three spaces.
		assertEquals("   ", Dialogs.find(preprocess, JTable.class, null).getColumnName(2));

		// a new load drops the filter, also when Parameters is opened first
		type(preprocess, 0, "250");
		click(preprocess, "Filter");
		load(fasta("three.fasta", ">n1\nACGTACGTAA\n>n2\nACGTTTGTAA\n>n3\nACGTTTGTCC\n"));
		assertTrue(Dialogs.text(tab(2)).contains("3 sequences will be used"));
		assertEquals("   ", Dialogs.find(tab(1), JTable.class, null).getColumnName(2));
		assertTrue(fields(preprocess, 0).isEnabled() && fields(preprocess, 0).getText().isEmpty());
	}

	@Test
	public void parametersDefinesMotuOfTheFilteredSetForEachCutoff() throws Exception {
		run();
		assertTrue(Dialogs.text(tab(2)).contains("6 sequences will be used"));
		// 299 is one below the 300 bases of the shortest retained sequence.
		assertTrue(Dialogs.text(tab(2)).contains("The maximum cutoff allowed is 299"));
		assertTrue(tabs.isEnabledAt(3) && tabs.isEnabledAt(4) && tabs.isEnabledAt(5));
		String counts = text(3, "Cutoff - No. MOTU");
		// Cutoff 0 gives 6 MOTU. At 1, A and B join for 5. At 3, C (3 from B) joins them for 4. At
		// 10, D and E join for 3.
		assertTrue(counts, counts.contains(" 0 6 1 5 2 5 3 4 4 4 5 4 6 4 7 4 8 4 9 4 10 3"));
	}

	@Test
	public void parametersChecksTheCutoffsAndTheExecutables() throws Exception {
		// The formatdb path does not exist, so only the last range, which passes every range
		// check, reaches the executables check.
		start("/usr/bin/megablast", "/nowhere/formatdb");
		load(dataset());
		Container parameters = tab(2);
		// Each min/max pair matches the error at the same index. A cutoff of 150 is refused
		// because the shortest unfiltered sequence has 150 bases.
		String[][] ranges = { { "a", "3" }, { "-1", "3" }, { "5", "2" }, { "0", "150" }, { "0", "3" } };
		String[] errors = { "whole numbers", "not be negative", "not be greater", "less than 150", "Executables Menu" };
		for (int i = 0; i < ranges.length; i++) {
			type(parameters, 0, ranges[i][0]);
			type(parameters, 1, ranges[i][1]);
			Dialogs.expect();
			click(parameters, "Run");
			assertTrue(Dialogs.seenText(), Dialogs.seenText().contains(errors[i]));
		}
		assertFalse(tabs.isEnabledAt(3));
	}

	@Test
	public void resultsListTheMotuOfEachCutoff() throws Exception {
		run();
		Container results = tab(3);
		// Picks cutoff 3 before the view is switched.
		Dialogs.run(() -> Dialogs.find(results, javax.swing.JComboBox.class, null).setSelectedItem("3"));
		String motu = text(3, "Motu Id - Fasta Id");
		assertTrue(motu, motu.contains(" 1 seqA, seqB, seqC 2 seqD 3 seqE 4 seqF"));
		assertTrue(Dialogs.text(tab(3)).contains("6 sequences have been clustered into 4 clusters"));
		String ids = text(3, "Fasta Id - Motu Id");
		assertTrue(ids, ids.contains(" seqA 1 seqB 1 seqC 1 seqD 2 seqE 3 seqF 4"));
	}

	@Test
	public void visualizeChartsCutoffAgainstMotuAndSavesPng() throws Exception {
		run();
		Container visualize = tab(4);
		XYPlot plot = (XYPlot) Dialogs.find(visualize, ChartPanel.class, null).getChart().getPlot();
		// There are 11 points, one per cutoff from 0 to 10, and point 10 is (10, 3).
		assertEquals(11, plot.getDataset().getItemCount(0));
		assertEquals(10.0, plot.getDataset().getXValue(0, 10), 0);
		assertEquals(3.0, plot.getDataset().getYValue(0, 10), 0);
		click(visualize, "% Cutoff versus No. MOTU");
		ChartPanel chart = Dialogs.find(visualize, ChartPanel.class, null);
		plot = (XYPlot) chart.getChart().getPlot();
		// The percent view divides by the 300-base length: 10 × 100 / 300 ≈ 3.33.
		assertEquals(10 * 100.0 / 300, plot.getDataset().getXValue(0, 10), 1e-9);

		File png = new File(tmp.getRoot(), "chart.png");
		Dialogs.expect(png);
		Dialogs.run(((JMenuItem) chart.getPopupMenu().getComponent(0))::doClick);
		// The first four bytes must be the PNG signature.
		assertEquals("\u0089PNG", new String(Files.readAllBytes(png.toPath()), 0, 4, "ISO-8859-1"));
	}

	@Test
	public void exportSavesEveryItemToAFolder() throws Exception {
		run();
		Container export = tab(5);
		String[] errors = { "Check one or more items", "Enter the folder", "does not exist" };
		String[] folders = { "", "", new File(tmp.getRoot(), "missing").getPath() };
		// At i = 0 no item is checked. After that pass every checkbox is clicked, so i = 1 fails
		// on the empty folder and i = 2 on the missing one.
		for (int i = 0; i < errors.length; i++) {
			type(export, 0, folders[i]);
			Dialogs.expect();
			click(export, "Export");
			assertTrue(Dialogs.seenText(), Dialogs.seenText().contains(errors[i]));
			if (i == 0) {
				// Every sibling of the first checkbox is clicked, so each one must be a button.
				for (java.awt.Component box : Dialogs.find(export, javax.swing.JCheckBox.class, null).getParent().getComponents()) {
					Dialogs.run(((AbstractButton) box)::doClick);
				}
			}
		}
		File folder = tmp.newFolder("out");
		type(export, 0, folder.getPath());
		Dialogs.expect();
		click(export, "Export");
		assertTrue(Dialogs.seenText(), Dialogs.seenText().contains("Files have been created"));
		String motu = new String(Files.readAllBytes(new File(folder, "motu_fastaids.txt").toPath()));
		assertTrue(motu.startsWith("# Cutoffs: from 0 to 10"));
		// At cutoff 3, MOTU 1 holds A, B and C.
		assertTrue(motu, motu.contains("\n3\t1\tseqA, seqB, seqC\n"));
		String ids = new String(Files.readAllBytes(new File(folder, "fastaid_motu.txt").toPath()));
		assertTrue(ids.contains("\n10\tseqE\t2\n"));
		String counts = new String(Files.readAllBytes(new File(folder, "cutoff_nomotu.txt").toPath()));
		assertTrue(counts.contains("\n1\t5\n"));
		String pairs = new String(Files.readAllBytes(new File(folder, "pairwise_differences.txt").toPath()));
		// A and C differ by 4 (150 plus 40, 120 and 260), and D and E by 10.
		assertTrue(pairs, pairs.contains("\nseqA\tseqC\t4\n") && pairs.contains("\nseqD\tseqE\t10\n"));
		String unused = new String(Files.readAllBytes(new File(folder, "unused_sequences.fasta").toPath()));
		assertEquals(1, unused.split(">").length - 1);
		assertTrue(unused.startsWith(">short"));
		for (String chart : new String[] { "chart_cutoff_bp.pdf", "chart_cutoff_percent.pdf" }) {
			assertEquals("%PDF", new String(Files.readAllBytes(new File(folder, chart).toPath()), 0, 4, "US-ASCII"));
		}

		// a chart that cannot be written is reported, and not named as created
		File blocked = tmp.newFolder("blocked");
		// A directory at the bp chart's path makes that write fail.
		new File(blocked, "chart_cutoff_bp.pdf").mkdir();
		type(export, 0, blocked.getPath());
		Dialogs.expect();
		click(export, "Export");
		String seen = Dialogs.seenText();
		assertTrue(seen, seen.contains("Error: ") && seen.contains("chart_cutoff_percent.pdf"));
		// The bp chart must not appear in the list after "Files have been created".
		assertFalse(seen, seen.substring(seen.indexOf("Files have been created")).contains("chart_cutoff_bp.pdf"));
	}
}
