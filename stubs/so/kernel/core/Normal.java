// Stand-in for the desktop framework's document-level message destinations.
package so.kernel.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * A named place of a document for messages that belong to no cell.
 */
public class Normal implements MessageDestination, Serializable {
    private static final long serialVersionUID = 1L;
    private final Document document;
    private final String name;

    Normal(Document document, String name) {
        this.document = document;
        this.name = name;
    }

    public Normal de(String name) {
        return new Normal(document, name);
    }

    public int getStatus() {
        return document.getMessageContainer().getStatus(this);
    }

    public MessageDestination attach(MessageDestination m) {
        return this;
    }

    public MessageDestination[] getAllDestinations() {
        return new MessageDestination[] {this};
    }

    public MessageDestination shadow() {
        return this;
    }

    public MessageDestination getShadowSource() {
        return this;
    }

    public Document getDocument() {
        return document;
    }

    public boolean equals(Object obj) {
        return obj instanceof Normal && ((Normal) obj).document == document && ((Normal) obj).name.equals(name);
    }

    public int hashCode() {
        return Objects.hash(System.identityHashCode(document), name);
    }
}
