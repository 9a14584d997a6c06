/*
 * Builds a Swing panel that draws a JFreeChart of clustering results, with two radio buttons
 * choosing between a plain and a percentage cutoff axis. getJPanel must be called before setGraph,
 * because setGraph reads the buttons and the graph panel created there. The caller supplies the
 * results and the mean length through the setters. Both buttons call setGraph through their
 * listeners, and setGraph rebuilds the chart from those stored values.
 */
package results;

import chart.ChartUtil;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import org.jfree.chart.JFreeChart;

import struct.MOTUdata;

import util.MOTUutil;

public class VisualizeGUI {

    private static final long serialVersionUID = 1L;
    private JPanel jPanel = null;
    private JPanel graphPanel = null;
    private JRadioButton oneRadioButton = null;
    private JRadioButton twoRadioButton = null;
    /**
     * Keeps the two chart buttons mutually exclusive; oneRadioButton starts selected.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JLabel viewLabel = null;
    private JLabel infoLabel = null;
    private JLabel rclickLabel = null;
    ArrayList<MOTUdata> motuDataList;
    int[] cutoff;
    /**
     * Passed unchanged to getChart on every redraw, so setMeanLength should be called before
     * setGraph.
     */
    double meanLength;

    public ArrayList<MOTUdata> getMotuDataList() {
        return motuDataList;
    }

    public void setMeanLength(double meanLength) {
        this.meanLength = meanLength;
    }

    public void setMotuDataList(ArrayList<MOTUdata> motuDataList) {
        this.motuDataList = motuDataList;
    }

    /**
     * Picks the chart from the selected button: oneRadioButton asks getChart for the plain cutoff
     * axis (flag false), and twoRadioButton asks for the percentage axis (flag true). The chart is
     * wrapped in an 835 by 400 panel and swapped in only when both the chart and its panel are
     * non-null. The info label changes either way.
     */
    public void setGraph() {
        MOTUutil motuUtil = new MOTUutil();
        JFreeChart chart = null;
        JPanel chartPanel = null;
        int width = 835;
        int height = 400;
        if (oneRadioButton.isSelected()) {
            chart = motuUtil.getChart(motuDataList, meanLength, false);
            chartPanel = ChartUtil.createPanel(chart, width, height);
            getInfoLabel().setText("Cutoff versus Number of MOTU defined");
        } else if (twoRadioButton.isSelected()) {
            chart = motuUtil.getChart(motuDataList, meanLength, true);
            chartPanel = ChartUtil.createPanel(chart, width, height);
            getInfoLabel().setText("% Cutoff versus Number of MOTU defined ");
        }
        if (chart != null && chartPanel != null) {
            // Removing the old chart first makes each redraw replace it rather than add a second
            // chart beside it; repaint then shows the new one.
            graphPanel.removeAll();
            chartPanel.setBounds(new Rectangle(25, 25, width, height));
            graphPanel.add(chartPanel, null);
            graphPanel.repaint();
        }
    }

    public void setCutoff(int[] cutoff) {
        this.cutoff = cutoff;
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    public JPanel getJPanel() {
        // Built once, so later calls return the same panel, and the chart drawn into graphPanel
        // stays in place.
        if (jPanel == null) {
            viewLabel = new JLabel();
            viewLabel.setBounds(new Rectangle(30, 29, 52, 22));
            viewLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
            viewLabel.setText("View:");
            
            rclickLabel = new JLabel();
            rclickLabel.setBounds(new Rectangle(670, 75, 350, 22));
            rclickLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
            rclickLabel.setForeground(new java.awt.Color(28, 139, 28));
            rclickLabel.setText("Right-click on chart to save it as a PNG file.");
            
            jPanel = new JPanel();
            // With no layout manager, each child sits at its pixel bounds.
            jPanel.setLayout(null);
            jPanel.setBounds(new Rectangle(46, 198, 960, 580));

            jPanel.add(getGraphPanel(), null);
            jPanel.add(getOneRadioButton(), null);
            jPanel.add(getTwoRadioButton(), null);

            jPanel.add(viewLabel, null);
            jPanel.add(getInfoLabel(), null);
            jPanel.add(rclickLabel, null);
        }
        return jPanel;
    }

    private JPanel getGraphPanel() {
        if (graphPanel == null) {
            // Unlike the outer panel, graphPanel keeps JPanel's default layout manager.
            graphPanel = new JPanel();
            graphPanel.setBounds(new Rectangle(30, 100, 885, 450));
            graphPanel.setBorder(BorderFactory.createTitledBorder(null, "Chart", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 10)));
        }
        return graphPanel;
    }

    /**
     * Created lazily, so setGraph and getJPanel share one label; its red text names the chart
     * currently shown.
     */
    public JLabel getInfoLabel() {
        if (infoLabel == null) {
            infoLabel = new JLabel();
            infoLabel.setBounds(new Rectangle(30, 75, 700, 20));
            infoLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
            infoLabel.setForeground(new java.awt.Color(204, 0, 0));
        }
        return infoLabel;
    }

    /**
     * This method initializes oneRadioButton
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getOneRadioButton() {
        if (oneRadioButton == null) {
            oneRadioButton = new JRadioButton();
            oneRadioButton.setBounds(new Rectangle(90, 25, 150, 30));
            oneRadioButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
            oneRadioButton.setText("Cutoff versus No. MOTU");
            // Starting selected means the first setGraph call draws the plain cutoff chart.
            oneRadioButton.setSelected(true);
            buttonGroup.add(oneRadioButton);

            oneRadioButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    setGraph();
                }

            });

        }
        return oneRadioButton;
    }

    /**
     * This method initializes twoRadioButton
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getTwoRadioButton() {
        if (twoRadioButton == null) {
            twoRadioButton = new JRadioButton();
            twoRadioButton.setBounds(new Rectangle(250, 25, 165, 30));
            twoRadioButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11));
            twoRadioButton.setText("% Cutoff versus No. MOTU");
            buttonGroup.add(twoRadioButton);

            twoRadioButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    setGraph();
                }

            });
        }
        return twoRadioButton;
    }

}
