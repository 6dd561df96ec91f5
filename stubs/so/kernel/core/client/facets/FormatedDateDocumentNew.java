// Stand-in for the desktop framework's text document of a date field.
package so.kernel.core.client.facets;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import so.swing.i18n.format.DateFormatProxy;

/**
 * Takes only digits and the separators of the date pattern.
 */
public class FormatedDateDocumentNew extends PlainDocument {
    private static final long serialVersionUID = 1L;
    private final String separators;

    public FormatedDateDocumentNew(DateFormatProxy format) {
        separators = format.toPattern().replaceAll("[A-Za-z]", "");
    }

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        for (char c : text.toCharArray()) {
            if (!Character.isDigit(c) && separators.indexOf(c) < 0) {
                return;
            }
        }
        super.insertString(offset, text, attributes);
    }
}
