// Stand-in for the desktop framework's preferences of one application.
package so.kernel.core.appprefs;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Byte values stored under keys.
 */
public class AppPrefs {
    private final Preferences node;

    public AppPrefs(Preferences node) {
        this.node = node;
    }

    public void putValue(String key, byte[] value) {
        node.putByteArray(key, value);
        try {
            node.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }

    public Object getValue(String key) {
        return node.getByteArray(key, null);
    }
}
