// Stand-in for the desktop framework's combo box.
package so.swing;

import javax.swing.JComboBox;

/**
 * A JComboBox over the given items.
 */
public class KComboBox extends JComboBox<Object> {
    private static final long serialVersionUID = 1L;

    public KComboBox(Object[] items) {
        super(items);
    }
}
