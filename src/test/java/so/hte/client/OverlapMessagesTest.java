/*
 * Tests how rows whose validity intervals overlap another row with the same keys are flagged. It
 * covers the crop dialog that can end the earlier row instead, and how flags on the start and end
 * date columns are mirrored as document messages in the form row/column:status.
 */
package so.hte.client;

import static org.junit.Assert.*;
import static so.hte.client.SwingTestSupport.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.Test;

import so.hte.D_HTE;
import so.hte.ErrorContainer;
import so.hte.TableRow;
import so.kernel.core.MessageDestination;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

/**
 * Rows overlapping another row with equal keys, the crop dialog and the document's cell messages.
 */
public class OverlapMessagesTest {
    private static VD_HTE open(TableRow... rows) throws Exception {
        D_HTE d = document();
        for (TableRow r : rows) {
            d.addRow(r);
        }
        return onEdt(() -> new VD_HTE(d));
    }

    private static VD_HTE fourRows() throws Exception {
        // Each currency has two back-to-back yearly rows, so there is no overlap at first.
        return open(row("01/01/2020", "01/01/2021", "EUR", "Euro", null),
                row("01/01/2021", "01/01/2022", "EUR", "Euro", null),
                row("01/01/2020", "01/01/2021", "USD", "Dollar", null),
                row("01/01/2021", "01/01/2022", "USD", "Dollar", null));
    }

    private static void set(D_HTE d, int row, int column, Object value) throws Exception {
        // A string is read as a date, so a date column is set with a Date object.
        Object v = value instanceof String ? date((String) value) : value;
        onEdt(() -> d.getRestrictedPage().setValueAt(v, row, column));
    }

    private static boolean error(D_HTE d, int row, int column) {
        return d.getRestrictedPage().getErrorContainer().hasError(row, column);
    }

    private static List<MessageDestination> destinations(D_HTE d) {
        return Collections.list(d.getMessageContainer().getMessageDestinations());
    }

    private static String messages(D_HTE d) {
        List<String> out = new ArrayList<String>();
        for (MessageDestination m : destinations(d)) {
            HTE_MessageDestination h = (HTE_MessageDestination) m;
            out.add(h.getRow() + "/" + h.getColumn() + ":" + h.getStatus());
        }
        return out.toString();
    }

    @Test
    public void overlapWithEqualKeysIsFlaggedAndCleaned() throws Exception {
        D_HTE d = fourRows().get_D_HTE();
        set(d, 1, 3, "01/01/2021");
        set(d, 2, 3, "01/06/2020");
        assertFalse(error(d, 1, 3) || error(d, 2, 3));
        set(d, 1, 3, "01/06/2020");
        assertTrue(error(d, 1, 3) && error(d, 1, 4));
        d.getRestrictedPage().getErrorContainer().setEndDateError(1, "Other");
        set(d, 1, 3, "01/01/2021");
        assertFalse(error(d, 1, 3));
        assertTrue(error(d, 1, 4));
    }

    @Test(timeout = 20000)
    public void cropDialogCropsOrFlagsAndRemembers() throws Exception {
        D_HTE d = open(row("01/01/2020", null, "EUR", "Euro", null),
                row("01/01/2021", "01/01/2022", "EUR", "Euro", null), row("01/01/2020", null, "GBP", "Pound", null),
                row("01/01/2021", "01/01/2022", "GBP", "Pound", null)).get_D_HTE();
        // An open end makes row 1 overlap the open-ended row 0, so the resolver dialog appears.
        later(() -> d.getRestrictedPage().setValueAt(null, 1, 4));
        assertEquals("Row intersecting resolver", answer("Yes").getTitle());
        onEdt(() -> { });
        // Answering Yes crops row 0 to end when row 1 begins, and nothing is flagged.
        assertEquals(date("01/01/2021"), d.getRestrictedPage().get(0).getEndTime());
        assertFalse(error(d, 1, 3));
        later(() -> d.getRestrictedPage().setValueAt(null, 3, 4));
        // No with the box ticked flags the overlap and keeps the answer.
        answer("No", dialog -> find(dialog, JCheckBox.class).get(0).setSelected(true));
        onEdt(() -> { });
        assertTrue(error(d, 3, 3) && error(d, 3, 4));
        set(d, 3, 3, null);
        assertFalse(error(d, 3, 3));
        // another name, so only the answer for the four dates is known
        onEdt(() -> d.getRestrictedPage().setValueAt("Sterling", 3, 1));
        set(d, 3, 3, "01/01/2021");
        // The kept No applies without a dialog, and the timeout would stop the test if one did
        // appear; row 2 stays open-ended.
        assertTrue(error(d, 3, 3));
        assertNull(d.getRestrictedPage().get(2).getEndTime());
    }

