/*
 * Edits long text cells in a scrolling text-area dialog and shows them as single-line labels.
 * Instances are pooled per maximum length through get, so one editor and its widgets serve every
 * cell sharing that limit. The pool keeps at most 256 limits.
 */
package so.hte.client;

import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.swing.IconResourcer;
import so.swing.KOptionPane;
import so.swing.KTextAreaScroll;

public class HTCellEditorMemo implements HTCellEditor
{
    /**
     * Reused for every edit and every rendered cell of this instance, so the returned components
     * are shared, not made per cell.
     */
    private KTextAreaScroll scroll = new KTextAreaScroll();
    private JLabel field = new JLabel();
    private int maxLength;
    
    private static final Map<Integer, HTCellEditorMemo> instancePool = new LimitedLinkedHashMap(256);
    
    private HTCellEditorMemo(int max) {
        scroll.setPreferredSize(new Dimension(200, 100));
        maxLength = max;
    }
    
    public void editCell(VD_HTE vd, Data currentValue)
    {
        Object content = currentValue.getContent();
        scroll.setText(content == null ? "" : content.toString());
        String [] options = new String []{"Ok", "Cancel"};
        int result = KOptionPane.showOptionDialog(
                vd, scroll, lng("Enter the text area"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
                IconResourcer.getLngIcon("img/Icon_Question.gif"),
                options, options[0]);
        // 0 is the index of "Ok" in options; Cancel or closing the dialog leaves the Data
        // untouched.
        if (result == 0)
        {
            // Trimmed before truncation; e.g. with maxLength 5, "  hello world " becomes "hello".
            String text = scroll.getText().trim();
            if (text.length() > maxLength)
                text = text.substring(0, maxLength);
            currentValue.tryToSetContent(text);
        }
    }

    public JComponent getTableCellView(Object currentValue)
    {
        if (currentValue == null)
        {
            field.setText("");
            return field;
        }
        
        String value = currentValue.toString();
        // Line breaks become spaces so the text fits on one label line.
        value = value.replace('\n', ' ');
        value = value.replace('\r', ' ');
        field.setText(value);
        return field;
    }
    
    /**
     * Synchronized so two threads asking for the same limit get the same instance.
     */
    public static synchronized HTCellEditorMemo get(int maxSize) {
        HTCellEditorMemo inst = HTCellEditorMemo.instancePool.get(maxSize);
        
        if (inst == null)
        {
            inst = new HTCellEditorMemo(maxSize);
            HTCellEditorMemo.instancePool.put(maxSize, inst);        
        }
        
        return inst;
    }
    
    static class LimitedLinkedHashMap extends LinkedHashMap<Integer, HTCellEditorMemo>
    {
        private static final long serialVersionUID = 763464136003946115L;
        private final int max;
        
        LimitedLinkedHashMap(int max)
        {
            this.max = max;
        }
        
        /**
         * Entries are in insertion order, so the 257th distinct limit evicts the first one
         * created; a later get for that limit builds a new instance.
         */
        protected boolean removeEldestEntry(Map.Entry<Integer, HTCellEditorMemo> eldest)
        {
            return size() > max;
        }
    }
    
    public static String lng(String toTranslate)
    {
        return IntlObj.createMessage("hte", toTranslate);
    }
}
