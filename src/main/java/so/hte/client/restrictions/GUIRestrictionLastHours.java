package so.hte.client.restrictions;

import so.hte.LastFewHoursRestriction;
import so.hte.client.VD_HTE;

/**
 * The data valid in the last few hours.
 */
public class GUIRestrictionLastHours extends GUIRestrictionFromPresent {
    public GUIRestrictionLastHours(VD_HTE hte, LastFewHoursRestriction r) {
        // The radio button key comes first, then the pattern with {0} as the count.
        super(hte, r, "Valid in the last hours", "The data valid in the last {0} hours");
    }
}
