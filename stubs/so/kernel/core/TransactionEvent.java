// Stand-in for the desktop framework's transaction result.
package so.kernel.core;

/**
 * The outcome of a transaction: the exception it failed with, or null.
 */
public class TransactionEvent {
    private final Exception exception;

    TransactionEvent(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
