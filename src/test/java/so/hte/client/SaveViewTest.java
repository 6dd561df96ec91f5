/*
 * Drives a view over the dispatch thread and modal dialogs to check what a save does. open builds
 * a document with one row, shows it, and edits the row's name cell to Euro2 without saving. Each
 * test then saves, either through the Save button or through a fired event, and answers the dialog
 * that follows. state reads the navigator's "Save not completed" label and Save button, and cell
 * reads the document's page back after the save. A refused save comes from a rule that throws, and
 * its dialog lists details only while the HTEShowErrors system property is set.
 */
package so.hte.client;

import static org.junit.Assert.*;
import static so.hte.client.SwingTestSupport.*;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import so.hte.D_HTE;
import so.hte.IntervalRestriction;
import so.hte.TimeRestriction;
import so.hte.event.HTE_UpdateRestrictedDataPageEvent;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.events.ServerEvent.ErrorItem;
import so.kernel.core.exceptions.ServerRuleException;

/**
 * Saving the view: through the Save button, and a save the server refuses.
 */
public class SaveViewTest {
    private D_HTE doc;
    private HTENavigatorPanel nav;

    /**
     * The row starts in 2019 with no end, so it overlaps the first restriction (2020 on) and is on
     * the page. The edit goes to row 0, column 1 (NAME) of the view's table, run on the dispatch
     * thread like all Swing work here.
     */
    private void open() throws Exception {
        doc = document(new IntervalRestriction(date("01/01/2020"), null),
                new IntervalRestriction(date("01/01/2030"), date("01/01/2031")));
        doc.addRow(row("01/01/2019", null, "EUR", "Euro", null));
        VD_HTE vd = onEdt(() -> new VD_HTE(doc));
        nav = (HTENavigatorPanel) vd.getLeftNavigatorObject();
        onEdt(() -> find(vd, JTable.class).get(0).setValueAt("Euro2", 0, 1));
    }

    /**
     * Matches the exact text. A type that is neither a JLabel nor a button fails with a
     * ClassCastException, and no match fails the test with the sought text as message.
     */
    private <T extends java.awt.Component> T get(Class<T> type, String text) {
        for (T c : find(nav, type)) {
            if (text.equals(c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getText())) {
                return c;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * Expects "visible enabled", e.g. "true false" while the label shows and Save is disabled.
     */
    private void state(String labelShownSaveEnabled) {
        assertEquals(labelShownSaveEnabled, get(JLabel.class, "Save not completed").isVisible() + " "
                + get(AbstractButton.class, "Save").isEnabled());
    }

    /**
     * Puts "|" after the title's colon-joined text and after each label text, skipping labels
     * without text, e.g. "Error: Cannot save the view!|".
     */
    private static String text(JDialog d) {
        StringBuilder s = new StringBuilder(d.getTitle() + ": ");
        for (JLabel l : find(d, JLabel.class)) {
            s.append(l.getText() == null ? "" : l.getText() + "|");
        }
        return s.toString();
    }

    /**
     * Setting the second restriction and then the first again has the page built anew, so it shows
     * what the rows hold: "2 Euro2" after a save, "1 Euro" after a refused one, whatever the
     * unsaved edit was.
     */
    private String cell() throws Exception {
        return onEdt(() -> {
            TimeRestriction first = doc.getTimeRestriction();
            doc.setTimeRestriction((TimeRestriction) doc.getRestrictions()[1]);
            doc.setTimeRestriction(first);
            return doc.getRestrictedPage().size() + " " + doc.getRestrictedPage().get(0).get(1);
        });
    }

    @Test
    public void saveButtonAppliesThePageToTheRows() throws Exception {
        open();
        onEdt(() -> get(AbstractButton.class, "New line").doClick());
        // later, not onEdt: the click opens a modal dialog that would block a waiting dispatch
        // call until answer clicks OK.
        later(() -> get(AbstractButton.class, "Save").doClick());
        // While the dialog is up, the label shows and Save is disabled; after OK both flip back.
        answer("OK", d -> {
            assertEquals(doc.getName() + ": View saved|", text(d));
            state("true false");
        });
        onEdt(() -> state("false true"));
        // Two rows, the new line plus the edited one, which now holds Euro2.
        assertEquals("2 Euro2", cell());
    }

    @Test
    public void refusedSaveShowsTheErrors() throws Exception {
        open();
        // Every update of the page is refused: one error carries an SQLException with vendor code
        // 1062, the other carries none.
        doc.addRule(HTE_UpdateRestrictedDataPageEvent.ID, event -> {
            throw new ServerRuleException(Arrays.asList(new ErrorItem("Duplicate key",
                    new SQLException("dup", "23000", 1062)), new ErrorItem("Bad rate", null)));
        });
        KernelEvent save = new KernelEvent(1280);
        // Fired with later since the refusal shows a modal dialog; without HTEShowErrors that
        // dialog gives only the summary.
        later(() -> doc.fireEvent(save));
        answer("OK", d -> {
            assertEquals("Error: Cannot save the view!|", text(d));
            state("true false");
        });
        // With the property set, the dialog lists each error, with the vendor code first where
        // there is one; the finally clears it so no later test sees it.
        System.setProperty("HTEShowErrors", "true");
        try {
            later(() -> doc.fireEvent(new KernelEvent(KernelEventConstants.DOCUMENT_FINAL_VERIFICATION)));
            answer("OK", d -> assertEquals("Error: Cannot save the view!|Error Code: 1062|Duplicate key|"
                    + "Cannot save the view!|Bad rate|", text(d)));
        } finally {
            System.clearProperty("HTEShowErrors");
        }
        // After the refusal Save is enabled again, but the label stays.
        onEdt(() -> state("true true"));
        assertTrue(save.isConsumed());
        // 4 is the error status, and tmp is the only destination holding messages.
        assertEquals(4, doc.getNormal().de("tmp").getStatus());
        assertEquals(Arrays.asList(doc.getNormal().de("tmp")),
                Collections.list(doc.getMessageContainer().getMessageDestinations()));
        // Still one row holding Euro: nothing of the refused page reached the rows.
        assertEquals("1 Euro", cell());
    }
}
