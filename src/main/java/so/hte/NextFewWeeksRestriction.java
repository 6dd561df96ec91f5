package so.hte;

import java.util.Calendar;

/**
 * Rows valid in a count of weeks from now ahead.
 */
public class NextFewWeeksRestriction extends TimeRestrictionFromPresent {
    private static final long serialVersionUID = 3102228744887297882L;

    public NextFewWeeksRestriction(int count) {
        // WEEK_OF_YEAR adds whole weeks, so count 4 reaches 28 days ahead.
        super(Calendar.WEEK_OF_YEAR, true, count);
    }
}
