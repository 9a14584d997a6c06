/*
 * Builds a Swing panel that shows clustering results as HTML text, in one of three views picked by
 * radio buttons and, for two of them, at a cutoff picked from a combo box. getJPanel must run
 * first, because it creates the labels and, through the lazy getters, the buttons, combo box and
 * editor pane that every other method uses. The caller then passes in the result list with
 * setMotuDataList and the cutoff values with setCutoffComboBox. Every button and the combo box
 * send their events to setTextEditorPane, which reads the current selections and the stored list
 * and rewrites the count label and the text.
 */
package results;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

import struct.MOTUdata;

import util.MOTUutil;

public class ResultsGUI {

    private static final long serialVersionUID = 1L;
    private JPanel jPanel = null;
    private JLabel viewLabel = null;
    private JLabel selectLabel = null;
    private JLabel cutoffLabel = null;
    private JLabel motuLabel = null;
    private JRadioButton motuIdRadioButton = null;
    private JRadioButton fastaIdRadioButton = null;
    private JRadioButton cutoffNumMOTURadioButton = null;

    private JPanel textPanel = null;
    /**
     * Holds each cutoff as a decimal string; setTextEditorPane parses the selected string back to
     * an int.
     */
    private JComboBox cutoffComboBox = null;
    private JScrollPane textScrollPane = null;
    private JEditorPane textEditorPane = null;
    /**
     * Groups the three view buttons so that selecting one deselects the others; motuIdRadioButton
     * starts selected.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Results for each cutoff, stored by reference in setMotuDataList; while it is null,
     * setTextEditorPane changes nothing.
     */
    ArrayList<MOTUdata> motuDataList;
    /**
     * Cutoff values given to setCutoffComboBox; only the cutoff-versus-count view reads them.
     */
    int[] cutoff;

    public ArrayList<MOTUdata> getMotuDataList() {
        return motuDataList;
    }

    /**
     * Redraws the label and the text from the current view and cutoff. The cutoff view summarises
     * all cutoffs at once, so it disables the combo box and clears the count label. The other two
     * views take the cutoff chosen in the combo box, look up its result with getMotuData, and show
     * the sequence and cluster counts before writing the text. If that lookup returns null, the
     * previous label and text stay unchanged.
     */
    public void setTextEditorPane() {
        MOTUutil motuUtil = new MOTUutil();
        if (motuDataList != null) {
            if (cutoffNumMOTURadioButton.isSelected()) {
                motuLabel.setText("");
                cutoffComboBox.setEnabled(false);
                String text = motuUtil.getTextSummary_Cutoff_NoMotu(cutoff, motuDataList);
                textEditorPane.setText(text);
                // Moves the caret to the start so the scroll pane shows the top of the new text.
                textEditorPane.setCaretPosition(0);
            } else {
                cutoffComboBox.setEnabled(true);
                // With no selection, as with an empty combo box, the lookup uses cutoff 0.
                int c = 0;
                if (cutoffComboBox.getSelectedItem() != null) {
                    // Items come from setCutoffComboBox as int strings, so this returns the
                    // original value; for example, "3" becomes 3.
                    c = Integer.parseInt(cutoffComboBox.getSelectedItem().toString());
                }
                MOTUdata motuData = motuUtil.getMotuData(motuDataList, c);
                if (motuData != null) {
                    int numMotu = motuData.getNumberOfMotu();
                    // The sequence count is the size of the result's cluster database; for
                    // example, 120 entries and 15 clusters produce "120 sequences have been
                    // clustered into 15 clusters".
                    int numSeq = motuData.getClusterDB().size();
                    String label = numSeq + " sequences have been clustered into "
                            + numMotu + " clusters";
                    motuLabel.setText(label);
                    if (motuIdRadioButton.isSelected()) {
                        String text = motuUtil.getTextSummary_MotuId_FastaId(motuData);
                        textEditorPane.setText(text);
                        textEditorPane.setCaretPosition(0);
                    } else if (fastaIdRadioButton.isSelected()) {
                        String text = motuUtil.getTextSummary_FastaId_MotuId(motuData);
                        textEditorPane.setText(text);
                        textEditorPane.setCaretPosition(0);
                    }

                }
            }
        }

    }

    public void setMotuDataList(ArrayList<MOTUdata> motuDataList) {
        this.motuDataList = motuDataList;
    }

    /**
     * Stores the cutoffs, refills the combo box with one string item per value in array order,
     * then selects the first item. The array must be non-null and non-empty, because
     * setSelectedIndex(0) on an empty combo box throws IllegalArgumentException. getJPanel must
     * have run first, since that is where the combo box is created.
     */
    public void setCutoffComboBox(int[] cutoff) {
        this.cutoff = cutoff;
        cutoffComboBox.removeAllItems();
        for (int i = 0; i < cutoff.length; i++) {
            cutoffComboBox.addItem("" + cutoff[i]);
        }
        cutoffComboBox.setSelectedIndex(0);
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    public JPanel getJPanel() {

        // Unlike the lazy getters, this method has no null check. Each call creates new labels and
        // a new panel, while the buttons, combo box and text panel are created once and reused.
        viewLabel = new JLabel();
        viewLabel.setBounds(new Rectangle(30, 29, 52, 22));
        viewLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        viewLabel.setText("View:");

        selectLabel = new JLabel();
        selectLabel.setBounds(new Rectangle(30, 60, 52, 22));
        selectLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        selectLabel.setText("Select:");

        cutoffLabel = new JLabel();
        cutoffLabel.setBounds(new Rectangle(135, 60, 50, 22));
        cutoffLabel.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        cutoffLabel.setText("Cutoff:");

        motuLabel = new JLabel();
        motuLabel.setBounds(new Rectangle(510, 60, 400, 22));
        motuLabel.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));

