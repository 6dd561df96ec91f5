// Stand-in for the desktop framework's main window.
package so.kernel.client;

import java.util.Locale;

import javax.swing.JFrame;

/**
 * The desktop frame, its locale and its boolean settings (system properties).
 */
public class DesktopMain extends JFrame {
    private static final long serialVersionUID = 1L;
    private static DesktopMain instance;

    private DesktopMain() {
        super("Desktop");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    public static synchronized DesktopMain sharedInstance() {
        if (instance == null) {
            instance = new DesktopMain();
        }
        return instance;
    }

    public static Locale currentLocale() {
        return Locale.getDefault();
    }

    public static boolean getPropertyBoolean(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
