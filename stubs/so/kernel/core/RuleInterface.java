// Stand-in for the desktop framework's rule type.
package so.kernel.core;

/**
 * Code that runs on an event.
 */
public interface RuleInterface {
    void execute(KernelEvent event);
}
