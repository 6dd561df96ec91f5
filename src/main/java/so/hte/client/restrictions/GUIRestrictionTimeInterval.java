/*
 * Edits an interval restriction through two editable date combo boxes, one for the start and one
 * for the end. getEditor builds the panel once, and then updateClient copies the restriction's
 * dates into both boxes. Edits flow back through each box's action listener and through the
 * editor's getItem, which both call updateAbstract. updateAbstract parses both texts, checks that
 * the end is after the start, writes the restriction or reverts the offending field, and fires a
 * change event. One formatter is shared by parsing, the field documents, the models and
 * getToString, and a blank end date means an open interval.
 */
package so.hte.client.restrictions;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.basic.BasicComboBoxEditor;

import so.hte.IntervalRestriction;
import so.hte.client.VD_HTE;
import so.kernel.client.FormatDictionary;
import so.kernel.client.swing.calendar.CalendarChooser;
import so.kernel.client.swing.calendar.CalendarComboBoxModel;
import so.kernel.core.client.facets.FormatedDateDocumentNew;
import so.swing.KPopupBox;
import so.swing.i18n.format.DateFormatProxy;
import so.swing.value.CalendarValue;

/**
 * Restriction to a time interval given by a start date and an optional end date.
 */
public class GUIRestrictionTimeInterval extends GUIRestriction {
    public static final String SET_TODAY = "set_today";
    

    /**
     * Each thread sees its own pattern here; setThreadPattern sets it and cleanThreadPattern
     * resets it to null.
     */
    private final static ThreadLocal<String> threadPattern = new ThreadLocal<String>();

    private KPopupBox startDate = new KPopupBox();
    private KPopupBox endDate = new KPopupBox();
    /**
     * The default pattern, which the pattern constructor replaces before any editor is built, so
     * both fields and getToString always use the same format.
     */
    private DateFormatProxy formatter = FormatDictionary.getInstance().getDateFormat("dd/MM/yyyy");
    /**
     * A single event object with this component as its source, reused for every change
     * notification.
     */
    private final ChangeEvent evt = new ChangeEvent(this);
    /**
     * Cached by getEditor so the boxes are set up only once.
     */
    private JPanel panel;
    
	public GUIRestrictionTimeInterval( VD_HTE hte, IntervalRestriction r ) {
		super( hte, r );
	}
	
	/**
	 * The field initializer has already run with the default pattern, so this assignment replaces
	 * that formatter.
	 */
	public GUIRestrictionTimeInterval( VD_HTE hte, IntervalRestriction r, String pattern ) {
		super( hte, r );
		formatter = FormatDictionary.getInstance().getDateFormat(pattern);
	}
    
    @Override
    public String getRadioButtonString() {
        return lng("Time interval");
    }

    static void setThreadPattern( String tp ){
    	threadPattern.set(tp);
    }
    
    static void cleanThreadPattern() {
    	threadPattern.set(null);
    }
    
    
    @Override
    public JComponent getEditor() {
    	// Without this early return, a second call would give both boxes new editors and models
    	// and add a second action listener to each.
    	if( panel != null ) return panel;
        panel = new JPanel();
        BoxLayout boxLayout = new BoxLayout(panel, BoxLayout.PAGE_AXIS);
        panel.setLayout(boxLayout);
        panel.add(getStartDateEditor());
        panel.add(getEndDateEditor());
        // Runs after both rows are built, because building them installs fresh models; this puts
        // the restriction's dates into those models.
        updateClient();
        return panel;
    }
    
