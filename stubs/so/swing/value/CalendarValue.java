// Stand-in for the desktop framework's date value of a calendar box.
package so.swing.value;

import java.text.DateFormat;
import java.util.Date;

/**
 * Holds a date and shows it formatted, or "" for none.
 */
public class CalendarValue {
    private final DateFormat format;
    private Date date;

    public CalendarValue(DateFormat format) {
        this.format = format;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String toString() {
        return date == null ? "" : format.format(date);
    }
}
