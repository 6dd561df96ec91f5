package so.hte.client;

/**
 * This is the key index viewpoint. 
 */
public class KeyIndexViewpoint extends ViewPoint
{
    private static final long serialVersionUID = -462835546664080730L;

    /**
     * Protected, so it is created only from this package or from subclasses.
     */
    protected KeyIndexViewpoint()
    {
        super("Key index");
    }
}
