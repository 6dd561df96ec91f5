package so.hte.client;

/**
 * The view settings of a visual document.
 */
public class ViewOptions {
    /**
     * The column choice last accepted in ColumnViewDialog, so the dialog reopens on it.
     */
    public int[] getColumnChoosed() {
        // This delegates to the dialog's static key index; nothing is stored here.
        return ColumnViewDialog.getKeyIndex();
    }
}
