package so.hte.client.restrictions;

import so.hte.LastFewWeeksRestriction;
import so.hte.client.VD_HTE;

/**
 * The data valid in the last few weeks.
 */
public class GUIRestrictionLastWeeks extends GUIRestrictionFromPresent {
    public GUIRestrictionLastWeeks(VD_HTE hte, LastFewWeeksRestriction r) {
        // Both texts are message keys. {0} becomes the count, e.g. "2 weeks".
        super(hte, r, "Valid in the last weeks", "The data valid in the last {0} weeks");
    }
}
