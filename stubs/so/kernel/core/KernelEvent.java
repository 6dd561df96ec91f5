// Stand-in for the desktop framework's kernel event.
package so.kernel.core;

import java.io.Serializable;

/**
 * An event of a document: its id, its source and whether a rule consumed it.
 */
public class KernelEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int id;
    private final Object source;
    private boolean consumed;

    public KernelEvent(int id) {
        this(id, null);
    }

    public KernelEvent(int id, Object source) {
        this.id = id;
        this.source = source;
    }

    public int getId() {
        return id;
    }

    public Object getSource() {
        return source;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
