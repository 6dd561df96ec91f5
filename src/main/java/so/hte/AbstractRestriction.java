package so.hte;

import java.io.Serializable;

/**
 * Decides which rows of a table the restricted page holds. Its settings are kept in preferences
 * under its toString(), which is its class name.
 */
public abstract class AbstractRestriction implements Serializable {
    private static final long serialVersionUID = -1837207359519386528L;

    /**
     * True keeps the row in the restricted page.
     */
    public abstract boolean accept(TableRow row);

    /**
     * The settings as bytes, or null when there are none to keep.
     */
    public byte[] getPreferences() {
        return null;
    }

    /**
     * Takes the settings from getPreferences(); null keeps the defaults.
     */
    public void loadFromPreferences(byte[] preferences) {
    }

    /**
     * Overriding this moves the stored settings to another key.
     */
    public String toString() {
        return getClass().getName();
    }
}
