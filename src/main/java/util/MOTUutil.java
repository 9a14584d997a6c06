package util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.jfree.chart.JFreeChart;

import chart.CutoffMotuChart;

import struct.MOTUdata;
import struct.Point;

/**
 * <p>
 * Summaries of the MOTU defined: rows of text, shown as HTML in the Results tab and saved as
 * tab-separated text by the Export tab, and the cutoff chart.
 * </p>
 */
public class MOTUutil {

	/**
	 * <p>
	 * Method that returns the MOTU defined with a cutoff.
	 * </p>
	 * 
	 * @param motuDataList
	 * @param cutoff
	 * @return MOTUdata, or null if the cutoff was not run
	 */
	public MOTUdata getMotuData(ArrayList<MOTUdata> motuDataList, int cutoff) {
		for (Iterator<MOTUdata> iter = motuDataList.iterator(); iter.hasNext();) {
			MOTUdata motuData = iter.next();
			if (motuData.getCutoff() == cutoff) {
				return motuData;
			}
		}
		return null;
	}


	/**
	 * @param motuData
	 * @return rows of MOTU id and its FASTA ids, separated by commas
	 */
	public ArrayList<String[]> getRows_MotuId_FastaId(MOTUdata motuData) {
		TreeMap<Integer, StringBuffer> motus = new TreeMap<Integer, StringBuffer>();
		for (Map.Entry<String, Integer> entry : motuData.getClusterDB().entrySet()) {
			StringBuffer ids = motus.get(entry.getValue());
			if (ids == null) {
				motus.put(entry.getValue(), new StringBuffer(entry.getKey()));
			} else {
				ids.append(", " + entry.getKey());
			}
		}
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (Map.Entry<Integer, StringBuffer> entry : motus.entrySet()) {
			rows.add(new String[] { "" + entry.getKey(), entry.getValue().toString() });
		}
		return rows;
	}


	/**
	 * @param motuData
	 * @return rows of FASTA id and its MOTU id
	 */
	public ArrayList<String[]> getRows_FastaId_MotuId(MOTUdata motuData) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (Map.Entry<String, Integer> entry : motuData.getClusterDB().entrySet()) {
			rows.add(new String[] { entry.getKey(), "" + entry.getValue() });
		}
		return rows;
	}


	/**
	 * @param cutoff
	 * @param motuDataList
	 * @return rows of cutoff and its number of MOTU
	 */
	public ArrayList<String[]> getRows_Cutoff_NoMotu(int[] cutoff, ArrayList<MOTUdata> motuDataList) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < cutoff.length; i++) {
			MOTUdata motuData = getMotuData(motuDataList, cutoff[i]);
			if (motuData != null) {
				rows.add(new String[] { "" + cutoff[i], "" + motuData.getNumberOfMotu() });
			}
		}
		return rows;
	}


	public String getTextSummary_MotuId_FastaId(MOTUdata motuData) {
		return getHtml(new String[] { "MOTU id", "FASTA ids" }, getRows_MotuId_FastaId(motuData));
	}


	public String getTextSummary_FastaId_MotuId(MOTUdata motuData) {
		return getHtml(new String[] { "FASTA id", "MOTU id" }, getRows_FastaId_MotuId(motuData));
	}


	public String getTextSummary_Cutoff_NoMotu(int[] cutoff, ArrayList<MOTUdata> motuDataList) {
		return getHtml(new String[] { "Cutoff", "No. MOTU" }, getRows_Cutoff_NoMotu(cutoff, motuDataList));
	}


	// HTML table with a header row
	private String getHtml(String[] header, ArrayList<String[]> rows) {
		StringBuffer html = new StringBuffer("<html><body><table border=\"0\" cellpadding=\"3\">");
		html.append("<tr><th align=\"left\">" + header[0] + "</th><th align=\"left\">" + header[1] + "</th></tr>");
		for (Iterator<String[]> iter = rows.iterator(); iter.hasNext();) {
			String[] row = iter.next();
			html.append("<tr><td valign=\"top\">" + escape(row[0]) + "</td><td>" + escape(row[1]) + "</td></tr>");
		}
		return html.append("</table></body></html>").toString();
	}


	private String escape(String text) {
		return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
	}


	/**
	 * <p>
	 * Method that returns the chart of cutoff versus number of MOTU.
	 * </p>
	 * 
	 * @param motuDataList
	 * @param meanLength length against which a percentage cutoff is taken
	 * @param isPer cutoff as a percentage of that length, else in base pairs
	 * @return JFreeChart
	 */
	public JFreeChart getChart(ArrayList<MOTUdata> motuDataList, double meanLength, boolean isPer) {
		ArrayList<Point> points = new ArrayList<Point>();
		for (Iterator<MOTUdata> iter = motuDataList.iterator(); iter.hasNext();) {
			MOTUdata motuData = iter.next();
			points.add(new Point(motuData.getCutoff(), motuData.getNumberOfMotu()));
		}
		return CutoffMotuChart.createChart(points, meanLength, isPer);
	}
}
