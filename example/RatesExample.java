/*
 * Builds a four-column rates document keyed on CODE, with ten restrictions and four dated rows,
 * then shows it in the shared desktop on the Swing event thread. The document is fully filled
 * before the view is built, because VD_HTE reads its restrictions and page in its constructor.
 */
import java.text.SimpleDateFormat;

import javax.swing.SwingUtilities;

import so.hte.AbstractRestriction;
import so.hte.D_HTE;
import so.hte.DataRestriction;
import so.hte.FromNowRestriction;
import so.hte.IntervalRestriction;
import so.hte.LastFewDaysRestriction;
import so.hte.LastFewHoursRestriction;
import so.hte.LastFewWeeksRestriction;
import so.hte.NextFewDaysRestriction;
import so.hte.NextFewHoursRestriction;
import so.hte.NextFewWeeksRestriction;
import so.hte.NowRestriction;
import so.hte.TableRow;
import so.hte.client.HTCellEditorMemo;
import so.hte.client.VD_HTE;
import so.kernel.client.DesktopMain;

/**
 * The desktop's part: opens a "Rates" table in the desktop frame.
 */
public class RatesExample {
    public static void main(String[] args) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // D_HTE takes the first TimeRestriction in this array, NowRestriction, as its selected
        // one, and applies the single DataRestriction to every row as well.
        AbstractRestriction[] restrictions = {
            new NowRestriction(), new FromNowRestriction(),
            new IntervalRestriction(format.parse("01/01/2020"), null),
            new NextFewDaysRestriction(7), new LastFewDaysRestriction(7),
            new NextFewWeeksRestriction(4), new LastFewWeeksRestriction(4),
            new NextFewHoursRestriction(12), new LastFewHoursRestriction(12),
            new DataRestriction("")
        };
        D_HTE rates = new D_HTE("Rates", new String[] {"CODE", "NAME", "RATE", "NOTES"}, new String[] {"CODE"},
                restrictions);
        // Each addRow rebuilds the restricted page, so the page is rebuilt once more after each of
        // these four calls.
        rates.addRow(new TableRow(format.parse("01/01/2020"), format.parse("01/01/2025"), "EUR", "Euro", "4.30", "Old rate"));
        rates.addRow(new TableRow(format.parse("01/01/2025"), null, "EUR", "Euro", "4.25", "Current rate"));
        rates.addRow(new TableRow(format.parse("01/06/2024"), format.parse("01/06/2030"), "USD", "US dollar", "3.95", ""));
        rates.addRow(new TableRow(format.parse("01/03/2021"), format.parse("01/03/2023"), "GBP", "Pound", "5.10", null));
        // invokeAndWait blocks main until the view is built and shown, and any failure inside it
        // comes out of main as an exception.
        SwingUtilities.invokeAndWait(() -> {
            VD_HTE vd = new VD_HTE(rates);
            vd.setCellEditor("NOTES", HTCellEditorMemo.get(200));
            DesktopMain desktop = DesktopMain.sharedInstance();
            desktop.add(vd);
            desktop.setSize(1000, 600);
            desktop.setVisible(true);
        });
    }
}
