// Stand-in for the desktop framework's translated message; no bundles ship, so a text is its own translation.
package so.i18n;

import java.io.Serializable;

/**
 * A text shown to the user.
 */
public class IntlObj implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String text;

    public IntlObj(String text) {
        this.text = text;
    }

    public static String createMessage(String bundle, String text) {
        return text;
    }

    public String toString() {
        return text;
    }
}
