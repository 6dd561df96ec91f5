/*
 * Carries the new message status of one cell, given by row and column, together with its message.
 */
package so.hte.event;

import so.i18n.IntlObj;

/**
 * The new message status of a cell (4 = error, 3 = warning, 0 = none) and its message.
 */
public class MessageStatusChangedEvent {
    /**
     * With the column, this locates the cell whose status changed.
     */
    private final int row;
    private final int column;
    private final int messageStatus;
    private final IntlObj message;

    public MessageStatusChangedEvent(int row, int column, int messageStatus, IntlObj message) {
        this.row = row;
        this.column = column;
        this.messageStatus = messageStatus;
        this.message = message;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public IntlObj getMessage() {
        return message;
    }
}
