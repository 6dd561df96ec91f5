package so.hte.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import so.hte.AbstractRestriction;
import so.hte.D_HTE;
import so.hte.TableRow;

/**
 * Helpers for the tests: documents, the dispatch thread and modal dialogs.
 */
public final class SwingTestSupport {
    private SwingTestSupport() {
    }

    public static Date date(String text) {
        try {
            // Parses at midnight in the default time zone. With "yyyy", a two-digit year is taken
            // literally, so tests pass four digits.
            return new SimpleDateFormat("dd/MM/yyyy").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    /**
     * A document with columns CODE, NAME and NOTES, key CODE, under a name no other test uses.
     */
    public static D_HTE document(AbstractRestriction... restrictions) {
        // The nanoTime suffix keeps restrictions saved under one test's document name from being
        // restored in another test.
        return new D_HTE("test-" + System.nanoTime(), new String[] {"CODE", "NAME", "NOTES"},
                new String[] {"CODE"}, restrictions);
    }

    public static TableRow row(String start, String end, Object... cells) {
        // A null date stays null, so the row is open at that end.
        return new TableRow(start == null ? null : date(start), end == null ? null : date(end), cells);
    }

    /**
     * Runs the code on the dispatch thread, waits for it and gives its result.
     */
    public static <T> T onEdt(Callable<T> code) throws Exception {
        // Do not call this on the dispatch thread: get() would wait forever for a task queued
        // behind the caller. Exceptions from the code arrive wrapped in ExecutionException.
        FutureTask<T> task = new FutureTask<T>(code);
        SwingUtilities.invokeLater(task);
        return task.get();
    }

    public static void onEdt(Runnable code) throws Exception {
        SwingUtilities.invokeAndWait(code);
        // The second, empty task returns only after everything the code queued with invokeLater
        // has run as well.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Starts the code on the dispatch thread without waiting, for code that opens a modal dialog.
     */
    public static void later(Runnable code) {
        // invokeAndWait would not return while the modal dialog is open.
        SwingUtilities.invokeLater(code);
    }

    /**
     * Waits for a modal dialog, lets it settle, gives its components to the check (on the
     * dispatch thread) and then clicks the button with the text.
     */
    public static JDialog answer(String button, java.util.function.Consumer<JDialog> check) throws Exception {
        JDialog dialog = null;
        // Polls up to 100 times at 50 ms, about 5 seconds. If several dialogs are showing, the
        // last one in Window.getWindows() wins.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    dialog = (JDialog) window;
                }
            }
        }
        if (dialog == null) {
            throw new AssertionError("no dialog shown");
        }
        Thread.sleep(300);
        final JDialog shown = dialog;
        onEdt(() -> {
            // A failing check stops here, so the button is not clicked. The failure comes back
            // through invokeAndWait wrapped in InvocationTargetException.
            check.accept(shown);
            for (AbstractButton b : find(shown, AbstractButton.class)) {
                if (button.equals(b.getText())) {
                    b.doClick();
                    return;
                }
            }
            throw new AssertionError("no button " + button);
        });
        return dialog;
    }

    public static JDialog answer(String button) throws Exception {
        return answer(button, dialog -> { });
    }

    /**
     * Searches depth first in component order, adding a match before its own children. Callers
     * rely on this order through get(0) and field positions.
     */
    public static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }
}
