/*
 * Builds its controls once from the GUIRestrictionTable. Each time restriction gets a radio button
 * whose selection sets the document's time restriction, which rebuilds the page, and shows that
 * restriction's editor; each data restriction gets a label and an editor. Every restriction gets
 * the same change listener, which refreshes the description, rebuilds the page and saves all
 * restrictions to preferences under the document's name. The row buttons and Save act on whichever
 * page the viewpoint has selected at the moment of the click.
 */
package so.hte.client;

import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeListener;

import so.hte.D_HTE;
import so.hte.TimeRestriction;
import so.hte.client.restrictions.GUIRestriction;
import so.hte.client.restrictions.GUIRestrictionTable;
import so.kernel.core.KernelEvent;

/**
 * The left panel: the live time restrictions to choose from, the chosen one's editor, the data
 * restrictions' editors, the row actions of the flat table and the Save button.
 */
public class HTENavigatorPanel extends JPanel {
    private static final long serialVersionUID = -1360244574151213744L;
    private final ViewPoint viewpoint;
    private final JPanel timeEditor = new JPanel();
    private final JLabel description = new JLabel();
    private final JButton saveButton = new JButton(ViewPoint.lng("Save"));
    private final JLabel saveUncompleted = new JLabel(ViewPoint.lng("Save not completed"));
    private GUIRestriction chosen;

    public HTENavigatorPanel(VD_HTE hte, final GUIRestrictionTable restrictions, ViewPoint viewpoint) {
        this.viewpoint = viewpoint;
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        final D_HTE document = hte.get_D_HTE();
        // Rebuilding here applies an edited restriction's new settings at once; chosen stays null
        // if no time restriction matched the document's, and the description is then cleared.
        ChangeListener changed = event -> {
            description.setText(chosen == null ? "" : chosen.getToString());
            document.rebuildRestrictedPage();
            restrictions.saveGUIRestrictionsToPreferences(document.getName());
        };
        // The group keeps at most one time restriction selected.
        ButtonGroup group = new ButtonGroup();
        for (Enumeration<GUIRestriction> e = restrictions.enumerateIntervalRestrictions(); e.hasMoreElements();) {
            final GUIRestriction restriction = e.nextElement();
            JRadioButton button = new JRadioButton(restriction.getRadioButtonString());
            button.addActionListener(event -> {
                document.setTimeRestriction((TimeRestriction) restriction.getRestriction());
                showChosen(restriction);
            });
            group.add(button);
            add(button);
            restriction.addChangeListener(changed);
            // The comparison is by identity, so only the GUI wrapper that holds the document's own
            // restriction object starts selected and has its editor shown.
            if (restriction.getRestriction() == document.getTimeRestriction()) {
                button.setSelected(true);
                showChosen(restriction);
            }
        }
        add(timeEditor);
        add(description);
        for (Enumeration<GUIRestriction> e = restrictions.enumerateDataRestrictions(); e.hasMoreElements();) {
            GUIRestriction restriction = e.nextElement();
            add(new JLabel(restriction.getRadioButtonString()));
            JPanel editor = new JPanel();
            editor.add(restriction.getEditor());
            add(editor);
            restriction.addChangeListener(changed);
        }
        addButton("New line").addActionListener(event -> getPage().newLine());
        addButton("Delete line").addActionListener(event -> getPage().deleteLine());
        addButton("Replicate interval").addActionListener(event -> getPage().replicateInterval());
        add(saveButton);
        saveButton.addActionListener(event -> {
            // Editing is committed first, so the value in an open cell editor is part of the page
            // before the save event goes out.
            getPage().commitEditing();
            document.fireEvent(new KernelEvent(1280));
        });
        // Stays hidden until setSaveUncompleted(true) is called.
        saveUncompleted.setVisible(false);
        add(saveUncompleted);
    }

    private JButton addButton(String text) {
        JButton button = new JButton(ViewPoint.lng(text));
        add(button);
        return button;
    }

    /**
     * The selected page is looked up on each click and must be an HTE_VisualPage, or the cast
     * throws.
     */
    private HTE_VisualPage getPage() {
        return (HTE_VisualPage) viewpoint.getSelectedPage();
    }

    private void showChosen(GUIRestriction restriction) {
        chosen = restriction;
        // The previous editor is removed before the new one is added, and revalidate and repaint
        // lay out and draw the changed panel.
        timeEditor.removeAll();
        timeEditor.add(restriction.getEditor());
        description.setText(restriction.getToString());
        revalidate();
        repaint();
    }

    public void disableActionButton() {
        saveButton.setEnabled(false);
    }

    public void enableActionButton() {
        saveButton.setEnabled(true);
    }

    public void setSaveUncompleted(boolean uncompleted) {
        saveUncompleted.setVisible(uncompleted);
    }
}
