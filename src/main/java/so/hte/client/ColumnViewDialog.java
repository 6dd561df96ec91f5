/*
 * Shows a modal dialog where the user picks one or two table columns for a tree view, and keeps
 * their indexes in static state. showDialog builds fresh combo boxes from the visual document's
 * column names and preselects any earlier choice. On OK it checks the pick and maps the names back
 * to column indexes. The result stays in columnChoosed until the next confirmed dialog, and
 * getKeyIndex returns it. All fields are static, so each showDialog call replaces the widgets
 * built by the previous one.
 */
package so.hte.client;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import so.i18n.IntlObj;
import so.swing.KComboBox;
import so.swing.KOptionPane;

public class ColumnViewDialog
{
    private static KComboBox columnOne;
    private static KComboBox columnTwo;
    private static JPanel messagePanel;
    /**
     * Indexes of the chosen columns, one or two entries, with the first column first; stays null
     * until OK has been accepted once.
     */
    private static int[] columnChoosed;

    private ColumnViewDialog()
    { }


    /**
     * Returns OK_OPTION only when the selection passes the check; two equal columns yield
     * CANCEL_OPTION, other dialog results are returned unchanged, and in those cases columnChoosed
     * keeps its previous value.
     */
    public static int showDialog(Frame parent, VD_HTE vd)
    {
        /* Init GUI and show dialog to enter source column(s) and show */
        initGUI(vd);
        // Must run after initGUI, because it selects items in the combo boxes that initGUI has
        // just created.
        setDefaults(vd);
        int iResult = KOptionPane.showConfirmDialog(parent, messagePanel, 
                lng("Choose column(s)"), JOptionPane.OK_CANCEL_OPTION);
        if (iResult == JOptionPane.OK_OPTION)
            iResult = ok_pressed(parent, vd);
        return iResult;
    }

    private static void initGUI(VD_HTE vd)
    {
        /* Set up the GUI */
        messagePanel = new JPanel();
        GridBagLayout layout = new GridBagLayout();
        messagePanel.setLayout(layout);
        GridBagConstraints c = new GridBagConstraints();
        
        JLabel description = 
                new JLabel(lng("Choose one or two columns that will generate tree:"));
        JPanel labelPanel = new JPanel(new FlowLayout());
        labelPanel.add(description);
        
        c.gridx = 0; c.gridy = 0;
        c.gridwidth = 2; c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 20, 10, 20);
        c.weightx = 100.f; c.weighty = 30.f;
        layout.setConstraints(labelPanel, c);
        messagePanel.add(labelPanel);
        
        JLabel columnOneLabel = new JLabel(lng("First column"));
        c.gridx = 0; c.gridy = 1;
        c.gridwidth = 1; c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 20, 10, 20);
        c.weightx = 40.f; c.weighty = 35.f;
        layout.setConstraints(columnOneLabel, c);
        messagePanel.add(columnOneLabel);
        
        // This list holds only real column names, so index 0 preselects the first column.
        columnOne = 
            new KComboBox(getValues(vd, false).toArray());
        columnOne.setSelectedIndex(0);
        c.gridx = 1; c.gridy = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 10, 20);
        c.weightx = 60.f; c.weighty = 35.f;
        layout.setConstraints(columnOne, c);
        messagePanel.add(columnOne);
        
        JLabel columnTwoLabel = new JLabel(lng("Second column"));
        c.gridx = 0; c.gridy = 2;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 20, 10, 20);
        c.weightx = 40.f; c.weighty = 35.f;
        layout.setConstraints(columnTwoLabel, c);
        messagePanel.add(columnTwoLabel);
        
        // This list starts with a "NONE" entry, so index 0 leaves the second column unset by
        // default.
        columnTwo = 
            new KComboBox(getValues(vd, true).toArray());
        columnTwo.setSelectedIndex(0);
        c.gridx = 1; c.gridy = 2;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 10, 20);
        c.weightx = 60.f; c.weighty = 35.f;
        layout.setConstraints(columnTwo, c);
        messagePanel.add(columnTwo);
    }
    
    private static void setDefaults(VD_HTE vd)
    {
        int[] columns = vd.getViewOptions().getColumnChoosed();
        if (columns != null)
        {
            // Items are matched by column name; a remembered single-column choice leaves the
            // second box on "NONE".
            columnOne.setSelectedItem(vd.getColumnNameAt(columns[0]));
            if (columns.length == 2)
                columnTwo.setSelectedItem(vd.getColumnNameAt(columns[1]));
        }
    }

    /**
     * Returns the shared array itself, or null if no dialog has been confirmed yet.
     */
    public static int[] getKeyIndex()
    {
        /* Return current key index chosen for tree view */
        return columnChoosed;
    }
    
    private static int ok_pressed(Frame parent, VD_HTE vd)
    {
        /* Event hadler for ok button */
        String columnOneValue = (String)columnOne.getSelectedItem();
        String columnTwoValue = (String)columnTwo.getSelectedItem();
        // Compares names, so picking the same column twice is rejected; "NONE" never equals a real
        // name unless a column is named "NONE".
        if (columnOneValue.equals(columnTwoValue))
        {
            KOptionPane.showMessageDialog(parent, 
                    lng("Column values must not be equal!"), 
                    lng("Error"), JOptionPane.ERROR_MESSAGE);
            return JOptionPane.CANCEL_OPTION;
        }
        
        /* Map column names to column ids. */
        Map<String, String> columns = new HashMap <String, String>();
        // Name-to-id map built on each OK; if two columns share a name, the later column's id
        // wins.
        for (int i = 0; i < vd.getColumnCount(); i++)
        {
            columns.put(vd.getColumnNameAt(i), vd.getColumnIdAt(i));
        }
        
        int iColumnOneIndex = vd.getColumnIndex(columns.get(columnOneValue));
        // "NONE" has no key in the map and takes the else branch; e.g. choosing "Region" and
        // "NONE" yields a one-element array holding Region's index.
        if (columns.get(columnTwoValue) != null)
        {
            int iColumnTwoIndex = 
                vd.getColumnIndex(columns.get(columnTwoValue));
            columnChoosed = new int[2];
            columnChoosed[1] = iColumnTwoIndex;
        }
        else
            columnChoosed = new int[1];
        columnChoosed[0] = iColumnOneIndex;
        
        return JOptionPane.OK_OPTION;
    }
    
    private static List<String> getValues(VD_HTE vd, boolean includeNone)
    {
        /* Get list of column names */
        List<String> result = new ArrayList<String>();
        // The placeholder is not translated and is always the first entry when requested.
        if (includeNone)
            result.add("NONE");
        for (int i = 0; i < vd.getColumnCount(); i++)
            result.add(vd.getColumnNameAt(i));
        return result;
    }
    
    /**
     * Builds the message for the given text in the "hte" domain through IntlObj.
     */
    public static String lng(String toTranslate)
    {
        return IntlObj.createMessage("hte", toTranslate);
    }

}
