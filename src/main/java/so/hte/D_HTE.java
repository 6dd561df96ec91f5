package so.hte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import so.kernel.core.Data;
import so.kernel.core.Document;

/**
 * The document of a historical table: its columns, key columns, restrictions and saved rows, and
 * the restricted page of the rows that the selected time restriction and every data restriction
 * accept. The page is the content of a kernel Data, so the Data's rules run each time it is
 * replaced.
 */
public class D_HTE extends Document {
    private static final long serialVersionUID = -4427403939468331557L;
    private final String name;
    private final String[] columnIds;
    private final String[] keyIds;
    private final AbstractRestriction[] restrictions;
    /**
     * These are the saved rows. The page holds copies, so edits reach this list only through
     * applyChanges.
     */
    private final List<TableRow> rows = new ArrayList<TableRow>();
    private final Data pageData = new Data(null);
    private TimeRestriction timeRestriction;
    /**
     * This field is transient, so a document read back starts with no verifier rules.
     */
    private transient List<CellVerifierRule> cellVerifierRules;

    public D_HTE(String name, String[] columnIds, String[] keyIds, AbstractRestriction[] restrictions) {
        this.name = name;
        this.columnIds = columnIds;
        this.keyIds = keyIds;
        this.restrictions = restrictions;
        // The first time restriction given becomes the default. When there is none, time does not
        // limit the page.
        for (AbstractRestriction restriction : restrictions) {
            if (timeRestriction == null && restriction instanceof TimeRestriction) {
                timeRestriction = (TimeRestriction) restriction;
            }
        }
        // The field initialisers have already run here, so the page exists from construction on.
        rebuildRestrictedPage();
    }

    public String getName() {
        return name;
    }

    public String[] getColumnIdArray() {
        return columnIds;
    }

    public String[] getKeyIdArray() {
        return keyIds;
    }

    public int getColumnIndex(String id) {
        return Arrays.asList(columnIds).indexOf(id);
    }

    public AbstractRestriction[] getRestrictions() {
        return restrictions;
    }

    public TimeRestriction getTimeRestriction() {
        return timeRestriction;
    }

    public void setTimeRestriction(TimeRestriction timeRestriction) {
        this.timeRestriction = timeRestriction;
        // The page follows at once, and edits on the old page that were never applied are dropped.
        rebuildRestrictedPage();
    }

    /**
     * Adds a saved row and rebuilds the page.
     */
    public void addRow(TableRow row) {
        rows.add(row);
        // Each added row refilters everything, so adding n rows filters n times.
        rebuildRestrictedPage();
    }

    List<TableRow> getRows() {
        return rows;
    }

    public Data getPageData() {
        return pageData;
    }

    public RestrictedDataPage getRestrictedPage() {
        return (RestrictedDataPage) pageData.getContent();
    }

    /**
     * Replaces the page with the saved rows that the restrictions accept now.
     */
    public void rebuildRestrictedPage() {
        List<TableRow> accepted = new ArrayList<TableRow>();
        for (TableRow row : rows) {
            if (accepts(row)) {
                accepted.add(row);
            }
        }
        // A new page object is made each time, so listeners on the old page hear nothing of it.
        pageData.tryToSetContent(new RestrictedDataPage(this, accepted));
    }

    /**
     * Only the chosen time restriction counts, and the other time restrictions in the array are
     * ignored. Every data restriction must accept.
     */
    private boolean accepts(TableRow row) {
        if (timeRestriction != null && !timeRestriction.accept(row)) {
            return false;
        }
        for (AbstractRestriction restriction : restrictions) {
            if (restriction instanceof DataRestriction && !restriction.accept(row)) {
                return false;
            }
        }
        return true;
    }

    public void addCellVerifierRule(CellVerifierRule rule) {
        getCellVerifierRules().add(rule);
    }

    /**
     * Created on first use, which also covers a document read back with this field null.
     */
    List<CellVerifierRule> getCellVerifierRules() {
        if (cellVerifierRules == null) {
            cellVerifierRules = new ArrayList<CellVerifierRule>();
        }
        return cellVerifierRules;
    }
}
