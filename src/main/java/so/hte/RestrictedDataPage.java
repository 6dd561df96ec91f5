package so.hte;

import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * The working copies of the rows that the document's restrictions accept. Columns 0..n-1 are the
 * cells, n is the start date, n+1 the end date.
 */
public class RestrictedDataPage extends DataPage {
    private static final long serialVersionUID = 3034786734009837409L;
    private final D_HTE document;
    /**
     * An identity set is used because TableRow equality compares cells only. Two saved rows with
     * equal cells would otherwise stand for each other.
     */
    private final Set<TableRow> originals = Collections.newSetFromMap(new IdentityHashMap<TableRow, Boolean>());

    RestrictedDataPage(D_HTE document, List<TableRow> accepted) {
        super(document.getColumnIdArray().length);
        this.document = document;
        originals.addAll(accepted);
        for (TableRow row : accepted) {
            // The page holds copies, so edits stay here until applyChanges.
            getRows().add(new TableRow(row));
        }
    }

    /**
     * Sets a cell, the start or the end date of a row and runs the document's cell verifiers.
     */
    public void setValueAt(Object value, int row, int column) {
        TableRow tableRow = get(row);
        // Past the cells, column size() is the start date and size()+1 the end date. Any value
        // there that is not a Date throws ClassCastException.
        if (column < tableRow.size()) {
            tableRow.set(column, value);
        } else if (column == tableRow.size()) {
            tableRow.setStartTime((Date) value);
        } else {
            tableRow.setEndTime((Date) value);
        }
        // Rules see the value already stored.
        for (CellVerifierRule rule : document.getCellVerifierRules()) {
            rule.verify(value, this, row, column);
        }
        fireContentUpdated();
    }

    /**
     * The document's saved rows now hold this page's rows in place of those it was built from.
     */
    public void applyChanges() {
        List<TableRow> saved = document.getRows();
        // Only the rows this page was built from, or last applied, are removed. Saved rows it
        // never held stay.
        saved.removeIf(originals::contains);
        originals.clear();
        for (TableRow row : getRows()) {
            TableRow copy = new TableRow(row);
            // The new copies become the originals, so a second apply replaces them instead of
            // adding duplicates. Applied rows go to the end of the saved list, and the page is not
            // rebuilt.
            originals.add(copy);
            saved.add(copy);
        }
    }
}
