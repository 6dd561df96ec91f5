/*
 * The window runs from local midnight today for 24 hours and is computed afresh on each call, so
 * the rows that pass change as the days go by.
 */
package so.hte;

import java.util.Calendar;
import java.util.Date;

/**
 * Rows valid today.
 */
public class NowRestriction extends TimeRestrictionFromPresent {
    private static final long serialVersionUID = 2604518125916473302L;

    public NowRestriction() {
        super(Calendar.DAY_OF_MONTH, true, 1);
    }

    public Date getWindowStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public Date getWindowEnd() {
        return new Date(getWindowStart().getTime() + 24L * 60 * 60 * 1000);
    }

    /**
     * Returns null, so the inherited count is not stored.
     */
    public byte[] getPreferences() {
        return null;
    }
}
