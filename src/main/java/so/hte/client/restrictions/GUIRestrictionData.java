/*
 * Restricts the data to rows with a cell containing the text typed in one field, which applies the
 * text when Enter is pressed.
 */
package so.hte.client.restrictions;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import so.hte.DataRestriction;
import so.hte.client.VD_HTE;

/**
 * The data with a cell containing a text; Enter in its field applies the text.
 */
public class GUIRestrictionData extends GUIRestriction {
    private final JTextField field = new JTextField(10);

    public GUIRestrictionData(VD_HTE hte, DataRestriction r) {
        super(hte, r);
        // The field is filled from the restriction before the listener is added.
        updateClient();
        // An ActionListener on a JTextField fires only on Enter, so typing alone leaves the
        // restriction unchanged.
        field.addActionListener(event -> updateAbstract());
    }

    @Override
    public JComponent getEditor() {
        return field;
    }

    @Override
    public String getRadioButtonString() {
        return lng("Containing text");
    }

    @Override
    public String getToString() {
        return lng("The data with a cell containing:") + " " + field.getText();
    }

    @Override
    public void updateAbstract() {
        ((DataRestriction) getRestriction()).setText(field.getText());
        // Fired on every Enter, even when the text has not changed.
        fireChangeEvent(new ChangeEvent(this));
    }

    @Override
    public void updateClient() {
        field.setText(((DataRestriction) getRestriction()).getText());
    }
}
