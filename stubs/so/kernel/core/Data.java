// Stand-in for the desktop framework's kernel data item.
package so.kernel.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A value whose rules run (DATA_CHANGED, source = this) each time it is set.
 */
public class Data implements Serializable {
    private static final long serialVersionUID = 1L;
    private Object content;
    private transient List<RuleInterface> rules;

    public Data(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return content;
    }

    public void addRule(RuleInterface rule) {
        if (rules == null) {
            rules = new ArrayList<RuleInterface>();
        }
        rules.add(rule);
    }

    public void tryToSetContent(Object content) {
        this.content = content;
        if (rules != null) {
            for (RuleInterface rule : new ArrayList<RuleInterface>(rules)) {
                rule.execute(new KernelEvent(KernelEventConstants.DATA_CHANGED, this));
            }
        }
    }
}
