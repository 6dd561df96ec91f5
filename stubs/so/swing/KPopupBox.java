// Stand-in for the desktop framework's popup box: a JComboBox whose popup may be an editor of its own.
package so.swing;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A JComboBox that shows its popup editor, when it has one, in place of the list; closing that
 * editor puts the selected item back in the box's editor and fires an action.
 */
public class KPopupBox extends JComboBox<Object> {
    private static final long serialVersionUID = 1L;
    private final JPopupMenu menu = new JPopupMenu();

    public KPopupBox() {
        PopupMenuListener listener = new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
                if (event.getSource() == KPopupBox.this && menu.getComponentCount() > 0) {
                    SwingUtilities.invokeLater(() -> {
                        hidePopup();
                        menu.show(KPopupBox.this, 0, getHeight());
                    });
                }
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
                if (event.getSource() == menu) {
                    getEditor().setItem(getSelectedItem());
                    fireActionEvent();
                }
            }

            public void popupMenuCanceled(PopupMenuEvent event) {
            }
        };
        addPopupMenuListener(listener);
        menu.addPopupMenuListener(listener);
    }

    public void setPopupEditor(JComponent editor) {
        menu.removeAll();
        menu.add(editor);
    }
}
