package chart;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

import util.DialogGUI;

/**
 * Utility class to create a JPanel with a JFreeChart on it, 
 * with right-click menu to save.
 * 
 */
public class ChartUtil
{
	/**
	 * Create JPanel with a JFreeChart on it, and right-click menu to save
	 *
	 * @param	chart		JFreeChart
	 * @param	width		JPanel width
	 * @param	height		JPanel height
	 *
	 * @return	JPanel
	 */
	public static JPanel createPanel(JFreeChart chart, int width, int height)
	{
		// Declared final so the anonymous listener below can call doSaveAs on this panel.
		final ChartPanel chartPanel = new ChartPanel(chart);
	    chartPanel.setPreferredSize(new Dimension(width, height));

	    // right-click to save
	    JPopupMenu popup = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem();
        menuItem.setText("Save as..");
        menuItem.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        chartPanel.doSaveAs();
                    } catch (IOException e1) {
                    	// A failed write is shown to the user in an error dialog instead of being
                    	// thrown out of the event handler.
                    	DialogGUI.showError(e1.getMessage(), "Error");
                    }
                }
            }
        );
        popup.add(menuItem);
        // This replaces the panel's default popup menu, so "Save as.." is the only right-click
        // entry.
        chartPanel.setPopupMenu(popup);
        
        return chartPanel;
	}
	
	/**
	 * save JFreeChart chart to pdf file.
	 * 
	 * @param	chart		JFreeChart
	 * @param	outputPath	output path
	 * @param	subject		chart subject
	 * @return	true if the PDF file has been written
	 */
	public static boolean saveChartAsPDF(JFreeChart chart, String outputPath, String subject) 
	{
        try {
        	// The PDF page is a fixed 700 x 400 points (about 9.7 x 5.6 inches), whatever size the
        	// panel has.
        	int width = 700;
        	int height = 400;
        	File file = new File(outputPath);
        	OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
			Rectangle pagesize = new Rectangle(width, height);
			// The 50-point margins apply only to flowing document content; the template drawn
			// through direct content below still covers the whole page from the origin.
			Document document = new Document(pagesize, 50, 50, 50, 50);
            PdfWriter writer = PdfWriter.getInstance(document, out);
            // set author and subject
            document.addAuthor("jMOTU - Charts created by JFreeChart");
            // Author and subject metadata must be set before open(), or iText ignores them.
            document.addSubject(subject);
            document.open();

            PdfContentByte directContent = writer.getDirectContent();
            // The template, its Graphics2D and the chart rectangle all use the same width and
            // height, so the chart fills the page exactly.
            PdfTemplate template = directContent.createTemplate(width, height);
            Graphics2D graphics2d = template.createGraphics(width, height, new DefaultFontMapper());
            Rectangle2D rectangle2d = new Rectangle2D.Double(0, 0, width, height);
            chart.draw(graphics2d, rectangle2d);
            // Disposing writes the drawn content into the template, so it must come before
            // addTemplate and close.
            graphics2d.dispose();
            // Placed at (0,0), the bottom-left corner of the page, with no scaling.
            directContent.addTemplate(template, 0, 0);
            
            document.close();
            out.close();
            return true;
        } catch (DocumentException e) {
        	DialogGUI.showError(e.getMessage(), "Error");
        } catch (IOException e) {
        	DialogGUI.showError(e.getMessage(), "Error");
        }
        return false;
	}
}
