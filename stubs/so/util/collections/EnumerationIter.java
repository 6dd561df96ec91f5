// Stand-in for the desktop framework's collection helper.
package so.util.collections;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * An Enumeration over an Iterator.
 */
public class EnumerationIter<E> implements Enumeration<E> {
    private final Iterator<E> iterator;

    public EnumerationIter(Iterator<E> iterator) {
        this.iterator = iterator;
    }

    public boolean hasMoreElements() {
        return iterator.hasNext();
    }

    public E nextElement() {
        return iterator.next();
    }
}
