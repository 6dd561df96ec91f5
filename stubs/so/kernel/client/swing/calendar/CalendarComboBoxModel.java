// Stand-in for the desktop framework's calendar box model.
package so.kernel.client.swing.calendar;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import so.swing.value.CalendarValue;

/**
 * A combo box model whose selected item is one CalendarValue; selecting a date, a CalendarValue or
 * null stores that date in it.
 */
public class CalendarComboBoxModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {
    private static final long serialVersionUID = 1L;
    private final CalendarValue value;

    public CalendarComboBoxModel(DateFormat format) {
        value = new CalendarValue(format);
    }

    public void setSelectedItem(Object item) {
        value.setDate(item instanceof CalendarValue ? ((CalendarValue) item).getDate() : (Date) item);
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        return value;
    }

    public int getSize() {
        return 1;
    }

    public Object getElementAt(int index) {
        return value;
    }
}
