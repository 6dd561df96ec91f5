/*
 * Shows the restricted page of an HTE document as one JTable whose model columns are the visual
 * document's columns followed by a start date and an end date. The model reads and writes rows
 * through getRestrictedPage. The two date columns are formatted and parsed with a SimpleDateFormat
 * built from the enclosing VD_HTE's start time pattern. Columns that have an HTCellEditor are
 * drawn with its view and edited through a kernel Data whose rule writes the result back. Each
 * change to the page data queues refreshRestrictedPage on the event thread, and the row actions
 * work on the table's selected row.
 */
package so.hte.client;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import so.hte.D_HTE;
import so.hte.RestrictedDataPage;
import so.hte.TableRow;
import so.kernel.core.Data;
import so.kernel.core.Document;

/**
 * The restricted page as one table: the document's columns, then the start and end dates.
 */
public class VP_FlatView extends HTE_VisualPage {
    private static final long serialVersionUID = -3190527766651457291L;
    /**
     * Declared before the table because FlatTable's constructor passes this field to JTable; field
     * initializers run in order, so the table would otherwise get a null model.
     */
    private final FlatTableModel model = new FlatTableModel();
    private final JTable table = new FlatTable();

    public VP_FlatView() {
        super();
        setName(ViewPoint.lng("Flat view"));
        setLayout(new BorderLayout());
        add(new JScrollPane(table));
    }

    @Override
    public void setDocument(Document document) {
        super.setDocument(document);
        ((D_HTE) document).getPageData().addRule(event -> SwingUtilities.invokeLater(this::refreshRestrictedPage));
        // The rule defers the refresh with invokeLater so it runs on the event thread after the
        // change. This direct call shows the current page at once.
        refreshRestrictedPage();
    }

    private VD_HTE getVD() {
        // Null while the view is not inside a VD_HTE; FlatTableModel.getColumnCount checks for
        // this and reports 0 columns.
        return (VD_HTE) SwingUtilities.getAncestorOfClass(VD_HTE.class, this);
    }

    private SimpleDateFormat getDateFormat() {
        // Built on each call, so it always uses the pattern the VD_HTE gives at that moment.
        return new SimpleDateFormat(getVD().getStartTimePattern());
    }

    @Override
    public void jumpToCell(int row, int column, boolean select) {
        table.changeSelection(row, column, false, false);
        table.scrollRectToVisible(table.getCellRect(row, column, true));
        if (select) {
            // For a column with an HTCellEditor this has no event, so FlatTable.editCellAt opens
            // that editor at once.
            table.editCellAt(row, column);
        }
    }

    @Override
    public void refreshRestrictedPage() {
        // The selection is read before firing, because both fire calls make the table clear it.
        int row = table.getSelectedRow();
        int column = table.getSelectedColumn();
        getRestrictedPage();
        // A structure change is fired only when the column count differs, for example after the
        // VD_HTE gains a column; otherwise a data change keeps the existing columns.
        if (table.getColumnCount() != model.getColumnCount()) {
            model.fireTableStructureChanged();
        } else {
            model.fireTableDataChanged();
        }
        // Restored only if the row still exists: a selection on row 5 is dropped when the page
        // shrinks to 3 rows.
        if (row >= 0 && row < table.getRowCount() && column >= 0) {
            table.changeSelection(row, column, false, false);
        }
    }

    @Override
    public void commitEditing() {
        if (table.isEditing()) {
            // stopCellEditing passes the editor's value to setValueAt, so the pending text reaches
            // the page.
            table.getCellEditor().stopCellEditing();
        }
    }

    @Override
    public void newLine() {
        RestrictedDataPage page = getRestrictedPage();
        // The new row has one null cell per VD column and no start or end date; the tests show it
        // is appended after the last row.
        page.addRow(new TableRow(null, null, new Object[getVD().getColumnCount()]));
    }

    @Override
    public void deleteLine() {
        int row = table.getSelectedRow();
        RestrictedDataPage page = getRestrictedPage();
        if (row >= 0 && askConfirmationForRowDelete(page.get(row)) == JOptionPane.YES_OPTION) {
            // A pending edit is written before the delete, while the edited row index still points
            // to the row it was made for.
            commitEditing();
            page.deleteRow(row);
        }
    }

