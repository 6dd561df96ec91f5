package so.hte;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;

/**
 * A window measured from the present: a count of units (a Calendar field) back to now, or from
 * now ahead.
 */
public abstract class TimeRestrictionFromPresent extends TimeRestriction {
    private static final long serialVersionUID = -5071006526283521785L;
    /**
     * unit and ahead come from the subclass and are never stored. Only count goes into the
     * preferences.
     */
    private final int unit;
    private final boolean ahead;
    private int count;

    protected TimeRestrictionFromPresent(int unit, boolean ahead, int count) {
        this.unit = unit;
        this.ahead = ahead;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Date getWindowStart() {
        // Both ends are read from the clock on each call, so a row accepted now may not be later.
        // The page changes only when it is rebuilt.
        return ahead ? new Date() : fromNow(-count);
    }

    public Date getWindowEnd() {
        return ahead ? fromNow(count) : new Date();
    }

    /**
     * Now moved by the given number of units.
     */
    protected Date fromNow(int units) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries into larger fields, e.g. 30 hours from 22:00 gives 04:00 two days
        // later.
        calendar.add(unit, units);
        return calendar.getTime();
    }

    public byte[] getPreferences() {
        // Four bytes, big-endian. Loading a shorter array throws BufferUnderflowException.
        return ByteBuffer.allocate(4).putInt(count).array();
    }

    public void loadFromPreferences(byte[] preferences) {
        if (preferences != null) {
            count = ByteBuffer.wrap(preferences).getInt();
        }
    }
}
