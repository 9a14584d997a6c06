package chart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;

import struct.Point;

/**
 * Cutoff vs MOTU Chart
 */
public class CutoffMotuChart 
{
	// cutoff list and MOTU list
	private static XYDataset createDataset(ArrayList<Point> list, double meanLength, boolean isPer)
    {
    	// Only this one series is used, and the legend is turned off, so its name never appears on
    	// the chart.
    	XYSeries series = new XYSeries("Series");

        // add points
        Iterator<Point> iter = list.iterator();
        while(iter.hasNext()) {
        	Point point = iter.next();

        	double cutoff = point.getX();
        	double count = point.getY();
        	
        	// set percentage value of MOTU discrimination
        	if (isPer) {
        		// The cutoff becomes a share of the mean sequence length. For example, a cutoff of
        		// 15 with a mean length of 500 is plotted at 3.0.
        		double percent = (cutoff * 100.0) / meanLength; 
        		series.add(percent, count);
        		
        	// set MOTU discrimination in nt (base pairs)
        	} else {
        		series.add(cutoff, count);
        	}
        }

        XYSeriesCollection dataset = new XYSeriesCollection();
        dataset.addSeries(series);

        return dataset;
    }
    
    /**
     * Creates chart for visualisation of cutoff vs MOTU
     * @param 	list	cutoff list and MOTU list
     * @param 	meanLength	mean length of all sequences
     * @param 	isPer	is percentage value of MOTU discrimination
     * @return	JFreeChart	chart for visualisation of cutoff vs MOTU
     */
    public static JFreeChart createChart(ArrayList<Point> list, double meanLength, boolean isPer) 
    {
        XYDataset dataset = createDataset(list, meanLength, isPer);

        String label = "MOTU discrimination in base pairs";
    	if (isPer) {
    		label = "MOTU discrimination as a percentage of mean length";
    	}
    	
        // The three flags turn off the legend, turn on tooltips and turn off URLs.
        JFreeChart jfreechart = ChartFactory.createXYLineChart(
            "Cutoff distribution", label,
            "Number of MOTU defined", dataset,
            PlotOrientation.VERTICAL, false, true, false);
        jfreechart.setBackgroundPaint(Color.white);

        XYPlot xyplot = (XYPlot) jfreechart.getPlot();
        xyplot.setBackgroundPaint(new Color(252, 255, 240));
        xyplot.setAxisOffset(new RectangleInsets(5D, 5D, 5D, 5D));
        xyplot.setDomainGridlinePaint(Color.gray);
        xyplot.setRangeGridlinePaint(Color.gray);
        
        // This cast depends on createXYLineChart installing an XYLineAndShapeRenderer. The filled
        // shapes mark each cutoff point on the line.
        XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) xyplot.getRenderer();
        renderer.setBaseShapesVisible(true);
        renderer.setBaseShapesFilled(true);
        renderer.setSeriesPaint(0, Color.blue);

        NumberAxis rangeAxis = (NumberAxis) xyplot.getRangeAxis();
        // Zero is not forced into the count axis, so the axis range fits the data.
        rangeAxis.setAutoRangeIncludesZero(false);
        // MOTU counts are whole numbers, so only integer tick marks are used.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

        // set X number (so that numbers are integers)
        NumberAxis domainAxis = (NumberAxis) xyplot.getDomainAxis();
		domainAxis.setAutoRangeIncludesZero(false);
		if (!isPer) { // percent-value MOTU discrimination can be fractions
			domainAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		}

    	return jfreechart;
    }
}
