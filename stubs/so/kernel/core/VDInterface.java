// Stand-in for the desktop framework's visual document type; nothing is called through it.
package so.kernel.core;

/**
 * Marks the visual document of a kernel document.
 */
public interface VDInterface {
}