    @Override
    public void replicateInterval() {
        int row = table.getSelectedRow();
        RestrictedDataPage page = getRestrictedPage();
        if (row >= 0) {
            // A copy of the selected row, with the same cells and dates, is inserted directly
            // below it.
            page.insertRow(row + 1, new TableRow(page.get(row)));
        }
    }

    @Override
    public void setRowHeight(int height) {
        table.setRowHeight(height);
    }

    /**
     * Edits a cell of a column with an HTCellEditor through a kernel Data of that cell.
     */
    private void editWithCellEditor(HTCellEditor editor, final int row, final int column) {
        final RestrictedDataPage page = getRestrictedPage();
        // The Data starts with the cell's current value. Its rule writes each change back to the
        // same row and model column.
        final Data data = new Data(page.get(row).get(column));
        data.addRule(event -> page.setValueAt(data.getContent(), row, column));
        editor.editCell(getVD(), data);
    }

    /**
     * The table: columns with an HTCellEditor show its view and are edited through it.
     */
    private class FlatTable extends JTable {
        private static final long serialVersionUID = 4926381775380154521L;

        FlatTable() {
            super(model);
        }

        @Override
        public TableCellRenderer getCellRenderer(int row, int column) {
            // The view index is converted because the user can reorder the columns.
            final HTCellEditor editor = getVD().getCellEditor(convertColumnIndexToModel(column));
            if (editor == null) {
                return super.getCellRenderer(row, column);
            }
            // Selection and focus are ignored, so such cells look the same whether or not they are
            // selected.
            return (table, value, selected, focus, r, c) -> editor.getTableCellView(value);
        }

        @Override
        public boolean editCellAt(int row, int column, EventObject event) {
            HTCellEditor editor = getVD().getCellEditor(convertColumnIndexToModel(column));
            if (editor == null) {
                return super.editCellAt(row, column, event);
            }
            // A null or keyboard event opens the editor at once, while a mouse opens it only on a
            // double click. Returning false keeps JTable out of its own editing state.
            if (!(event instanceof MouseEvent) || ((MouseEvent) event).getClickCount() == 2) {
                editWithCellEditor(editor, row, convertColumnIndexToModel(column));
            }
            return false;
        }
    }

    /**
     * The rows of the restricted page; dates are shown and parsed with the start time pattern.
     */
    private class FlatTableModel extends AbstractTableModel {
        private static final long serialVersionUID = -709150138566609836L;

        public int getRowCount() {
            RestrictedDataPage page = getRestrictedPage();
            // No page yet, for example before a document is set, gives an empty table.
            return page == null ? 0 : page.size();
        }

        public int getColumnCount() {
            // Two extra columns for the dates: 3 VD columns give 5, with the start date at 3 and
            // the end date at 4.
            return getVD() == null ? 0 : getVD().getColumnCount() + 2;
        }

        @Override
        public String getColumnName(int column) {
            int count = getVD().getColumnCount();
            if (column < count) {
                return getVD().getColumnNameAt(column);
            }
            return column == count ? ViewPoint.lng("Start date") : ViewPoint.lng("End date");
        }

        public Object getValueAt(int row, int column) {
            TableRow tableRow = getRestrictedPage().get(row);
            // The row's own cells come first. The index equal to the row size is the start date,
            // and any higher index is the end date.
            if (column < tableRow.size()) {
                return tableRow.get(column);
            }
            Date date = column == tableRow.size() ? tableRow.getStartTime() : tableRow.getEndTime();
            return date == null ? "" : getDateFormat().format(date);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return true;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            RestrictedDataPage page = getRestrictedPage();
            // Columns below the VD count are stored as given. Date columns take text: blank clears
            // the date, and "31/12/2021" in column 4 becomes the end time.
            if (column < getVD().getColumnCount()) {
                page.setValueAt(value, row, column);
                return;
            }
            try {
                String text = value.toString().trim();
                page.setValueAt(text.isEmpty() ? null : getDateFormat().parse(text), row, column);
            } catch (ParseException e) {
                // A date that does not parse leaves the cell as it was.
            }
        }
    }
}
