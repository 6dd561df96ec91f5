package so.hte;

import java.util.Date;

/**
 * Accepts the rows whose validity overlaps a window of time (a null row start is from always, a
 * null end open-ended), and that its attached data restriction accepts, when it has one.
 */
public abstract class TimeRestriction extends AbstractRestriction {
    private static final long serialVersionUID = -8166658306707565932L;
    private DataRestriction attachedDataRestriction;

    /**
     * The start of the window.
     */
    public abstract Date getWindowStart();

    /**
     * The end of the window, null when it is open.
     */
    public abstract Date getWindowEnd();

    public boolean accept(TableRow row) {
        Date start = getWindowStart();
        Date end = getWindowEnd();
        // The overlap is strict. A row ending exactly when the window starts, or starting exactly
        // when it ends, is not accepted.
        boolean startsBeforeEnd = end == null || row.getStartTime() == null || row.getStartTime().before(end);
        boolean endsAfterStart = row.getEndTime() == null || row.getEndTime().after(start);
        // When a data restriction is attached, it must accept as well.
        return startsBeforeEnd && endsAfterStart
                && (attachedDataRestriction == null || attachedDataRestriction.accept(row));
    }

    public DataRestriction getAttachedDataRestriction() {
        return attachedDataRestriction;
    }

    public void setAttachedDataRestriction(DataRestriction attachedDataRestriction) {
        this.attachedDataRestriction = attachedDataRestriction;
    }
}
