package so.hte.client.restrictions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import so.hte.AbstractRestriction;
import so.hte.client.VD_HTE;
import so.i18n.IntlObj;

/**
 * The GUI of a restriction: its editor, its texts, and the change events that tell its listeners
 * that the restriction was edited.
 */
public abstract class GUIRestriction {
    protected final VD_HTE hte;
    private final AbstractRestriction restriction;
    /**
     * Listeners are not checked for duplicates, so a listener added twice hears each event twice.
     */
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private GUIRestriction attachedRestriction;

    public GUIRestriction(VD_HTE hte, AbstractRestriction restriction) {
        this.hte = hte;
        this.restriction = restriction;
    }

    public AbstractRestriction getRestriction() {
        return restriction;
    }

    public abstract JComponent getEditor();

    public abstract String getRadioButtonString();

    public abstract String getToString();

    /**
     * Stores the editor's values in the restriction.
     */
    public abstract void updateAbstract();

    /**
     * Shows the restriction's values in the editor.
     */
    public abstract void updateClient();

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    protected void fireChangeEvent(ChangeEvent event) {
        // Iterating over a copy lets a listener add listeners during the event without a
        // ConcurrentModificationException.
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.stateChanged(event);
        }
    }

    public GUIRestriction getAttachedRestriction() {
        return attachedRestriction;
    }

    public void setAttachedRestriction(GUIRestriction attachedRestriction) {
        this.attachedRestriction = attachedRestriction;
    }

    /**
     * Texts are translated through IntlObj under the "hte" key.
     */
    public static String lng(String toTranslate) {
        return IntlObj.createMessage("hte", toTranslate);
    }
}
