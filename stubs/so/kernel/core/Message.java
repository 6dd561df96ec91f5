// Stand-in for the desktop framework's message.
package so.kernel.core;

import java.io.Serializable;

import so.i18n.IntlObj;

/**
 * A text with a status (4 = error, 3 = warning).
 */
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int status;
    private final IntlObj text;

    public Message(int status, IntlObj text) {
        this.status = status;
        this.text = text;
    }

    int getStatus() {
        return status;
    }

    public String toString() {
        return String.valueOf(text);
    }
}
