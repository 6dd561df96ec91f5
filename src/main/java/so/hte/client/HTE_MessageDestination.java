/*
 * Names one table cell as the target of kernel messages, identified only by its row and column.
 * Equal cells compare and hash alike, so a lookup with a fresh instance finds the stored one.
 * Destinations can be chained through attach and copied through shadow. Each copy remembers its
 * origin, so getShadowSource and hasDestination compare by the original object. Status is read
 * live from the restricted page's error container, and jump moves the table to the original cell.
 */
package so.hte.client;

import java.io.Serializable;

import so.hte.ErrorContainer;
import so.hte.RestrictedDataPage;
import so.kernel.core.Document;
import so.kernel.core.MessageDestination;
import so.kernel.core.VDInterface;

public class HTE_MessageDestination
        implements MessageDestination, Cloneable, Serializable
{
    private static final long serialVersionUID = 1526604911327796088L;
    /**
     * Transient; after loading it is null until set_VD_HTE restores it, and getDocument returns
     * null meanwhile.
     */
    private transient VD_HTE hte;
    private MessageDestination attachedDestination;
    /**
     * Set only on copies made by shadow; following it leads back to the original.
     */
    private HTE_MessageDestination shadowedFrom;
    private int row;
    private int column;
    
    HTE_MessageDestination(VD_HTE hte, int row, int column)
    {
        this.hte = hte;
        this.row = row;
        this.column = column;
    }
    
    /**
     * Ignores hte and the chain, so destinations in different documents at the same cell are
     * equal.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof HTE_MessageDestination == false)
            return false;

        HTE_MessageDestination h = (HTE_MessageDestination)obj;
        return row == h.row && column == h.column;
    }
    
    public int hashCode()
    {
        // + binds tighter than <<, so row is shifted by 16 + column bits; e.g. row 1, column 2
        // gives ~(1 << 18). Because row feeds the hash, an instance must leave any hash map before
        // setRow is called.
        return ~(row << 16 + column);
    }
    
    public int getRow() { return row; }
    
    void setRow(int row) { this.row = row; }
    
    public int getColumn() { return column; }
    
    /**
     * Uses the original's coordinates, which can differ from a shadow copy's after a row shift.
     */
    public void jump()
    {
        int row = ((HTE_MessageDestination)getShadowSource()).row;
        int column = ((HTE_MessageDestination)getShadowSource()).column;
        hte.jumpToCell(row, column);
    }
    
    /**
     * Errors come first: 4 when the cell has an error, else 3 for a warning, else 0.
     */
    public int getStatus()
    {
        RestrictedDataPage p = hte.get_D_HTE().getRestrictedPage();
        ErrorContainer c = p.getErrorContainer();
        if (c.hasError(row, column))
            return 4;
        else if (c.hasWarning(row, column))
            return 3;
        else
            return 0;
    }
    
    public void set_VD_HTE(VD_HTE hte)
    {
        this.hte = hte;
    }
    
    public void messageTypeChanged(int status) {  }

    public long myLastUsage()
    {
        /* HTE_MessageDestinations does not expire. */
        return System.currentTimeMillis();
    }
    
    /**
     * The first destination is stored directly; later ones are passed down the chain unless they
     * share a shadow source with the current head.
     */
    public MessageDestination attach(MessageDestination m)
    {
        if (attachedDestination == null)
            attachedDestination = m;
        else if (attachedDestination.getShadowSource() != m.getShadowSource())
            attachedDestination.attach(m);
        return this;
    }
    
    /**
     * Flattens the chain into an array with this destination first; e.g. this → A → B gives {this,
     * A, B}.
     */
    public MessageDestination[] getAllDestinations()
    {
        if (attachedDestination == null)
            return new MessageDestination[] { this };
        MessageDestination [] me = attachedDestination.getAllDestinations();
        MessageDestination [] ret = new MessageDestination[me.length+1];
        System.arraycopy(me, 0, ret, 1, me.length);
        ret[0] = this;
        return ret;
    }
    
    public MessageDestination shadow()
    {
        // The clone is shallow, so the copy's attachedDestination is replaced by a shadow of the
        // chain; this object keeps its own chain.
        HTE_MessageDestination dst = (HTE_MessageDestination)clone();
        if (attachedDestination != null)
           dst.attachedDestination = attachedDestination.shadow(); 
        dst.shadowedFrom = this;
        return dst;
    }
    
    /**
     * Follows shadowedFrom to its end; an original returns itself.
     */
    public MessageDestination getShadowSource(){
        HTE_MessageDestination source = this;
        while (source.shadowedFrom != null) {
            source = source.shadowedFrom;
        }
        return source;
    }
    
    /**
     * searchingFor is ignored.
     */
    public MessageDestination getShadowSource(MessageDestination searchingFor) {
        return getShadowSource();
    }
    
    /**
     * Matches by identity of shadow sources, so a shadow copy matches its original.
     */
    public boolean hasDestination(MessageDestination me)
    {
        MessageDestination mes = me.getShadowSource();
        MessageDestination [] md = getAllDestinations();
        for (int i = 0; i < md.length; i++)
            if (md[i].getShadowSource() == mes)
                return true;
        return false;
    }
    
    public Object clone()
    {
        try
        {
            // The class implements Cloneable, so the catch branch is not reached through this
            // class.
            return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            return null;
        }
    }
    
    public VDInterface getVisualDocument()
    {
        return hte;
    }
    
    public void incUsedAsCleanDest() { }
    
    public void decUsedAsCleanDest() { }
    
    public Document getDocument() {
        if (hte != null){
            return hte.getDocument();
        }else{
            return null;
        }
    }
    
}
