/*
 * Tests the flat table through a VD_HTE: editing plain and date cells, the memo editor on the
 * NOTES column, and the new line, delete line and replicate interval actions.
 */
package so.hte.client;

import static org.junit.Assert.*;
import static so.hte.client.SwingTestSupport.*;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import so.hte.D_HTE;
import so.hte.RestrictedDataPage;

/**
 * The flat table: editing cells, memo cells and the row actions.
 */
public class FlatViewTest {
    private D_HTE document;
    private VD_HTE vd;
    private JTable table;

    private RestrictedDataPage open() throws Exception {
        document = document();
        // row takes the start date, the end date, then the three cells.
        document.addRow(row("01/01/2020", null, "EUR", "Euro of the European Union", "a"));
        document.addRow(row(null, "01/01/2020", "USD", "Dollar", null));
        onEdt(() -> {
            vd = new VD_HTE(document);
            // The tests below show a memo value cut to 10 characters.
            vd.setCellEditor("NOTES", HTCellEditorMemo.get(10));
            table = find(vd, JTable.class).get(0);
        });
        return document.getRestrictedPage();
    }

    private void click(String text) {
        for (JButton button : find(vd, JButton.class)) {
            if (text.equals(button.getText())) {
                // later is used because a button may open a modal dialog, which would block the
                // event thread.
                later(button::doClick);
            }
        }
    }

    @Test
    public void editsCellsAndDatesThroughTheTable() throws Exception {
        RestrictedDataPage page = open();
        onEdt(() -> {
            // Column 3 is the start date and column 4 the end date; a missing date shows as "".
            assertEquals("01/01/2020", table.getValueAt(0, 3));
            assertEquals("", table.getValueAt(0, 4));
            table.setValueAt("GBP", 1, 0);
            // A date cell uses JTable's own text editor, and stopCellEditing parses its text into
            // a start time.
            table.editCellAt(1, 3);
            ((JTextField) table.getEditorComponent()).setText("02/03/2021");
            table.getCellEditor().stopCellEditing();
            table.setValueAt("31/12/2021", 0, 4);
            vd.jumpToCell(1, 2);
        });
        assertEquals("GBP", page.get(1).get(0));
        assertEquals(date("02/03/2021"), page.get(1).getStartTime());
        assertEquals(date("31/12/2021"), page.get(0).getEndTime());
        assertEquals("02/03/2021", table.getValueAt(1, 3));
        assertEquals(1, table.getSelectedRow());
        assertEquals(2, table.getSelectedColumn());
    }

    @Test
    public void memoEditorShowsOneLineStoresTrimmedCutTextAndCancelKeeps() throws Exception {
        RestrictedDataPage page = open();
        page.setValueAt("Stra\u00dfe\r\nx", 0, 2);
        // The line break "\r\n" is shown as two spaces, so the cell stays on one line.
        assertEquals("Stra\u00dfe  x", onEdt(() -> ((JLabel) table.getCellRenderer(0, 2)
                .getTableCellRendererComponent(table, table.getValueAt(0, 2), false, false, 0, 2)).getText()));
        // A click count of 2 makes this a double click, which opens the memo dialog.
        later(() -> table.editCellAt(0, 2, new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false)));
        assertEquals("Enter the text area", answer("Ok",
                dialog -> find(dialog, JTextArea.class).get(0).setText(" \n0123456789AB \n")).getTitle());
        onEdt(() -> { });
        assertEquals("0123456789", page.get(0).get(2));
        // A null event opens the dialog at once, and Cancel leaves the stored value unchanged.
        later(() -> table.editCellAt(0, 2, null));
        answer("Cancel", dialog -> find(dialog, JTextArea.class).get(0).setText("x"));
        onEdt(() -> { });
        assertEquals("0123456789", page.get(0).get(2));
    }

    @Test
    public void deleteLineAsksAndDeletesOnlyOnYes() throws Exception {
        RestrictedDataPage page = open();
        onEdt(() -> table.changeSelection(1, 0, false, false));
        click("Delete line");
        answer("No", dialog -> assertEquals("Delete row: ['USD'; 'Dollar'; '']",
                find(dialog, JOptionPane.class).get(0).getMessage()));
        onEdt(() -> table.changeSelection(0, 0, false, false));
        assertEquals(2, page.size());
        click("Delete line");
        answer("Yes", dialog -> assertEquals("Delete row: ['EUR'; 'Euro of the European Union'...]",
                find(dialog, JOptionPane.class).get(0).getMessage()));
        onEdt(() -> { });
        assertEquals(1, page.size());
        assertEquals("USD", page.get(0).get(0));
    }

    @Test
    public void newLineAppendsAnEmptyRowAndReplicateCopiesBelow() throws Exception {
        RestrictedDataPage page = open();
        click("New line");
        onEdt(() -> table.changeSelection(0, 0, false, false));
        click("Replicate interval");
        onEdt(() -> { });
        // New line appends row 3. Replicate inserts an equal but separate copy of row 0 at index
        // 1, which moves USD to index 2.
        assertEquals(4, table.getRowCount());
        assertEquals(page.get(0), page.get(1));
        assertNotSame(page.get(0), page.get(1));
        assertEquals(page.get(0).getStartTime(), page.get(1).getStartTime());
        assertEquals("USD", page.get(2).get(0));
        assertEquals(row(null, null, null, null, null), page.get(3));
        assertNull(page.get(3).getStartTime());
    }
}
