/*
 * Shows a time window that counts from the present as one spinner of units. Each spinner change
 * writes the count into the restriction and tells the listeners. The subclasses give only the
 * radio button text and a description pattern.
 */
package so.hte.client.restrictions;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

import so.hte.TimeRestrictionFromPresent;
import so.hte.client.VD_HTE;
import so.i18n.IntlFormat;

/**
 * The GUI of a window from the present: a spinner with its count of units.
 */
public abstract class GUIRestrictionFromPresent extends GUIRestriction {
    /**
     * Starts at 1 and allows whole counts from 1 to 9999.
     */
    private final JSpinner spinner = new JSpinner(new SpinnerNumberModel(1, 1, 9999, 1));
    private final String radioButtonString;
    private final String description;

    /**
     * @param description a pattern whose {0} is the count
     */
    protected GUIRestrictionFromPresent(VD_HTE hte, TimeRestrictionFromPresent r, String radioButtonString,
            String description) {
        super(hte, r);
        this.radioButtonString = radioButtonString;
        this.description = description;
        // The spinner is synced before its listener is added, so setting it up does not write back
        // into the restriction.
        updateClient();
        spinner.addChangeListener(event -> updateAbstract());
    }

    private TimeRestrictionFromPresent getFromPresent() {
        return (TimeRestrictionFromPresent) getRestriction();
    }

    @Override
    public JComponent getEditor() {
        return spinner;
    }

    @Override
    public String getRadioButtonString() {
        return lng(radioButtonString);
    }

    @Override
    public String getToString() {
        // The description pattern has its {0} filled with the count, so a count of 3 reads as
        // "last 3 days" in the days subclass.
        return IntlFormat.createMessage("hte", description, getFromPresent().getCount());
    }

    @Override
    public void updateAbstract() {
        int count = (Integer) spinner.getValue();
        // The equality check stops updateClient's own setValue, which also fires the listener,
        // from sending a change event when nothing changed.
        if (count != getFromPresent().getCount()) {
            getFromPresent().setCount(count);
            fireChangeEvent(new ChangeEvent(this));
        }
    }

    @Override
    public void updateClient() {
        spinner.setValue(getFromPresent().getCount());
    }
}
