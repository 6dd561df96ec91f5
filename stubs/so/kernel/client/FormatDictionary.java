// Stand-in for the desktop framework's dictionary of formats.
package so.kernel.client;

import so.swing.i18n.format.DateFormatProxy;

/**
 * Gives the date format of a pattern.
 */
public class FormatDictionary {
    private static final FormatDictionary instance = new FormatDictionary();

    public static FormatDictionary getInstance() {
        return instance;
    }

    public DateFormatProxy getDateFormat(String pattern) {
        return new DateFormatProxy(pattern);
    }
}
