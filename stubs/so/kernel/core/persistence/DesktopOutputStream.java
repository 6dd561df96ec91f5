// Stand-in for the desktop framework's stream that saves a desktop.
package so.kernel.core.persistence;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * An object stream that also writes class versions.
 */
public class DesktopOutputStream extends ObjectOutputStream {
    public DesktopOutputStream(OutputStream out) throws IOException {
        super(out);
    }

    public void setVersion(Class<?> cls, int version) throws IOException {
        writeInt(version);
    }
}
