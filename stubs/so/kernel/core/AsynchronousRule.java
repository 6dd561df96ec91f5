// Stand-in for the desktop framework's rule that waits for events of a document.
package so.kernel.core;

import so.i18n.IntlObj;

/**
 * A rule that performs when one of the events it waits for is fired on its document.
 */
public abstract class AsynchronousRule implements RuleInterface {
    protected abstract void perform(KernelEvent event);

    public void execute(KernelEvent event) {
        perform(event);
    }

    public void addWaitEvent(Document document, int eventId) {
        document.addRule(eventId, this);
    }

    public void addWaitEvent(Document document, KernelEvent event) {
        addWaitEvent(document, event.getId());
    }

    /**
     * Adds an error message at the destination, for the event.
     */
    public void setError(MessageDestination dest, String text, KernelEvent event) {
        dest.getDocument().addMessage(dest, new Message(4, new IntlObj(text)), dest, event.getId());
    }
}