        jPanel = new JPanel();
        // With no layout manager, each child sits at the pixel bounds set on it.
        jPanel.setLayout(null);
        jPanel.setBounds(new Rectangle(46, 198, 960, 580));
        jPanel.add(viewLabel, null);
        jPanel.add(selectLabel, null);
        jPanel.add(cutoffLabel, null);
        jPanel.add(motuLabel, null);
        // Adding the buttons here triggers their lazy creation, which also puts them in
        // buttonGroup and attaches the listeners that call setTextEditorPane.
        jPanel.add(getMotuIdRadioButton(), null);
        jPanel.add(getFastaIdRadioButton(), null);
        jPanel.add(getCutoffNumMOTURadioButton(), null);
        jPanel.add(getTextPanel(), null);
        jPanel.add(getCutoffComboBox(), null);

        return jPanel;
    }

    /**
     * This method initializes motuIdRadioButton
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getMotuIdRadioButton() {
        if (motuIdRadioButton == null) {
            motuIdRadioButton = new JRadioButton();
            motuIdRadioButton.setBounds(new Rectangle(130, 25, 170, 30));
            motuIdRadioButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            motuIdRadioButton.setText("Motu Id - Fasta Id");
            // Starting selected means setTextEditorPane uses the getTextSummary_MotuId_FastaId
            // view until the user picks another button.
            motuIdRadioButton.setSelected(true);
            buttonGroup.add(motuIdRadioButton);

            motuIdRadioButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    setTextEditorPane();
                }

            });

        }
        return motuIdRadioButton;
    }

    /**
     * This method initializes fastaIdRadioButton
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getFastaIdRadioButton() {
        if (fastaIdRadioButton == null) {
            fastaIdRadioButton = new JRadioButton();
            fastaIdRadioButton.setBounds(new Rectangle(320, 25, 170, 30));
            fastaIdRadioButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            fastaIdRadioButton.setText("Fasta Id - Motu Id");
            buttonGroup.add(fastaIdRadioButton);

            fastaIdRadioButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    setTextEditorPane();
                }

            });

        }
        return fastaIdRadioButton;
    }

    /**
     * This method initializes cutoffNumMOTURadioButton
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getCutoffNumMOTURadioButton() {
        if (cutoffNumMOTURadioButton == null) {
            cutoffNumMOTURadioButton = new JRadioButton();
            cutoffNumMOTURadioButton.setBounds(new Rectangle(500, 25, 200, 30));
            cutoffNumMOTURadioButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            cutoffNumMOTURadioButton.setText("Cutoff - No. MOTU");
            buttonGroup.add(cutoffNumMOTURadioButton);

            cutoffNumMOTURadioButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    setTextEditorPane();
                }

            });
        }
        return cutoffNumMOTURadioButton;
    }

    /**
     * This method initializes textPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTextPanel() {
        if (textPanel == null) {
            textPanel = new JPanel();
            textPanel.setLayout(null);
            textPanel.setBounds(new Rectangle(30, 100, 885, 450));
            textPanel.setBorder(BorderFactory.createTitledBorder(null, "Text Summary", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 10)));
            textPanel.add(getTextScrollPane(), null);
        }
        return textPanel;
    }

    private JComboBox getCutoffComboBox() {
        if (cutoffComboBox == null) {
            cutoffComboBox = new JComboBox();
            cutoffComboBox.setBounds(new Rectangle(185, 55, 90, 30));
            // Picking a cutoff re-renders the text for the active view; in the cutoff view the box
            // is disabled, so no pick is possible there.
            cutoffComboBox.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    setTextEditorPane();
                }
            });

        }
        return cutoffComboBox;
    }

    /**
     * This method initializes textScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTextScrollPane() {
        if (textScrollPane == null) {
            textScrollPane = new JScrollPane();
            textScrollPane.setBounds(new Rectangle(25, 25, 835, 400));
            // The vertical bar is always visible; the horizontal bar appears only when content is
            // wider than the view.
            textScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            textScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            textScrollPane.setViewportView(getTextEditorPane());
        }
        return textScrollPane;
    }

    private JEditorPane getTextEditorPane() {
        if (textEditorPane == null) {
            textEditorPane = new JEditorPane();
            // The HTML content type makes the summary strings render as markup rather than plain
            // text; editing is off because the pane only displays results.
            textEditorPane.setContentType("text/html");
            textEditorPane.setEditable(false);
        }
        return textEditorPane;
    }
}
