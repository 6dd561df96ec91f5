/*
 * Keeps a flat list of cell messages and derives each cell's status as the highest status among
 * its messages, or 0 when it has none. add and clean compare the status before and after their
 * change and tell listeners only when it differs. rowDeleted keeps the row numbers aligned with
 * the page's list after a deletion. The listener set is transient and is made on first
 * registration.
 */
package so.hte;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import so.hte.event.MessageStatusChangedEvent;
import so.hte.event.MessageStatusListener;
import so.i18n.IntlObj;

/**
 * The messages of a page per cell, with their status (4 = error, 3 = warning). The start date of
 * a row is the column after its last cell, the end date the one after that.
 */
public class ErrorContainer implements Serializable {
    private static final long serialVersionUID = -4113129870582209766L;
    private static final int ERROR = 4;
    /**
     * With four cells, as in the rates table, the start date is column 4 and the end date is
     * column 5.
     */
    private final int startDateColumn;
    private final List<CellMessage> messages = new ArrayList<CellMessage>();
    private transient Set<MessageStatusListener> listeners;

    public ErrorContainer(int cellCount) {
        startDateColumn = cellCount;
    }

    public void setStartDateError(int row, String text) {
        add(row, startDateColumn, text);
    }

    public void setEndDateError(int row, String text) {
        add(row, startDateColumn + 1, text);
    }

    public void cleanExactStartDateMessage(int row, String text) {
        clean(row, startDateColumn, text);
    }

    public void cleanExactEndDateMessage(int row, String text) {
        clean(row, startDateColumn + 1, text);
    }

    public boolean hasError(int row, int column) {
        return getStatus(row, column) == ERROR;
    }

    public boolean hasWarning(int row, int column) {
        return getStatus(row, column) == 3;
    }

    public void addMessageStatusListener(MessageStatusListener listener) {
        if (listeners == null) {
            listeners = new LinkedHashSet<MessageStatusListener>();
        }
        listeners.add(listener);
    }

    /**
     * Drops the messages of a deleted row and moves those below it up one row.
     */
    void rowDeleted(int row) {
        // Example: deleting row 2 drops its messages and moves a message at row 5 to row 4; rows
        // above 2 keep their numbers.
        messages.removeIf(message -> message.row == row);
        for (CellMessage message : messages) {
            if (message.row > row) {
                message.row--;
            }
        }
    }

    /**
     * A message with the same row, column and text is not added twice, so repeated calls neither
     * grow the list nor fire.
     */
    private void add(int row, int column, String text) {
        for (CellMessage message : messages) {
            if (message.row == row && message.column == column && message.text.equals(text)) {
                return;
            }
        }
        // Every added message has status 4, so a second, different message on a cell already at 4
        // leaves its status unchanged and fires nothing.
        int old = getStatus(row, column);
        messages.add(new CellMessage(row, column, ERROR, text));
        fireIfChanged(row, column, old, text);
    }

    private void clean(int row, int column, String text) {
        int old = getStatus(row, column);
        // Only messages with exactly this text are removed; if another message remains on the
        // cell, its status stays the same and no event fires.
        messages.removeIf(message -> message.row == row && message.column == column && message.text.equals(text));
        fireIfChanged(row, column, old, text);
    }

    private int getStatus(int row, int column) {
        int status = 0;
        for (CellMessage message : messages) {
            if (message.row == row && message.column == column) {
                status = Math.max(status, message.status);
            }
        }
        return status;
    }

    private void fireIfChanged(int row, int column, int old, String text) {
        int status = getStatus(row, column);
        if (status != old && listeners != null) {
            MessageStatusChangedEvent event = new MessageStatusChangedEvent(row, column, status, new IntlObj(text));
            // Listeners are iterated over a copy, so one may add listeners while being told
            // without disturbing this loop.
            for (MessageStatusListener listener : new ArrayList<MessageStatusListener>(listeners)) {
                listener.messageStatusChanged(event);
            }
        }
    }

    private static class CellMessage implements Serializable {
        private static final long serialVersionUID = 2489106410750366237L;
        /**
         * row is not final because rowDeleted shifts it.
         */
        private int row;
        private final int column;
        private final int status;
        private final String text;

        CellMessage(int row, int column, int status, String text) {
            this.row = row;
            this.column = column;
            this.status = status;
            this.text = text;
        }
    }
}
