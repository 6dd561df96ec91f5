/*
 * Represents the restriction to data valid today. With nothing for the user to set, its editor is
 * a fresh, almost invisible 1×1 panel on each call, and both update methods are empty because no
 * fields need syncing.
 */
package so.hte.client.restrictions;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

import so.hte.NowRestriction;
import so.hte.client.VD_HTE;

/**
 * The data which is valid now.
 */
public class GUIRestriction_Now extends GUIRestriction {

	public GUIRestriction_Now( VD_HTE hte, NowRestriction rest ) {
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
		return lng("Valid today");
	}

	@Override
	public String getToString() {
		return lng("The data which is valid today");
	}
	
	//nie ma takiej potrzeby
	@Override
	public void updateAbstract(){}
	
	//nie ma takiej potrzeby
	@Override
	public void updateClient(){}

}
