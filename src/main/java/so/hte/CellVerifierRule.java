package so.hte;

/**
 * Checks a cell of a restricted page each time it is set.
 */
public abstract class CellVerifierRule {
    /**
     * Called after the value is stored. Column size() is the start date and size()+1 the end date.
     */
    public abstract void verify(Object value, RestrictedDataPage page, int row, int column);
}
