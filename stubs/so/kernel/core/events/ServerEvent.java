// Stand-in for the desktop framework's server event, for its error items.
package so.kernel.core.events;

import java.io.Serializable;

/**
 * Holds the error item of a server answer.
 */
public final class ServerEvent {
    private ServerEvent() {
    }

    /**
     * One error of the server, with the exception behind it, if any.
     */
    public static class ErrorItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String errorMsg;
        private final Throwable nestedException;

        public ErrorItem(String errorMsg, Throwable nestedException) {
            this.errorMsg = errorMsg;
            this.nestedException = nestedException;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public Throwable getNestedException() {
            return nestedException;
        }
    }
}
