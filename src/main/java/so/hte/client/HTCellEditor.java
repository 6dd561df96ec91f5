/*
 * Cell editor contract: edit a cell's Data and render values.
 */
package so.hte.client;

import javax.swing.JComponent;

import so.kernel.core.Data;

public interface HTCellEditor
{
    public void editCell(VD_HTE vd, Data content);
    public JComponent getTableCellView(Object value);
}
