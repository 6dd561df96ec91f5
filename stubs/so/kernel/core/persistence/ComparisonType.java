// Stand-in for the desktop framework's version comparison.
package so.kernel.core.persistence;

/**
 * How a stored class version is compared.
 */
public enum ComparisonType {
    EQ;

    boolean holds(int stored, int version) {
        return stored == version;
    }
}
