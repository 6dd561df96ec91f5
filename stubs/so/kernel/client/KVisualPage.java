// Stand-in for the desktop framework's visual page.
package so.kernel.client;

import java.io.IOException;

import javax.swing.JPanel;

import so.kernel.core.Document;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;

/**
 * A panel that shows a document; the desktop saves it with the document it shows.
 */
public class KVisualPage extends JPanel {
    private static final long serialVersionUID = 1L;
    private Document document;

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void saveDesktop(DesktopOutputStream out) throws IOException {
        out.writeObject(document);
    }

    public void loadDesktop(DesktopInputStream in) throws IOException, ClassNotFoundException {
        document = (Document) in.readObject();
    }
}
