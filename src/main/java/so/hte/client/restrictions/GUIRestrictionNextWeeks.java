package so.hte.client.restrictions;

import so.hte.NextFewWeeksRestriction;
import so.hte.client.VD_HTE;

/**
 * The data valid in the next few weeks.
 */
public class GUIRestrictionNextWeeks extends GUIRestrictionFromPresent {
    public GUIRestrictionNextWeeks(VD_HTE hte, NextFewWeeksRestriction r) {
        // The radio button key comes first, then the pattern with {0} as the count.
        super(hte, r, "Valid in the next weeks", "The data valid in the next {0} weeks");
    }
}
