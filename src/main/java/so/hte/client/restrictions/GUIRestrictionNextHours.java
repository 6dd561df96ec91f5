package so.hte.client.restrictions;

import so.hte.NextFewHoursRestriction;
import so.hte.client.VD_HTE;

/**
 * The data valid in the next few hours.
 */
public class GUIRestrictionNextHours extends GUIRestrictionFromPresent {
    public GUIRestrictionNextHours(VD_HTE hte, NextFewHoursRestriction r) {
        // Both texts are message keys. {0} becomes the count, e.g. "5 hours".
        super(hte, r, "Valid in the next hours", "The data valid in the next {0} hours");
    }
}