    @Override
    public void updateAbstract() {
        Date oldDt1 = null;
        Date oldDt2 = null;
        Date dt1 = null; //new start date - before comparision
        Date dt2 = null; //new end date - before comparision
        try {
        	boolean endDateNull = false;
            oldDt1 = ((IntervalRestriction)getRestriction()).getStartDate();
            oldDt2 = ((IntervalRestriction)getRestriction()).getEndDate();

            JTextField startField = ((JTextField)startDate.getEditor().getEditorComponent());
            String d1 = startField.getText();
            // If the text does not parse, this throws and dt1 stays null, which tells the catch
            // block that the start field failed.
            dt1 = formatter.parse(d1);
            JTextField endField = ((JTextField)endDate.getEditor().getEditorComponent());
            String d2  = endField.getText();
            // Blank or whitespace-only end text clears the end date instead of being parsed.
            if( d2 != null && !"".equals(d2.trim()) ) {
            	dt2 = formatter.parse(d2);
            } else {
            	endDateNull = true;
            }
            
            //new dates comparision
            if( endDateNull ) {
            	((IntervalRestriction)getRestriction()).setStartDate(dt1);
            	((IntervalRestriction)getRestriction()).setEndDate(null);
            } else if( dt1.equals(dt2) || dt1.after(dt2) ) {
            	// An end on or before the start is rejected. If the start is unchanged the end was
            	// the edited field, so the end is restored, in the field too; otherwise the start is.
            	if(dt1.equals(oldDt1)){
            		//(cofnięcie daty końcowej)
            		((IntervalRestriction)getRestriction()).setEndDate( oldDt2 );//cofam date koncowa
            		// Example: the old interval is 01/01–10/01, and the user sets the end to 01/01
            		// with the start unchanged, so the end and its box go back to 10/01.
            		endDate.getModel().setSelectedItem(oldDt2);
            	}else{
            		//(cofnięcie daty startowej)
            		((IntervalRestriction)getRestriction()).setStartDate( oldDt1 );//cofam date startowa
            		// Example: with the end at 10/01, the user moves the start to 15/01, so the
            		// start and its box go back to the old start.
            		startDate.getModel().setSelectedItem(oldDt1);
            	}
            } else {
            	((IntervalRestriction)getRestriction()).setStartDate(dt1);
            	((IntervalRestriction)getRestriction()).setEndDate(dt2);
            }

        } catch (ParseException e) {
        	// A null dt1 means the start text failed to parse; otherwise the start parsed and the
        	// end text was the one that failed.
        	if( dt1 == null ){
        		//cofniecie daty startowej
        		((IntervalRestriction)getRestriction()).setStartDate( oldDt1 );//cofam date startowa
        		startDate.getModel().setSelectedItem(oldDt1);
        		startDate.updateUI();
        	} else {
        		//cofniecie daty końcowej
        		((IntervalRestriction)getRestriction()).setEndDate(oldDt2);//cofam date koncowa
        		endDate.getModel().setSelectedItem(oldDt2);
        		endDate.updateUI();
        	}
        }
        // Fired on every path, including reverts, so listeners hear about each commit attempt.
        fireChangeEvent(evt);
    }
    
    @Override
    public void updateClient() {
        // The null checks let this run even if the box fields are unset.
        Date d1 = ((IntervalRestriction)getRestriction()).getStartDate();
        Date d2 = ((IntervalRestriction)getRestriction()).getEndDate();
        if(startDate != null){
	        startDate.getModel().setSelectedItem(d1);
        }
        if(endDate != null){
	        endDate.getModel().setSelectedItem(d2);
        }
    }

