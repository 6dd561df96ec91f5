/*
 * Represents the restriction to data valid from now. It takes no parameters, so its editor is an
 * empty, nearly zero-sized panel, a new one on each call, and neither update method has anything
 * to copy in either direction.
 */
package so.hte.client.restrictions;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

import so.hte.FromNowRestriction;
import so.hte.client.VD_HTE;

/**
 * The data that starts its validity with now.
 */
public class GUIRestriction_FromNow extends GUIRestriction {

	public GUIRestriction_FromNow( VD_HTE hte, FromNowRestriction rest ) {
		super( hte, rest );
	}
	
	@Override
	public JComponent getEditor() {
		JPanel jp = new JPanel();
		jp.setMaximumSize(new Dimension(1, 1));
		jp.setPreferredSize(new Dimension(1, 1));
		return jp;
	}

	@Override
	public String getRadioButtonString() {
		return lng("Valid from now");
	}

	@Override
	public String getToString() {
		return lng("The data which is valid from now");
	}
	
	@Override
	public void updateAbstract(){}
	@Override
	public void updateClient(){}


}
