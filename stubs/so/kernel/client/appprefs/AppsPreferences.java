// Stand-in for the desktop framework's application preferences, kept with java.util.prefs.
package so.kernel.client.appprefs;

import java.util.prefs.Preferences;

import so.kernel.core.appprefs.AppPrefs;

/**
 * The preferences of one store, per application id.
 */
public class AppsPreferences {
    private final Preferences node;

    private AppsPreferences(String name) {
        node = Preferences.userRoot().node("so").node(name);
    }

    public static AppsPreferences getInstance(String name) {
        return new AppsPreferences(name);
    }

    public AppPrefs getAppPrefsFor(String id) {
        return new AppPrefs(node.node(id));
    }
}
