// Stand-in for the desktop framework's stream that loads a desktop.
package so.kernel.core.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * An object stream that reads back the class versions written with it.
 */
public class DesktopInputStream extends ObjectInputStream {
    private final Map<Class<?>, Integer> versions = new HashMap<Class<?>, Integer>();

    public DesktopInputStream(InputStream in) throws IOException {
        super(in);
    }

    /**
     * Reads the version stored for the class; the current version is what this code writes.
     */
    public void setCurrentClassVersion(Class<?> cls, int currentVersion) throws IOException {
        versions.put(cls, readInt());
    }

    public boolean checkVersion(Class<?> cls, int version, ComparisonType type) {
        return versions.containsKey(cls) && type.holds(versions.get(cls), version);
    }
}
