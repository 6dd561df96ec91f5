// Stand-in for the desktop framework's date format.
package so.swing.i18n.format;

import java.text.SimpleDateFormat;

/**
 * A SimpleDateFormat of one pattern.
 */
public class DateFormatProxy extends SimpleDateFormat {
    private static final long serialVersionUID = 1L;

    public DateFormatProxy(String pattern) {
        super(pattern);
    }
}
