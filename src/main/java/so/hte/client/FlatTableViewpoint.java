/*
 * Viewpoint named "Flat viewpoint" holding one VP_FlatView page, with no tabbed pane kept always
 * visible.
 */
package so.hte.client;

/**
 * Flat view of the table.
 */
public class FlatTableViewpoint extends ViewPoint
{
    private static final long serialVersionUID = -5836037620961923539L;

    public FlatTableViewpoint() { super("Flat viewpoint"); }

    @Override
    protected void initializePages()
    {
        addPage(new VP_FlatView());
    }
    
    public boolean isTabbedPaneAlwaysVisible()
    { return false; }
}
