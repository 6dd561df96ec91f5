// Stand-in for the desktop framework's scrolled text area.
package so.swing;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A JTextArea in a JScrollPane.
 */
public class KTextAreaScroll extends JScrollPane {
    private static final long serialVersionUID = 1L;
    private final JTextArea area = new JTextArea();

    public KTextAreaScroll() {
        setViewportView(area);
    }

    public String getText() {
        return area.getText();
    }

    public void setText(String text) {
        area.setText(text);
    }
}
