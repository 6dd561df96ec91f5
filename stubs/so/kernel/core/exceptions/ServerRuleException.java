// Stand-in for the desktop framework's exception of a failed server rule.
package so.kernel.core.exceptions;

import java.util.List;

import so.kernel.core.events.ServerEvent;

/**
 * A server rule failed with these errors.
 */
public class ServerRuleException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private final List<ServerEvent.ErrorItem> errors;

    public ServerRuleException(List<ServerEvent.ErrorItem> errors) {
        this.errors = errors;
    }

    public List<ServerEvent.ErrorItem> getErrors() {
        return errors;
    }
}
