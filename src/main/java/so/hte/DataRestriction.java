/*
 * Filters rows by a case-sensitive substring: the text "Eur" accepts a row with the cell "Euro",
 * but "eur" does not; a null text accepts every row, as empty text does.
 */
package so.hte;

import java.nio.charset.StandardCharsets;

/**
 * Accepts a row when its text is empty or a cell of the row contains it.
 */
public class DataRestriction extends AbstractRestriction {
    private static final long serialVersionUID = 6455960398418587236L;
    private String text;

    public DataRestriction(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean accept(TableRow row) {
        if (text == null || text.isEmpty()) {
            return true;
        }
        // Null cells are skipped, and other cells are matched through their toString().
        for (Object cell : row) {
            if (cell != null && cell.toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the text as UTF-8 bytes; a null text stores nothing, so a later load keeps the
     * current text.
     */
    public byte[] getPreferences() {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public void loadFromPreferences(byte[] preferences) {
        if (preferences != null) {
            text = new String(preferences, StandardCharsets.UTF_8);
        }
    }
}
