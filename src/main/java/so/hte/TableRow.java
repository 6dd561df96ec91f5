/*
 * The cell list is copied from the varargs array, so a later set on the row never writes into the
 * caller's array.
 */
package so.hte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * A row of a historical table: its cells and its validity interval (a null end is open-ended).
 */
public class TableRow extends ArrayList<Object> {
    private static final long serialVersionUID = 7315820953170417761L;
    private Date startTime;
    private Date endTime;

    public TableRow(Date startTime, Date endTime, Object... cells) {
        super(Arrays.asList(cells));
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Copies the cell list but shares the cell objects and the same Date instances, so changing
     * such a Date through either row shows in both.
     */
    public TableRow(TableRow row) {
        this(row.startTime, row.endTime, row.toArray());
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
