package so.hte;

import java.util.Calendar;

/**
 * Rows valid in a count of days back to now.
 */
public class LastFewDaysRestriction extends TimeRestrictionFromPresent {
    private static final long serialVersionUID = -3720958657989204912L;

    public LastFewDaysRestriction(int count) {
        // With count 7, the window runs from seven days before now up to now.
        super(Calendar.DAY_OF_MONTH, false, count);
    }
}
