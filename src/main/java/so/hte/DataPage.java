/*
 * Holds a page's rows and an ErrorContainer sized to its cell count, and reports row changes in
 * two ways: insertRow and deleteRow fire a ContentUpdated property event, and deleteRow also gives
 * row-deleted listeners the removed index. Both listener sets are transient and created on first
 * registration, so after deserialization no listener is attached until one is added again.
 */
package so.hte;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import so.hte.event.PageRowDeletedListener;

/**
 * Rows of a table with their messages; each change is told as a "ContentUpdated" property event.
 */
public class DataPage implements Serializable {
    private static final long serialVersionUID = -6936282812330815071L;
    private final List<TableRow> rows = new ArrayList<TableRow>();
    private final ErrorContainer errorContainer;
    private transient Set<PageRowDeletedListener> rowDeletedListeners;
    private transient PropertyChangeSupport changeSupport;

    /**
     * cellCount becomes the error container's start-date column, which is the column after the
     * last cell.
     */
    public DataPage(int cellCount) {
        errorContainer = new ErrorContainer(cellCount);
    }

    public TableRow get(int row) {
        return rows.get(row);
    }

    public int size() {
        return rows.size();
    }

    public ErrorContainer getErrorContainer() {
        return errorContainer;
    }

    public void addRow(TableRow row) {
        insertRow(rows.size(), row);
    }

    /**
     * index may range from 0 to size(); addRow passes size() to append at the end.
     */
    public void insertRow(int index, TableRow row) {
        rows.add(index, row);
        fireContentUpdated();
    }

    /**
     * Messages are shifted before listeners run and the event fires last, so every listener sees
     * row indices that match the new list; listeners are iterated over a copy so one may register
     * others while being told.
     */
    public void deleteRow(int index) {
        rows.remove(index);
        errorContainer.rowDeleted(index);
        if (rowDeletedListeners != null) {
            for (PageRowDeletedListener listener : new ArrayList<PageRowDeletedListener>(rowDeletedListeners)) {
                listener.pageRowDeleted(index);
            }
        }
        fireContentUpdated();
    }

    public void addPageRowDeletedListener(PageRowDeletedListener listener) {
        if (rowDeletedListeners == null) {
            rowDeletedListeners = new LinkedHashSet<PageRowDeletedListener>();
        }
        rowDeletedListeners.add(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(listener);
        }
    }

    protected List<TableRow> getRows() {
        return rows;
    }

    protected void fireContentUpdated() {
        if (changeSupport != null) {
            // With a null old value, PropertyChangeSupport fires on every call, even though the
            // new value is the same page object each time.
            changeSupport.firePropertyChange("ContentUpdated", null, this);
        }
    }
}
