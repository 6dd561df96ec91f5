package so.hte;

import java.util.Calendar;

/**
 * Rows valid in a count of weeks back to now.
 */
public class LastFewWeeksRestriction extends TimeRestrictionFromPresent {
    private static final long serialVersionUID = -2875293200062377941L;

    public LastFewWeeksRestriction(int count) {
        // WEEK_OF_YEAR adds whole weeks, so count 4 reaches 28 days back.
        super(Calendar.WEEK_OF_YEAR, false, count);
    }
}
