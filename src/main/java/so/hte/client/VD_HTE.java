/*
 * Wires a D_HTE to its view in a fixed order in the constructor. The live restrictions are loaded
 * for the document's name and the page is rebuilt to match them. Then the auto-correct verifier
 * and the data source rule are attached, the flat table and the navigator are built, and the
 * document is marked as having its GUI. Column lookups go to the document's column ids, and
 * per-column editors are kept in a map by id.
 */
package so.hte.client;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import so.hte.D_HTE;
import so.hte.client.restrictions.GUIRestrictionTable;
import so.i18n.IntlObj;
import so.kernel.core.Document;
import so.kernel.core.VDInterface;

/**
 * The visual document of a historical table: the navigator on the left and the flat table of the
 * restricted page in the centre, joined with the rules that check and save the page.
 */
public class VD_HTE extends JPanel implements VDInterface {
    private static final long serialVersionUID = 8245179472716011920L;
    private final D_HTE document;
    private final ViewOptions viewOptions = new ViewOptions();
    private final Map<String, HTCellEditor> cellEditors = new HashMap<String, HTCellEditor>();
    private final DataSourceManagerRule dataSourceManager;
    private final FlatTableViewpoint viewpoint = new FlatTableViewpoint();
    private final HTENavigatorPanel navigator;

    public VD_HTE(D_HTE document) {
        super(new BorderLayout());
        this.document = document;
        GUIRestrictionTable restrictions = new GUIRestrictionTable(this);
        restrictions.initLiveRestrictions(document.getName());
        // Rebuilt after the restrictions are loaded, so the first page shown reflects them.
        document.rebuildRestrictedPage();
        document.addCellVerifierRule(new R_AutoCorrect(this, document));
        dataSourceManager = new DataSourceManagerRule(this);
        document.getPageData().addRule(dataSourceManager);
        // The rule is added after the current page already exists, so it is applied once to that
        // page here.
        dataSourceManager.apply(document.getRestrictedPage());
        new R_SaveView(this);
        add(viewpoint, BorderLayout.CENTER);
        viewpoint.setDocument(document);
        // Built after the viewpoint is set up, because the navigator's buttons act through the
        // viewpoint's selected page.
        navigator = new HTENavigatorPanel(this, restrictions, viewpoint);
        add(navigator, BorderLayout.WEST);
        document.setDocumentGUIInitDone(true);
    }

    public D_HTE get_D_HTE() {
        return document;
    }

    public Document getDocument() {
        return document;
    }

    public ViewOptions getViewOptions() {
        return viewOptions;
    }

    public int getColumnCount() {
        return document.getColumnIdArray().length;
    }

    public String getColumnIdAt(int column) {
        return document.getColumnIdArray()[column];
    }

    public String getColumnNameAt(int column) {
        return lng(getColumnIdAt(column));
    }

    /**
     * Returns -1 for an id that is not among the columns.
     */
    public int getColumnIndex(String id) {
        return document.getColumnIndex(id);
    }

    /**
     * A later call for the same column id replaces the earlier editor.
     */
    public void setCellEditor(String columnId, HTCellEditor editor) {
        cellEditors.put(columnId, editor);
    }

    /**
     * The editor of a column, null for a column edited in the table.
     */
    public HTCellEditor getCellEditor(int column) {
        // The start and end date columns lie at or past getColumnCount() and so always get null; a
        // column with no registered editor gets null too.
        return column < getColumnCount() ? cellEditors.get(getColumnIdAt(column)) : null;
    }

    public void jumpToCell(int row, int column) {
        viewpoint.jumpToCell(row, column, false);
    }

    public String getStartTimePattern() {
        return "dd/MM/yyyy";
    }

    public Object getLeftNavigatorObject() {
        return navigator;
    }

    public String getDocumentDescription() {
        return document.getName();
    }

    /**
     * Called by the desktop after it read a saved desktop back.
     */
    public void afterDesktopReload() {
        dataSourceManager.afterDesktopReload();
    }

    public static String lng(String toTranslate) {
        return IntlObj.createMessage("hte", toTranslate);
    }
}
