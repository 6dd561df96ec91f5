/*
 * Holds a fixed window that the inherited accept compares against each row's dates, and stores
 * that window as preferences in 16 bytes.
 */
package so.hte;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Rows valid within a start date and an end date (a null end is open).
 */
public class IntervalRestriction extends TimeRestriction {
    private static final long serialVersionUID = 5640297424617924346L;
    private Date startDate;
    private Date endDate;

    public IntervalRestriction(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getWindowStart() {
        return startDate;
    }

    public Date getWindowEnd() {
        return endDate;
    }

    public byte[] getPreferences() {
        // Two big-endian longs: the start in milliseconds, then the end in milliseconds or
        // Long.MIN_VALUE for an open end, which loadFromPreferences turns back into null.
        return ByteBuffer.allocate(16).putLong(startDate.getTime())
                .putLong(endDate == null ? Long.MIN_VALUE : endDate.getTime()).array();
    }

    /**
     * A null array keeps both dates; an array shorter than 16 bytes makes getLong throw a
     * BufferUnderflowException.
     */
    public void loadFromPreferences(byte[] preferences) {
        if (preferences != null) {
            ByteBuffer buffer = ByteBuffer.wrap(preferences);
            startDate = new Date(buffer.getLong());
            long end = buffer.getLong();
            endDate = end == Long.MIN_VALUE ? null : new Date(end);
        }
    }
}
