// Stand-in for the desktop framework's message container.
package so.kernel.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The messages of a document, in a list: a destination may change after it was added.
 */
public class MessageContainer implements Serializable {
    private static final long serialVersionUID = 1L;
    private final List<Entry> entries = new ArrayList<Entry>();

    void add(MessageDestination dest, Message message, MessageDestination cleanDest, int eventId) {
        entries.add(new Entry(dest, message, cleanDest, eventId));
    }

    void remove(Predicate<Entry> filter) {
        entries.removeIf(filter);
    }

    int getStatus(MessageDestination dest) {
        int status = 0;
        for (Entry entry : entries) {
            if (entry.dest.equals(dest)) {
                status = Math.max(status, entry.message.getStatus());
            }
        }
        return status;
    }

    public Enumeration<MessageDestination> getMessageDestinations() {
        Set<MessageDestination> destinations = new LinkedHashSet<MessageDestination>();
        for (Entry entry : entries) {
            destinations.add(entry.dest);
        }
        return Collections.enumeration(destinations);
    }

    static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        final MessageDestination dest;
        final Message message;
        final MessageDestination cleanDest;
        final int eventId;

        Entry(MessageDestination dest, Message message, MessageDestination cleanDest, int eventId) {
            this.dest = dest;
            this.message = message;
            this.cleanDest = cleanDest;
            this.eventId = eventId;
        }
    }
}
