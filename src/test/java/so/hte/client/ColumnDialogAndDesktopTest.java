/*
 * Tests the column choice dialog, including the refusal of equal columns and how the choice is
 * kept, and tests that the desktop streams restore a document and its flat view.
 */
package so.hte.client;

import static org.junit.Assert.*;
import static so.hte.client.SwingTestSupport.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.Test;

import so.hte.D_HTE;
import so.hte.RestrictedDataPage;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

/**
 * The column choice dialog and the desktop's save and load of the visual page.
 */
public class ColumnDialogAndDesktopTest {
    @Test
    public void dialogTakesTwoColumnsAndRefusesEqualOnes() throws Exception {
        VD_HTE vd = onEdt(() -> new VD_HTE(document()));
        // The dialog is modal, so it is shown later on the event thread while answer works in it.
        FutureTask<Integer> result = new FutureTask<Integer>(() -> ColumnViewDialog.showDialog(null, vd));
        later(result);
        answer("OK", d -> {
            JComboBox<?> first = find(d, JComboBox.class).get(0);
            JComboBox<?> second = find(d, JComboBox.class).get(1);
            // The first box lists the three columns. The second box puts NONE before them, so
            // NOTES is item 3.
            assertEquals(3, first.getItemCount());
            assertEquals("NONE", second.getItemAt(0));
            assertEquals("NOTES", second.getItemAt(3));
            first.setSelectedItem("NAME");
            second.setSelectedItem("NOTES");
        });
        assertEquals(JOptionPane.OK_OPTION, (int) result.get());
        // NAME is column 1 and NOTES is column 2.
        assertArrayEquals(new int[] {1, 2}, ColumnViewDialog.getKeyIndex());
        FutureTask<Integer> again = new FutureTask<Integer>(() -> ColumnViewDialog.showDialog(null, vd));
        later(again);
        answer("OK", d -> {
            JComboBox<?> first = find(d, JComboBox.class).get(0);
            JComboBox<?> second = find(d, JComboBox.class).get(1);
            // The dialog reopens on the choice accepted last time.
            assertEquals("NAME", first.getSelectedItem());
            assertEquals("NOTES", second.getSelectedItem());
            second.setSelectedItem("NAME");
        });
        // Two equal columns are refused with a message, and the dialog then returns CANCEL_OPTION.
        answer("OK", d -> assertTrue(find(d, javax.swing.JLabel.class).stream()
                .anyMatch(l -> "Column values must not be equal!".equals(l.getText()))));
        assertEquals(JOptionPane.CANCEL_OPTION, (int) again.get());
    }

    @Test
    public void desktopSaveAndLoadRestoresThePage() throws Exception {
        D_HTE document = document();
        document.addRow(row("01/01/2019", null, "EUR", "Euro", null));
        document.addRow(row("01/03/2020", null, "USD", "Dollar", "x"));
        VD_HTE vd = onEdt(() -> new VD_HTE(document));
        HTE_VisualPage page = onEdt(() -> find(vd, HTE_VisualPage.class).get(0));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DesktopOutputStream out = new DesktopOutputStream(bytes)) {
            out.writeObject(document);
            // The document is written first and then the page's desktop data, so loadDesktop reads
            // it in the same order.
            page.saveDesktop(out);
        }
        int[] refreshes = {0};
        // The refresh is replaced by a counter so the test can see how often the loaded view
        // refreshes.
        VP_FlatView loaded = onEdt(() -> new VP_FlatView() {
            public void refreshRestrictedPage() {
                refreshes[0]++;
            }
        });
        D_HTE read;
        try (DesktopInputStream in = new DesktopInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (D_HTE) in.readObject();
            loaded.loadDesktop(in);
        }
        assertSame(read, loaded.getDocument());
        RestrictedDataPage restored = read.getRestrictedPage();
        // The loaded view uses the very document and restricted page that were read from the
        // stream.
        assertSame(restored, loaded.getRestrictedPage());
        assertEquals(2, restored.size());
        assertEquals("EUR", restored.get(0).get(0));
        assertEquals("Dollar", restored.get(1).get(1));
        restored.addRow(row(null, null, "GBP", "Pound", null));
        // The empty task on the event thread runs after any refresh that was queued with
        // invokeLater.
        onEdt(() -> { });
        // Exactly one refresh is counted after loading and adding a row.
        assertEquals(1, refreshes[0]);
    }
}
