// Stand-in for the desktop framework's dispatch thread helper.
package so.util;

import javax.swing.Timer;

/**
 * Runs code on the Swing dispatch thread after a delay.
 */
public class DispatchThreadInvoker {
    public static void invokeAfterMillis(final Runnable runnable, int millis) {
        Timer timer = new Timer(millis, event -> runnable.run());
        timer.setRepeats(false);
        timer.start();
    }
}
