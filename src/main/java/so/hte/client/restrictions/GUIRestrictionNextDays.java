package so.hte.client.restrictions;

import so.hte.NextFewDaysRestriction;
import so.hte.client.VD_HTE;

/**
 * The data valid in the next few days.
 */
public class GUIRestrictionNextDays extends GUIRestrictionFromPresent {
    public GUIRestrictionNextDays(VD_HTE hte, NextFewDaysRestriction r) {
        // The radio button key comes first, then the pattern with {0} as the count.
        super(hte, r, "Valid in the next days", "The data valid in the next {0} days");
    }
}
