// Stand-in for the desktop framework's option pane: JOptionPane's static dialogs.
package so.swing;

import javax.swing.JOptionPane;

/**
 * Shows the dialogs of JOptionPane.
 */
public class KOptionPane extends JOptionPane {
    private static final long serialVersionUID = 1L;
}
