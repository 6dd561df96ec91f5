package so.hte;

import java.util.Calendar;

/**
 * Rows valid in a count of hours back to now.
 */
public class LastFewHoursRestriction extends TimeRestrictionFromPresent {
    private static final long serialVersionUID = 2671521945691753783L;

    public LastFewHoursRestriction(int count) {
        // With count 12, the window runs from twelve hours ago up to now.
        super(Calendar.HOUR_OF_DAY, false, count);
    }
}
