package so.hte.event;

/**
 * Hears a cell of a page change its message status.
 */
public interface MessageStatusListener {
    /**
     * This receives a cell's new status and its message in one event.
     */
    void messageStatusChanged(MessageStatusChangedEvent event);
}
