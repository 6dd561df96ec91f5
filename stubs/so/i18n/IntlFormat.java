// Stand-in for the desktop framework's message formatter; no bundles ship, the pattern is used as it is.
package so.i18n;

import java.text.MessageFormat;

/**
 * Formats a pattern with its arguments; an Object[] argument is the argument array itself.
 */
public class IntlFormat {
    public static String createMessage(String bundle, String pattern, Object args) {
        Object[] array = args instanceof Object[] ? (Object[]) args : new Object[] {args};
        return MessageFormat.format(pattern, array);
    }
}
