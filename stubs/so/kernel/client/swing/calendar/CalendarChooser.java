// Stand-in for the desktop framework's calendar chooser.
package so.kernel.client.swing.calendar;

import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import so.swing.value.CalendarValue;

/**
 * A date spinner that writes the chosen date into its CalendarValue.
 */
public class CalendarChooser extends JSpinner {
    private static final long serialVersionUID = 1L;
    private final CalendarValue value;

    public CalendarChooser(CalendarValue value) {
        super(new SpinnerDateModel());
        this.value = value;
        addChangeListener(event -> value.setDate((Date) getValue()));
    }

    public void addNotify() {
        super.addNotify();
        if (value.getDate() != null) {
            setValue(value.getDate());
        }
    }
}
