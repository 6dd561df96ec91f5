// Stand-in for the desktop framework's transaction with the server: the document's rules for the event take the server's part.
package so.kernel.core;

/**
 * Runs events on the server's side.
 */
public class Transaction {
    public TransactionEvent runMiddleEvent(Document document, KernelEvent event) {
        try {
            document.fireEvent(event);
            return new TransactionEvent(null);
        } catch (RuntimeException e) {
            return new TransactionEvent(new Exception("Middle event failed", e));
        }
    }
}
