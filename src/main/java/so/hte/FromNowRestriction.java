/*
 * The window starts at the current instant and has no end, so a row passes when its end is null or
 * later than now; no count is stored.
 */
package so.hte;

import java.util.Calendar;
import java.util.Date;

/**
 * Rows valid from now on.
 */
public class FromNowRestriction extends TimeRestrictionFromPresent {
    private static final long serialVersionUID = -3978006135604432876L;

    public FromNowRestriction() {
        super(Calendar.DAY_OF_MONTH, true, 0);
    }

    public Date getWindowEnd() {
        return null;
    }

    public byte[] getPreferences() {
        return null;
    }
}
