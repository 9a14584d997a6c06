package chart;

import java.text.NumberFormat;

import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Bar labels: each bar is labelled with its value as a percentage,
 * and a bar whose value is below the threshold gets no label.
 */
public class LabelGenerator extends StandardCategoryItemLabelGenerator
{
	private static final long serialVersionUID = 1L;

	private double threshold;

	/**
	 * @param	threshold	smallest value that is labelled
	 */
	public LabelGenerator(double threshold)
	{
		this.threshold = threshold;
	}

	public String generateLabel(CategoryDataset dataset, int row, int column)
	{
		Number value = dataset.getValue(row, column);
		if (value == null || value.doubleValue() < threshold) {
			return null;
		}
		return NumberFormat.getPercentInstance().format(value.doubleValue());
	}
}
