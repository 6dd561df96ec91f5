package so.hte;

import java.util.Calendar;

/**
 * Rows valid in a count of hours from now ahead.
 */
public class NextFewHoursRestriction extends TimeRestrictionFromPresent {
    private static final long serialVersionUID = -651203574895259915L;

    public NextFewHoursRestriction(int count) {
        // With count 12, the window runs from now to twelve hours ahead.
        super(Calendar.HOUR_OF_DAY, true, count);
    }
}
