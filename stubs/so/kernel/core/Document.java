// Stand-in for the desktop framework's kernel document.
package so.kernel.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A document: its messages, its rules per event id and its transaction.
 */
public class Document implements Serializable {
    private static final long serialVersionUID = 1L;
    private final MessageContainer messageContainer = new MessageContainer();
    private transient Map<Integer, List<RuleInterface>> rules;
    private transient boolean documentGUIInitDone;

    public void addRule(int eventId, RuleInterface rule) {
        if (rules == null) {
            rules = new HashMap<Integer, List<RuleInterface>>();
        }
        rules.computeIfAbsent(eventId, id -> new ArrayList<RuleInterface>()).add(rule);
    }

    /**
     * Runs the rules of the event's id.
     */
    public void fireEvent(KernelEvent event) {
        if (rules != null && rules.containsKey(event.getId())) {
            for (RuleInterface rule : new ArrayList<RuleInterface>(rules.get(event.getId()))) {
                rule.execute(event);
            }
        }
    }

    public Transaction getTransaction() {
        return new Transaction();
    }

    public Normal getNormal() {
        return new Normal(this, "");
    }

    public MessageContainer getMessageContainer() {
        return messageContainer;
    }

    public void addMessage(MessageDestination dest, Message message, MessageDestination cleanDest, int eventId) {
        messageContainer.add(dest, message, cleanDest, eventId);
    }

    /**
     * Drops the messages of the event that were added with this clean destination.
     */
    public void clearMessages0(MessageDestination cleanDest, int eventId) {
        messageContainer.remove(entry -> entry.eventId == eventId && entry.cleanDest.equals(cleanDest));
    }

    /**
     * Drops the messages of the event whose destination, bound to this document, has no status left.
     */
    public void clearMessages1(int eventId) {
        messageContainer.remove(entry -> entry.eventId == eventId && entry.dest.getDocument() == this
                && entry.dest.getStatus() == 0);
    }

    public boolean isDocumentGUIInitDone() {
        return documentGUIInitDone;
    }

    public void setDocumentGUIInitDone(boolean documentGUIInitDone) {
        this.documentGUIInitDone = documentGUIInitDone;
    }
}
