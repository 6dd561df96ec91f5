/*
 * Keeps per-cell messages of a table document in step with its data page. A kernel event delivers
 * a new page to apply, which clears the messages tied to the old cell destinations and listens to
 * that page's error container and row deletions. Status changes then create or clean the message
 * for one row and column. Row deletions shift the stored destinations up so they still point at
 * the right cells. The destinations map is the state these paths share; afterDesktopReload
 * rebuilds it from the message container after a desktop load.
 */
package so.hte.client;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import so.hte.D_HTE;
import so.hte.DataPage;
import so.hte.event.MessageStatusChangedEvent;
import so.hte.event.MessageStatusListener;
import so.hte.event.PageRowDeletedListener;
import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Message;
import so.kernel.core.MessageContainer;
import so.kernel.core.MessageDestination;
import so.kernel.core.RuleInterface;
import so.util.DispatchThreadInvoker;

public class DataSourceManagerRule implements RuleInterface
{
    /**
     * Visual document whose D_HTE holds the messages and the restricted page.
     */
    public VD_HTE hte;
    
    /*
     * Source destinations mapped to themselves, so that a lookup by row and
     * column returns the stored instance.
     */
    private Map<MessageDestination, MessageDestination> destinations =
        new HashMap<MessageDestination, MessageDestination>();
    
    
    public DataSourceManagerRule(VD_HTE hte)
    {
        this.hte = hte;
    }
    
    /**
     * Expects the event source to be a Data whose content is a DataPage; any other source fails
     * with a ClassCastException.
     */
    public void execute(KernelEvent e)
    {
        DataPage pg = (DataPage)((Data)(e.getSource())).getContent();
        apply(pg);
    }
    
    public void apply(DataPage pg)
    {
        D_HTE h = hte.get_D_HTE();
        
        // Messages are cleared per known destination before the map is emptied, since after
        // clear() those destinations could no longer be reached.
        for (MessageDestination dest : destinations.values())
            h.clearMessages0(dest, KernelEventConstants.DATA_CHANGED);
        
        h.clearMessages1(KernelEventConstants.DATA_CHANGED);
        
        destinations.clear();
        
        // Registers on the new page so its status changes and row deletions reach this rule.
        pg.getErrorContainer().addMessageStatusListener(listener);
        pg.addPageRowDeletedListener(rowDeletedListener);
    }
    
    public void createMessageAt(int row, int column, IntlObj message, int status)
    {
        // Once more than 100 destinations are tracked, the method returns before the lookup, so no
        // message is added, even for a cell that already has a destination.
        if (destinations.size() > 100)
            return;
        
        D_HTE h = hte.get_D_HTE();
        HTE_MessageDestination dest =
            new HTE_MessageDestination(hte, row, column);        
        // The new key equals any stored destination with the same row and column, so the stored
        // instance is reused and each cell keeps one destination object.
        HTE_MessageDestination src =
            (HTE_MessageDestination)destinations.get(dest);
        if (src != null) 
            dest = src;
        else 
            destinations.put(dest, dest);
        h.addMessage(dest, new Message(status, message), dest, KernelEventConstants.DATA_CHANGED);
    }
    
    /**
     * Removes the cell's destination from the map and clears its messages; a cell with no tracked
     * destination is ignored.
     */
    public void cleanMessageAt(int row, int column)
    {
        final D_HTE h = hte.get_D_HTE();
        
        HTE_MessageDestination key = 
            new HTE_MessageDestination(hte, row, column);
        
        HTE_MessageDestination dest = 
            (HTE_MessageDestination)destinations.remove(key);
        
        if (dest == null)
            return;
        
        h.clearMessages0(dest, KernelEventConstants.DATA_CHANGED);

        /* clear the remaining messages after a delay */
        DispatchThreadInvoker.invokeAfterMillis(
                new Runnable()
                {
                    // Deferred by 1000 ms through DispatchThreadInvoker instead of running in the
                    // caller.
                    public void run()
                    { h.clearMessages1(KernelEventConstants.DATA_CHANGED); }
                },
                1000
        );
    }
    
    private MessageStatusListener listener =
        new MessageStatusListener()
        {
            public void messageStatusChanged(MessageStatusChangedEvent evt)
            {
                // Status 0 means the cell has no message left; any other value creates the cell's
                // destination or reuses it.
                if (evt.getMessageStatus() == 0)
                {
                    cleanMessageAt(evt.getRow(), evt.getColumn());
                }
                else
                {
                    createMessageAt(evt.getRow(), evt.getColumn(), evt.getMessage(), evt.getMessageStatus());
                }
            }
        };
     
    /**
     * Destinations hash by row, so a row number must not change while the object sits in the map.
     */
    private PageRowDeletedListener rowDeletedListener =
        new PageRowDeletedListener()
        { 
            public void pageRowDeleted(int row)
            {
                List<HTE_MessageDestination> incorrect = null;
                D_HTE h = hte.get_D_HTE();
                
                // Shifted entries are removed through the iterator, renumbered and put back only
                // after the loop; this avoids both a stale hash slot and changing the map during
                // iteration.
                for (Iterator<MessageDestination> it = destinations.values().iterator(); it.hasNext();)
                {
                    HTE_MessageDestination dest = (HTE_MessageDestination)it.next();
                    
                    if (dest.getRow() == row)
                    {
                        /* drops the destination of the deleted row and its messages */
                        h.clearMessages0(dest, KernelEventConstants.DATA_CHANGED);
                        it.remove();
                    }
                    else if (dest.getRow() > row)
                    {
                        /* posunie vsetky ostatne o jeden nahor */
                        it.remove(); /* odstrani neaktualnu destinaciu*/
                        // E.g. deleting row 2 moves a destination at row 5 to row 4; one at row 1
                        // is untouched.
                        dest.setRow(dest.getRow()-1);
                        
                        if (incorrect == null)
                            incorrect = new ArrayList<HTE_MessageDestination>();
                        incorrect.add(dest);
                    }
                }
                
                /* pridava korektne destinations */
                if (incorrect != null)
                    for (HTE_MessageDestination element : incorrect)
                    {
                        // Reinserted under the new row so lookups by row and column find them
                        // again.
                        destinations.put(element, element);
                    }
            }  
        };
        
    /**
     * After a desktop reload the map is empty and the destinations have no visual document, since
     * that field is transient; both are restored here from the message container.
     */
    public void afterDesktopReload()
    {
        MessageContainer msg = hte.get_D_HTE().getMessageContainer();
        Enumeration<MessageDestination> enume = msg.getMessageDestinations();
        while (enume.hasMoreElements())
        {
            MessageDestination md = enume.nextElement();
            if (md instanceof HTE_MessageDestination)
            {
                HTE_MessageDestination m = (HTE_MessageDestination)md;
                destinations.put(m, m);
                m.set_VD_HTE(hte);
            }
        }
        
        // Listens on the document's current restricted page, for the same events that apply()
        // registers.
        hte.get_D_HTE().getRestrictedPage().getErrorContainer().addMessageStatusListener(listener);
        hte.get_D_HTE().getRestrictedPage().addPageRowDeletedListener(rowDeletedListener);
    }
}
