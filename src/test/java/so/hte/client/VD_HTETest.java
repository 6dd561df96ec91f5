/*
 * Shows a document through VD_HTE and reads its table, checking which rows the first, default
 * restriction (2020 to 2021) lets through and how the columns are laid out.
 */
package so.hte.client;

import static org.junit.Assert.assertEquals;
import static so.hte.client.SwingTestSupport.*;

import javax.swing.JTable;

import org.junit.Test;

import so.hte.D_HTE;
import so.hte.DataRestriction;
import so.hte.IntervalRestriction;

/**
 * The start: a visual document shows the rows that the default time restriction accepts.
 */
public class VD_HTETest {
    @Test
    public void flatTableShowsTheRowsOfTheDefaultTimeRestriction() throws Exception {
        D_HTE document = document(new IntervalRestriction(date("01/01/2020"), date("01/01/2021")),
                new DataRestriction(""));
        // The 2019 to June 2020 row and the March to April 2020 row overlap the interval; the row
        // starting on 01/01/2021, the interval's end, and the one ending in 2019 are left out.
        document.addRow(row("01/01/2019", "01/06/2020", "EUR", "Euro", null));
        document.addRow(row("01/01/2021", null, "EUR", "Euro", null));
        document.addRow(row("01/03/2020", "01/04/2020", "USD", "Dollar", "x"));
        document.addRow(row(null, "01/01/2019", "GBP", "Pound", null));
        JTable table = onEdt(() -> find(new VD_HTE(document), JTable.class).get(0));
        // Lets work the view queued on the dispatch thread finish before the table is read.
        onEdt(() -> { });
        assertEquals(2, table.getRowCount());
        // Three data columns plus the start and end dates, shown as text at 3 and 4.
        assertEquals(5, table.getColumnCount());
        assertEquals("EUR", table.getValueAt(0, 0));
        assertEquals("01/01/2019", table.getValueAt(0, 3));
        assertEquals("01/06/2020", table.getValueAt(0, 4));
        assertEquals("USD", table.getValueAt(1, 0));
    }
}