    @Test
    public void flaggedCellsAreMirroredAsMessages() throws Exception {
        D_HTE d = fourRows().get_D_HTE();
        set(d, 1, 3, "01/06/2020");
        set(d, 3, 3, "01/06/2020");
        // Status 4 is an error, for both date cells of each overlapping row.
        assertEquals("[1/3:4, 1/4:4, 3/3:4, 3/4:4]", messages(d));
        onEdt(() -> d.getRestrictedPage().deleteRow(1));
        // Deleting row 1 moves row 3's messages to row 2.
        assertEquals("[2/3:4, 2/4:4]", messages(d));
        set(d, 2, 3, "01/01/2021");
        assertEquals("[]", messages(d));
        set(d, 2, 3, "01/06/2020");
        onEdt(d::rebuildRestrictedPage);
        // Rebuilding the page leaves no messages.
        assertEquals("[]", messages(d));
        set(d, 3, 3, "01/06/2020");
        assertEquals("[3/3:4, 3/4:4]", messages(d));
    }

    @Test
    public void cellsFixedEarlierLeaveRoomForNewMessages() throws Exception {
        TableRow[] rows = new TableRow[51];
        for (int i = 0; i < rows.length; i++) {
            // 51 rows of different currencies, so no row overlaps another.
            rows[i] = row("01/01/2020", null, "C" + i, "Name", null);
        }
        D_HTE d = open(rows).get_D_HTE();
        ErrorContainer errors = d.getRestrictedPage().getErrorContainer();
        onEdt(() -> {
            for (int i = 0; i < rows.length; i++) {
                errors.setStartDateError(i, "Fixed");
                errors.setEndDateError(i, "Fixed");
                errors.cleanExactStartDateMessage(i, "Fixed");
                errors.cleanExactEndDateMessage(i, "Fixed");
            }
            errors.setStartDateError(0, "New");
        });
        // After 102 messages were set and cleaned, only the new one is listed.
        assertEquals("[0/3:4]", messages(d));
    }

    @Test
    public void jumpSelectsTheCell() throws Exception {
        VD_HTE vd = fourRows();
        set(vd.get_D_HTE(), 3, 3, "01/06/2020");
        JTable table = find(vd, JTable.class).get(0);
        // Destination 1 is 3/4, so jumping to it selects row 3, column 4.
        onEdt(((HTE_MessageDestination) destinations(vd.get_D_HTE()).get(1))::jump);
        assertEquals(3, table.getSelectedRow());
        assertEquals(4, table.getSelectedColumn());
    }

    @Test
    public void reloadBindsRestoredDestinations() throws Exception {
        D_HTE d = fourRows().get_D_HTE();
        set(d, 1, 3, "01/06/2020");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DesktopOutputStream out = new DesktopOutputStream(bytes)) {
            out.writeObject(d);
        }
        D_HTE r = (D_HTE) new DesktopInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        VD_HTE vd = onEdt(() -> new VD_HTE(r));
        onEdt(vd::afterDesktopReload);
        assertSame(vd, ((HTE_MessageDestination) destinations(r).get(0)).getVisualDocument());
        // After the reload the restored destinations are bound to the new view and have status 0
        // until the cell is checked again.
        assertEquals("[1/3:0, 1/4:0]", messages(r));
        set(r, 1, 3, "01/06/2020");
        assertEquals("[1/3:4, 1/4:4]", messages(r));
        set(r, 1, 3, "01/01/2021");
        assertEquals("[]", messages(r));
    }
}