    /**
     * Order matters here: the editor is installed before its text field is fetched, and the model
     * is set before its initial selection is handed to the calendar popup.
     */
    public JComponent getStartDateEditor() {
        final JPanel panel = new JPanel();
        panel.setBorder(new EmptyBorder(1, 30, 15, 1));
        
        JLabel time = new JLabel(lng("Start date: "));
        time.setPreferredSize( new Dimension(90,20));
        
        panel.setLayout( new BoxLayout(panel, BoxLayout.LINE_AXIS) );
        panel.add(time);
        //EDITECKA
        ComboBoxEditor editor = new CalendarComboBoxEditor(startDate,formatter);
        startDate.setEditor(editor);
		// This cast depends on the combo box editor's component being a JTextField, which
		// BasicComboBoxEditor provides.
		JTextField textFieldEditor = (JTextField)startDate.getEditor().getEditorComponent();
		// The field's document is replaced so that typing is handled by a date document built on
		// the same formatter as parsing.
		textFieldEditor.setDocument(new FormatedDateDocumentNew(formatter));
		
		//MODEL
		CalendarComboBoxModel model = new CalendarComboBoxModel(formatter);
		startDate.setModel(model);
		CalendarValue value = (CalendarValue)model.getSelectedItem();
		
		//POPUP EDITOR
		startDate.setPopupEditor(new CalendarChooser(value));
        startDate.setVisible(true);
        startDate.setEditable(true);
        startDate.setOpaque(true);
        startDate.setBorder(BorderFactory.createEtchedBorder());
        startDate.setMaximumSize( new Dimension(100,21) );
        startDate.setPreferredSize( new Dimension(100,21) );
        textFieldEditor.setPreferredSize( new Dimension(81,21) );
        textFieldEditor.setMaximumSize( new Dimension(81,21));
        
        // Every action event from the box commits the typed or picked date through updateAbstract.
        startDate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev){
                updateAbstract();
			}
        });
        
        panel.add(startDate);
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    /**
     * Builds the end-date row the same way as the start row; only the label and the text field
     * sizes differ.
     */
    public JComponent getEndDateEditor() {
        final JPanel panel = new JPanel();
        panel.setBorder(new EmptyBorder(1, 30, 15, 1));

        JLabel time = new JLabel(lng("End date: "));
        time.setPreferredSize( new Dimension(90,20));

        panel.setLayout( new BoxLayout(panel, BoxLayout.LINE_AXIS) );
        panel.add(time);
        
        //EDITECKA
        ComboBoxEditor editor = new CalendarComboBoxEditor(endDate,formatter);
        endDate.setEditor(editor);
		JTextField textFieldEditor = (JTextField)endDate.getEditor().getEditorComponent();
		textFieldEditor.setDocument(new FormatedDateDocumentNew(formatter));
		
		//MODEL
		CalendarComboBoxModel model = new CalendarComboBoxModel(formatter);
		endDate.setModel(model);
		CalendarValue value = (CalendarValue)model.getSelectedItem();
		
		//popup editor
		endDate.setPopupEditor(new CalendarChooser(value));
        endDate.setVisible(true);
        endDate.setEditable(true);
        endDate.setOpaque(true);
        endDate.setBorder(BorderFactory.createEtchedBorder());
        endDate.setMaximumSize( new Dimension(100,21) );
        endDate.setPreferredSize( new Dimension(100,21) );
        textFieldEditor.setPreferredSize( new Dimension(100,21) );
        textFieldEditor.setMaximumSize( new Dimension(100,21));
        // This later call overrides the maximum size set just above, so the field's maximum ends
        // up 21 by 21.
        textFieldEditor.setMaximumSize( new Dimension(21,21));
        
        endDate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev){
                updateAbstract();
			}
        });

        panel.add(endDate);
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    /**
     * @param spinner to obtain text field
     * @return internal text field of the spinner
     */
    public JFormattedTextField getTextField(JSpinner spinner) {
        // Returns the spinner's formatted field only for a DefaultEditor; for any other editor
        // type it prints a message to stderr and returns null.
        JComponent editor = spinner.getEditor();
        if (editor instanceof JSpinner.DefaultEditor) {
            return ((JSpinner.DefaultEditor)editor).getTextField();
        } else {
            System.err.println("Unexpected editor type: "
                               + spinner.getEditor().getClass()
                               + " isn't a descendant of DefaultEditor");
            return null;
        }
    }

    /**
     * Turns the typed text into a Date for the combo box, widens two-digit years into the 2000s,
     * and queues a commit of the restriction.
     */
    protected class CalendarComboBoxEditor extends BasicComboBoxEditor {
    	private KPopupBox box;
		private DateFormatProxy formatter;
		/**
		 * Reused for every getItem call on this editor to pull out and replace the year.
		 */
		private Calendar cal = new GregorianCalendar();

        CalendarComboBoxEditor(KPopupBox box,DateFormatProxy formatter) {
			this.box = box;
			this.formatter = formatter;
		}
        
        /**
         * Leaves the box and the formatter null.
         */
        public CalendarComboBoxEditor() {
		}

		@Override
		public Object getItem() {
            String str = editor.getText();

            if (str != null) {
                ParsePosition pos = new ParsePosition(0);
                // With a ParsePosition, parse returns null instead of throwing when nothing
                // matches, and any text after the parsed part is ignored.
                Date date = formatter.parse(str, pos);    // Parses as much of it as it can.
                //rok dwu cyfrowy
                if((date != null ) && formatter.toPattern().indexOf("yyyy")>=0){	//to jest jakoby rok
                    cal.setTime(date);
                    int year = cal.get(Calendar.YEAR);
                    // Builds the year as it would appear padded to four digits: year 24 gives
                    // "0024", and year 5 gives "005", which is padded to "0005".
                    String srch = "00"+year;
                    if(srch.length()==3){
                    	srch='0'+srch;
                    }
                	if(str != null && 
                        year >= 0 && 
                        year <= 99 &&
                        str.indexOf(srch)==-1
                        ) {
                		// Example: with dd/MM/yyyy, "05/03/24" parses to year 24, and the text
                		// does not contain "0024", so the year becomes 2024; "05/03/0024" keeps
                		// year 24.
                		cal.set(Calendar.YEAR, year+2000);
                		date = cal.getTime();
                	}
                }
                // The commit runs later on the event dispatch thread, after the combo box has
                // finished taking the returned item.
                SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
		                updateAbstract();
					}
				});
                return date;
           		} else {
                System.out.println("--- editor get text is null");
                return null;
           }
        }
        
    }
    
    @Override
    public String getToString() {
        IntervalRestriction res = (IntervalRestriction)getRestriction();
        // A missing end date is shown as ∞, meaning the interval is open.
        String endDate = (res.getEndDate()==null)?"∞":formatter.format(res.getEndDate());
        return lng("From")+" "+formatter.format(res.getStartDate()) + " "+lng("to")+" "+ endDate+" ";
    }

}
