// Stand-in for the desktop framework's icon loader.
package so.swing;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads an icon from the class path; null when it is not there.
 */
public class IconResourcer {
    public static Icon getLngIcon(String path) {
        URL url = IconResourcer.class.getClassLoader().getResource(path);
        return url == null ? null : new ImageIcon(url);
    }
}
