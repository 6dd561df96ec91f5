// Stand-in for the desktop framework's kernel event ids.
package so.kernel.core;

/**
 * Ids of the kernel's own events.
 */
public interface KernelEventConstants {
    int DATA_CHANGED = 1;
    int DOCUMENT_FINAL_VERIFICATION = 2;
}
