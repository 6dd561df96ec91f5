package so.hte.client.restrictions;

import so.hte.LastFewDaysRestriction;
import so.hte.client.VD_HTE;

/**
 * The data valid in the last few days.
 */
public class GUIRestrictionLastDays extends GUIRestrictionFromPresent {
    public GUIRestrictionLastDays(VD_HTE hte, LastFewDaysRestriction r) {
        // Both texts are message keys. {0} becomes the count, e.g. "3 days".
        super(hte, r, "Valid in the last days", "The data valid in the last {0} days");
    }
}
