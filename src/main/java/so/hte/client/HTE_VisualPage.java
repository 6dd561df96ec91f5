/*
 * Base for table pages that show a document's restricted data page and refresh when that page
 * reports new content. The page in use is registered under a lock on the handler.
 * getRestrictedPage registers again whenever the document has swapped its page, so the listener
 * follows the current object. The class also builds the row-delete confirmation text and saves and
 * loads the registered page with the desktop state.
 */
package so.hte.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import so.hte.D_HTE;
import so.hte.RestrictedDataPage;
import so.hte.TableRow;
import so.i18n.IntlFormat;
import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualPage;
import so.kernel.core.persistence.ComparisonType;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;
import so.swing.KOptionPane;

public abstract class HTE_VisualPage extends KVisualPage
{
    /**
     * Page the handler is currently registered on; may be null.
     */
    private RestrictedDataPage page;
    /**
     * Single listener instance, also used as the lock for page and its registration.
     */
    private final PropertyChangeListener dataPageHandler = new DataPageHandler();
    
    public abstract void jumpToCell(int row, int column, boolean select);
    public abstract void refreshRestrictedPage();
    public abstract void commitEditing();
    public abstract void newLine();
    public abstract void deleteLine();
    public abstract void replicateInterval();
    public abstract void setRowHeight(int height);
   
    /**
     * Moves the listener from the old page to the new one; passing the same page does nothing, and
     * null only unregisters.
     */
    protected void registerRestrictedPage(RestrictedDataPage page)
    {
        synchronized(dataPageHandler) {
            if (this.page != page) {
                if (this.page != null) this.page.removePropertyChangeListener(dataPageHandler);
                this.page = page;
                if (page != null) page.addPropertyChangeListener(dataPageHandler);
            }
        }
    }
    
    public RestrictedDataPage getRestrictedPage() {
        RestrictedDataPage retval = null;
        // Null when the page has no document; the registered page is then dropped as well.
        D_HTE hte = (D_HTE) getDocument();
        if (hte != null) retval = hte.getRestrictedPage();
        
        // Make sure we listen to updates for the right object
        synchronized(dataPageHandler) {
            // The lock is reentrant, so registerRestrictedPage can take it again inside this
            // block.
            if (retval != page) registerRestrictedPage(retval);
        }
        return retval;
    }
    
    protected int askConfirmationForRowDelete(TableRow row)
    {
        return KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), 
                createDeleteRowConfirmationMessage(row), IntlObj.createMessage("hte", 
                        "Confirm delete"), 
                        JOptionPane.YES_NO_OPTION);    
    }
    
    /**
     * Values are quoted and joined by "; ", with nulls as ''; e.g. a row of "a" and null gives "
     * ['a'; '']".
     */
    private String createDeleteRowConfirmationMessage(TableRow row)
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append(" [");
        
        for (int i = 0; i < row.size(); i ++)
        {
            Object value = row.get(i);
            
            if (value == null)
            {
                buffer.append("''");
            }
            else
            {        
                buffer.append("'");
                buffer.append(value);
                buffer.append("'");
            }
            
            if (i < row.size() - 1)
            {
                buffer.append("; ");
            }
        }
        
        // Longer text is cut to 37 characters plus "...", so the text before the closing bracket
        // is at most 40 characters.
        if (buffer.length() > 40)
        {
            buffer.delete(37, buffer.length());                    
            buffer.append("...");
        }
        
        buffer.append("]");
              
        return IntlFormat.createMessage("hte", "Delete row:{0}",
                new Object [] { buffer.toString() });    


    }
    
    // ----------------------------------------------------------------------------- 
    // Kernel object I/O
    // -----------------------------------------------------------------------------

    public void saveDesktop(DesktopOutputStream out) throws IOException
    {
        // Superclass state is written first, matching the read order in loadDesktop.
        super.saveDesktop(out);
        
        // Version 1
        out.setVersion(HTE_VisualPage.class, 1);
        out.writeObject(page);
    }
    
    public void loadDesktop(DesktopInputStream in) throws IOException, ClassNotFoundException
    {
        super.loadDesktop(in);
         
        in.setCurrentClassVersion(HTE_VisualPage.class, 1);
        
        // Reads the page from the stream only when it holds version 1 of this class.
        if (in.checkVersion(HTE_VisualPage.class, 1, ComparisonType.EQ)) {
            registerRestrictedPage((RestrictedDataPage) in.readObject());
        }
        else {
            // Other versions: fall back to the page held by the document.
            D_HTE hte = (D_HTE) getDocument();
            if (hte != null) {
                registerRestrictedPage(hte.getRestrictedPage());
            }
        }
    }
    
    // -----------------------------------------------------------------------------
    
    /**
     * This class handles events coming from the data-page of this VisualPage.
     *
     */
    private class DataPageHandler implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent event) {
            // The refresh is posted to the Swing event thread, because the event may arrive on any
            // thread.
            if ("ContentUpdated".equals(event.getPropertyName())) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() { refreshRestrictedPage(); 
                }});
            }
        }
    }
}
