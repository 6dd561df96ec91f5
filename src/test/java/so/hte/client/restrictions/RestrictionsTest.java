/*
 * Checks the navigator's restriction editors through their widgets. open shows a document and
 * keeps its navigator and table; type sets a text field and fires its action; choose clicks the
 * first button with a text; shows looks for a label. The tests filter the table with the chosen
 * restrictions, edit interval dates and see wrong ones refused, reopen a document of the same name
 * to get the edited restrictions back, and register and build GUI restrictions through
 * GUIRestrictionTable.
 */
package so.hte.client.restrictions;

import static org.junit.Assert.*;
import static so.hte.client.SwingTestSupport.*;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import so.hte.*;
import so.hte.client.HTENavigatorPanel;
import so.hte.client.VD_HTE;

/**
 * Choosing and editing the restrictions in the navigator, their preferences and their registration.
 */
public class RestrictionsTest {
    private VD_HTE vd;
    private HTENavigatorPanel nav;
    private JTable table;

    private void open(D_HTE document) throws Exception {
        vd = onEdt(() -> new VD_HTE(document));
        // Waits until work the view queued on the dispatch thread has run, so the table holds its
        // rows.
        onEdt(() -> { });
        nav = (HTENavigatorPanel) vd.getLeftNavigatorObject();
        table = find(vd, JTable.class).get(0);
    }

    private List<JTextField> fields() {
        return find(nav, JTextField.class);
    }

    private void type(JTextField field, String text) throws Exception {
        onEdt(() -> {
            field.setText(text);
            // postActionEvent notifies the field's action listeners, as pressing Enter would.
            field.postActionEvent();
        });
    }

