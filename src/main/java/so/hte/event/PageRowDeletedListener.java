package so.hte.event;

/**
 * Hears a row being deleted from a page.
 */
public interface PageRowDeletedListener {
    /**
     * row is the index the deleted row had before the delete.
     */
    void pageRowDeleted(int row);
}
