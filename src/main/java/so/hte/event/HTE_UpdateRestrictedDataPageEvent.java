package so.hte.event;

import so.hte.RestrictedDataPage;
import so.kernel.core.KernelEvent;

/**
 * Sends a restricted page to the server to be saved.
 */
public class HTE_UpdateRestrictedDataPageEvent extends KernelEvent {
    private static final long serialVersionUID = -2201736641260744125L;
    public static final int ID = 1281;

    public HTE_UpdateRestrictedDataPageEvent(RestrictedDataPage page) {
        // The page is the event's payload, sent with the fixed ID.
        super(ID, page);
    }
}
