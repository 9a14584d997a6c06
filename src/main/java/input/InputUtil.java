package input;

import javax.swing.JPanel;

import org.biojava.bio.seq.db.SequenceDB;

import util.DatasetUtil;

import chart.ChartUtil;
import chart.SeqLenChart;

/**
 * <p>
 * Helper of the input tab, also used by the preprocess tab.
 * </p>
 */
public class InputUtil {

	/**
	 * <p>
	 * Method that builds the sequence length chart of a dataset.
	 * </p>
	 * 
	 * @param seqDB the sequences
	 * @param width width of the chart panel
	 * @param height height of the chart panel
	 * @return JPanel the panel with the chart, with a right-click menu to save it
	 */
	public static JPanel getChartData(SequenceDB seqDB, int width, int height) {
		return ChartUtil.createPanel(SeqLenChart.createChart(DatasetUtil.getLengths(seqDB)), width, height);
	}
}