    private void choose(String text) throws Exception {
        // findFirst().get() throws NoSuchElementException when no button has the text.
        onEdt(() -> find(nav, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
                .get().doClick());
    }

    private boolean shows(String text) {
        return find(nav, JLabel.class).stream().anyMatch(l -> text.equals(l.getText()));
    }

    @Test
    public void chosenTimeRestrictionAndDataTextFilterTheTable() throws Exception {
        D_HTE d = document(new IntervalRestriction(date("01/01/2020"), date("01/01/2021")), new NowRestriction(),
                new LastFewDaysRestriction(1), new DataRestriction(""));
        d.addRow(row("01/01/2020", null, "EUR", "Euro", null));
        d.addRow(row("01/01/2019", "01/06/2020", "USD", "Dollar", null));
        open(d);
        // Both rows overlap 2020 to 2021: EUR from 2020 on, USD until June 2020.
        assertEquals(2, table.getRowCount());
        choose("Valid today");
        assertTrue(shows("The data which is valid today"));
        // Only EUR, which has no end, is valid today; USD ended in 2020.
        assertEquals(1, table.getRowCount());
        assertEquals("EUR", table.getValueAt(0, 0));
        choose("Valid in the last days");
        assertEquals(1, table.getRowCount());
        // 9000 days reach back about 24 years, past June 2020, so USD counts again.
        onEdt(() -> find(nav, JSpinner.class).get(0).setValue(9000));
        assertEquals(2, table.getRowCount());
        // The last text field belongs to the data restriction. Dol matches only Dollar, among the
        // rows the time restriction already lets through.
        type(fields().get(fields().size() - 1), "Dol");
        assertEquals(1, table.getRowCount());
        assertEquals("USD", table.getValueAt(0, 0));
    }

    @Test
    public void intervalEditorSetsOrUndoesTheDates() throws Exception {
        IntervalRestriction r = new IntervalRestriction(date("01/01/2020"), date("01/01/2021"));
        D_HTE d = document(r);
        d.addRow(row("01/06/2022", null, "EUR", "Euro", null));
        open(d);
        JTextField start = fields().get(0), end = fields().get(1);
        // The row starts in June 2022, after the interval ends.
        assertEquals(0, table.getRowCount());
        type(end, "01/01/2023");
        assertEquals(date("01/01/2023"), r.getEndDate());
        assertEquals(1, table.getRowCount());
        // An end before the start (2020) is refused: the restriction keeps 2023 and the field
        // shows it again.
        type(end, "01/01/2019");
        assertEquals(date("01/01/2023"), r.getEndDate());
        assertEquals("01/01/2023", end.getText());
        // Likewise, a start after the end (2023) is refused.
        type(start, "01/01/2024");
        assertEquals(date("01/01/2020"), r.getStartDate());
        assertEquals("01/01/2020", start.getText());
        // Text that is not a date puts the old value back.
        type(start, "12");
        assertEquals("01/01/2020", start.getText());
        // Empty text clears the end, which the label shows as ∞.
        type(end, "");
        assertNull(r.getEndDate());
        assertTrue(shows("From 01/01/2020 to ∞ "));
        // A two-digit year is read as 2045.
        type(start, "01/02/45");
        assertEquals(date("01/02/2045"), r.getStartDate());
    }

    @Test
    public void restrictionsAreSavedAndRestoredByDocumentName() throws Exception {
        D_HTE d = document(new IntervalRestriction(date("01/01/2020"), null), new LastFewDaysRestriction(7),
                new DataRestriction(""));
        open(d);
        // Edits every restriction: the start date, the data text, and then the count of the
        // last-days restriction once it is chosen.
        type(fields().get(0), "01/03/2020");
        type(fields().get(fields().size() - 1), "EUR");
        choose("Valid in the last days");
        onEdt(() -> find(nav, JSpinner.class).get(0).setValue(3));
        AbstractRestriction[] r = {new IntervalRestriction(date("01/01/2000"), date("01/01/2001")),
            new LastFewDaysRestriction(7), new DataRestriction("")};
        // A new document with the same name and new restriction objects. Opening it writes the
        // stored values into them, replacing their own dates, count and text, including the first
        // document's null end.
        open(new D_HTE(d.getName(), d.getColumnIdArray(), d.getKeyIdArray(), r));
        assertEquals(date("01/03/2020"), ((IntervalRestriction) r[0]).getStartDate());
        assertNull(((IntervalRestriction) r[0]).getEndDate());
        assertEquals(3, ((LastFewDaysRestriction) r[1]).getCount());
        assertEquals("EUR", ((DataRestriction) r[2]).getText());
    }

    @Test
    public void registerRefusesWrongClassesAndCreateBuildsTheRegisteredGUI() throws Exception {
        open(document(new NowRestriction()));
        // Registration checks both classes: the restriction must fit the method (a DataRestriction
        // is not an interval one), and the GUI class must be a GUI restriction.
        GUIRestrictionTable t = new GUIRestrictionTable(vd);
        assertThrows(IllegalArgumentException.class,
                () -> t.registerIntervalRestriction(DataRestriction.class, GUIRestrictionData.class));
        assertThrows(IllegalArgumentException.class,
                () -> t.registerDataRestriction(String.class, GUIRestrictionData.class));
        assertThrows(IllegalArgumentException.class,
                () -> t.registerIntervalRestriction(NowRestriction.class, String.class));
        IntervalRestriction r = new IntervalRestriction(date("01/01/2020"), null);
        r.setAttachedDataRestriction(new DataRestriction("x"));
        // The interval's attached data restriction gets its own GUI, attached to the interval's.
        GUIRestriction g = onEdt(() -> t.createGUIRestrictionFor(r));
        assertTrue(g instanceof GUIRestrictionTimeInterval);
        assertTrue(g.getAttachedRestriction() instanceof GUIRestrictionData);
        // An anonymous subclass of DataRestriction is a class of its own and gets no GUI, so the
        // lookup does not fall back to the superclass.
        assertNull(t.createGUIRestrictionFor(new DataRestriction("") {
            private static final long serialVersionUID = 1L;
        }));
    }
}
