package so.hte;

import java.util.Calendar;

/**
 * Rows valid in a count of days from now ahead.
 */
public class NextFewDaysRestriction extends TimeRestrictionFromPresent {
    private static final long serialVersionUID = -3026239342489546536L;

    public NextFewDaysRestriction(int count) {
        // With count 7, the window runs from now to seven days ahead.
        super(Calendar.DAY_OF_MONTH, true, count);
    }
}
