/*
 * A visual form titled with the translated name that builds no pages itself. It forwards cell
 * jumps to the selected page, which it casts to HTE_VisualPage, and ignores them when no page is
 * selected.
 */
package so.hte.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class ViewPoint extends VisualForm {
	
	private static final long serialVersionUID = 273611002639236667L;

	public ViewPoint( String name ) {
		super(lng(name));
	}

	protected void initializePages() {
	}

	
	
	public boolean isVisualPageAlwaysVisible() {
		return false;
	}

	public void jumpToCell(int row, int column, boolean edit) {
		HTE_VisualPage vp = (HTE_VisualPage) getSelectedPage();
		if (vp != null) {
			vp.jumpToCell(row, column, edit);
		}
		
	}

	public static String lng(String toTranslate) {
		return IntlObj.createMessage("hte", toTranslate);
	}		
	
}
