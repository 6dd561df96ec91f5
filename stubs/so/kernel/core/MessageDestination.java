// Stand-in for the desktop framework's message destination: the members called through it.
package so.kernel.core;

/**
 * Where a message of a document is shown.
 */
public interface MessageDestination {
    int getStatus();

    MessageDestination attach(MessageDestination m);

    MessageDestination[] getAllDestinations();

    MessageDestination shadow();

    MessageDestination getShadowSource();

    Document getDocument();
}
