// Stand-in for the desktop framework's form of visual pages.
package so.kernel.client;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import so.kernel.core.Document;

/**
 * A titled panel of visual pages, one tab a page; its pages are made once it has its document.
 */
public abstract class VisualForm extends JPanel {
    private static final long serialVersionUID = 1L;
    private final JTabbedPane pages = new JTabbedPane();
    private Document document;

    public VisualForm(String title) {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(title));
        add(pages);
    }

    protected abstract void initializePages();

    public void setDocument(Document document) {
        boolean first = this.document == null;
        this.document = document;
        if (first) {
            initializePages();
        }
    }

    public void addPage(KVisualPage page) {
        pages.addTab(page.getName(), page);
        page.setDocument(document);
    }

    public KVisualPage getSelectedPage() {
        return (KVisualPage) pages.getSelectedComponent();
    }
}
