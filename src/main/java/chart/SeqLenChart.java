package chart;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Sequence Length Bar Chart
 */
public class SeqLenChart 
{
	/**
	 * convert sequence length to the percentage it covers
	 * Note: counts must have 10 elements, thus that we can create a dataset 
	 * @param 	lenList	a list of sequence length
	 * @return	double[]	percentage that selects sequence covers to all sequences
	 */
	private static double[] getCounts(double[] lenList)
    {
    	double[] counts = new double[10];
    	
    	// set default values
    	for (int i=0; i<10; i++) {
    		counts[i] = 0;
    	}
    	
    	double value;

    	int len = lenList.length;
    	for (int i=0; i<len; i++) {
    		value = lenList[i];
    		
    		// set values
    		if (value <= 100) {
    			counts[0] += 1;
    		} else if (value>=101 && value<=200) {
    			counts[1] += 1;
    		} else if (value>=201 && value<=300) {
    			counts[2] += 1;
    		} else if (value>=301 && value<=400) {
    			counts[3] += 1;
    		} else if (value>=401 && value<=500) {
    			counts[4] += 1;
    		} else if (value>=501 && value<=600) {
    			counts[5] += 1;
    		} else if (value>=601 && value<=700) {
    			counts[6] += 1;
    		} else if (value>=701 && value<=800) {
    			counts[7] += 1;
    		} else if (value>=801 && value<=900) {
    			counts[8] += 1;
    		} else if (value>=900) {
    			counts[9] += 1;
    		}
    	}
    	
    	for (int i=0; i<10; i++) {
    		// Counts are turned into fractions of all sequences. For example, 1 sequence out of 4
    		// gives 0.25, which the percent axis shows as 25%.
    		counts[i] = counts[i] / len;
    	}

        return counts;
    }
	
	/**
	 * Create Bar Chart Data Set
	 * @param list	array of sequence length
	 * @return		Bar Chart Data Set
	 */
    private static CategoryDataset createDataset(double[] list) 
    {
    	// These labels must follow the same order as the bin indices in getCounts.
    	final String lenGroup_0 = "<=100";
        final String lenGroup_1 = "101-200";
        final String lenGroup_2 = "201-300";
        final String lenGroup_3 = "301-400";
        final String lenGroup_4 = "401-500";
        final String lenGroup_5 = "501-600";
        final String lenGroup_6 = "601-700";
        final String lenGroup_7 = "701-800";
        final String lenGroup_8 = "801-900";
        final String lenGroup_9 = ">900";
        
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        double[] counts = getCounts(list);
        
        // Every value uses the row key "series", so there is a single series, which
        // setSeriesPaint(0) colours.
        dataset.addValue(counts[0], "series", lenGroup_0);
        dataset.addValue(counts[1], "series", lenGroup_1);
        dataset.addValue(counts[2], "series", lenGroup_2);
        dataset.addValue(counts[3], "series", lenGroup_3);
        dataset.addValue(counts[4], "series", lenGroup_4);
        dataset.addValue(counts[5], "series", lenGroup_5);
        dataset.addValue(counts[6], "series", lenGroup_6);
        dataset.addValue(counts[7], "series", lenGroup_7);
        dataset.addValue(counts[8], "series", lenGroup_8);
        dataset.addValue(counts[9], "series", lenGroup_9);
        
        return dataset;
    }
    
    /**
     * Create chart of sequence length
     * @param 	list	sequence length
     * @return	JFreeChart	chart of sequence length
     */
    public static JFreeChart createChart(double[] list) 
    {
    	CategoryDataset dataset = createDataset(list);

        // Legend, tooltips and URLs are all turned off.
        JFreeChart jfreechart = ChartFactory.createBarChart(
            "Sequence Length Distribution", "Base pairs", "Frequency", dataset,
            PlotOrientation.VERTICAL, false, false, false);
        jfreechart.setBackgroundPaint(Color.white);

        // title
        TextTitle title = jfreechart.getTitle();
        Font titleFont = new Font("Arial", Font.BOLD, 14);
        title.setFont(titleFont);
        
        // basic chart config
        CategoryPlot categoryPlot = (CategoryPlot) jfreechart.getPlot();
        NumberAxis rangeAxis = (NumberAxis) categoryPlot.getRangeAxis();
        // The values are fractions in the range 0 to 1, and the percent format shows them as
        // percentages.
        NumberFormat nf = NumberFormat.getPercentInstance();
        rangeAxis.setNumberFormatOverride(nf);
        
        // color
        BarRenderer renderer = (BarRenderer) categoryPlot.getRenderer();
        renderer.setDrawBarOutline(false);
        renderer.setSeriesPaint(0, Color.blue);
        
        // Val shown on the top of each bar
        renderer.setBaseItemLabelGenerator(new LabelGenerator(0.1));
        Font font = new Font("Serif",Font.PLAIN,10);
        
        // show on the top of each bar
        renderer.setBaseItemLabelFont(font);
        // Item labels stay hidden unless this flag is set.
        renderer.setBaseItemLabelsVisible(true);

    	return jfreechart;
    }
}
