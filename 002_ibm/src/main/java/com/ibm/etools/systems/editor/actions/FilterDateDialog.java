package com.ibm.etools.systems.editor.actions;

import com.ibm.etools.systems.editor.SystemEditorResources;

import java.util.Calendar;

import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.dialogs.SystemPromptDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This dialog class is be used to prompt for the date when filtering lines by date with
 * the FilterByDateAction action class.
 */
public class FilterDateDialog extends SystemPromptDialog
{
    public static final String copyright = "(c) Copyright Example Vendor 2002, 2003."; //$NON-NLS-1$

    private Button _buttonLessThan=null;
    private Button _buttonEqualTo=null;
    private Button _buttonGreaterThan=null;
    private Button _buttonRange=null;

    private Text _textDateFrom=null;
    private Text _textDateTo=null;

    private Label _labelDateFrom=null;
    private Label _labelDateTo=null;

    private String _stringDateFrom = null;
    private String _stringDateTo = null;

    /**
     * The value is 0 until createInner selects Less than.
     */
    private int _iButtonSelected=0;
    
    /**
     * These are re-entry guards. checkFromDate and checkToDate call each other, and each flag
     * stops the call back into the check already running.
     */
    private boolean _bCheckingFromDate = false;
    private boolean _bCheckingToDate = false;
    /**
     * While this is set, a To check that passes leaves the message and OK button as the suggestion
     * left them.
     */
    private boolean _bChangingToDate = false;
    
    private ValidatorDate dateValidator;

    public static final int LESS_THAN_SELECTED = 1;
    public static final int GREATER_THAN_SELECTED = 2;
    public static final int EQUAL_TO_SELECTED = 3;
    public static final int RANGE_SELECTED = 4;

    public FilterDateDialog (Shell shell)
    {

        super(shell, SystemEditorResources.S1_Filter_by_Date);

        // dialog starts with the OK button disabled
        super.enableOkButton(false);

        // create a validator for the dialog
        dateValidator = new ValidatorDate();

    }

    /**
     * This method is responsible for checking and validating the fromDate entry field.
     */

    private void checkFromDate()
    {

    	_bCheckingFromDate = true;
    	
    	// use the validator to check the date
    	SystemMessage msg = dateValidator.validate(_textDateFrom.getText());
    	if (msg != null)
    	{
            // Mnemonic ampersands are stripped so the label reads plainly inside the message.
            String sub = removeMnemonic(_labelDateFrom.getText());
    		setMessage(msg.getFullMessageID() + " " + NLS.bind(msg.getLevelOneText(), _textDateFrom.getText().trim(), sub)); //$NON-NLS-1$
    		enableOkButton(false);
    	}
    	else
    	{
    		setMessage((String)null);
    		enableOkButton(true);
    		// _textDateTo is still null while createInner fills in the default From date. A
    		// disabled To field is not checked.
    		if (!_bCheckingToDate && _textDateTo != null && _textDateTo.isEnabled())
  				// Check the toDate too ...
 			checkToDate();
    	}
    			
    	_bCheckingFromDate = false;
 
    }

    /**
     * This method is responsible for checking and validating the toDate entry field.
     */

    private void checkToDate()
    {

        // To is disabled unless Range is chosen, so return before the flags are touched.
        if (!_textDateTo.isEnabled())  // maybe haven't chosen a range ....
            return;

    	// The From text is handed to the validator only for this check and reset to null right
    	// after, because the same validator also checks the From field.
    	_bCheckingToDate = true;

    	// set the current date range in the validator so the error msg is nicer if we get a date that is off ...
      	dateValidator.setCheckMagicYear(_textDateFrom.getText());

    	// use the validator to check the to date
    	SystemMessage msg = dateValidator.validate(_textDateTo.getText());

    	// make sure we reset this attirbute otherwise next time this call is made the date string is null and error
      	dateValidator.setCheckMagicYear(null);

      	if (msg != null)
    	{
    		// test for a specific message id

    		if (msg.getFullMessageID().equals("RSLG0603")) //$NON-NLS-1$
    		{
   		 	// this message id is the not in between magic years info, and here we take some action to fix the problem.
    			// the action taken is to suggest a date before the magic year and re-display the message.
            		_bChangingToDate = true;             
	                // getText(0,1) returns the first two characters, the From year. Prefixing 20
	                // gives, for example, 2003 for 031015.
	                String firstFourDigts = _textDateFrom.getText(0,1);
	                
	                firstFourDigts = "20" + firstFourDigts; //$NON-NLS-1$
	                // This suggests the To date with its year replaced by 53, keeping MMDD. For
	                // example, To 650301 becomes 530301.
	                String suggestedNewDateTo = new Integer(53).toString() + _textDateTo.getText().trim().substring(2); //$NON-NLS-1$
	            	String magicYear = new Integer(FilterByDateAction.MAGIC_YEAR).toString();
	                // The order must match the substitution variables of message RSLG0603.
	                Object[] subs = { suggestedNewDateTo, _textDateFrom.getText(), firstFourDigts, "2053", magicYear }; //$NON-NLS-1$
	            	
	                setMessage(msg.getFullMessageID() + " " + NLS.bind(msg.getLevelOneText(), subs)); //$NON-NLS-1$
	           		enableOkButton(true);
	                // The suggestion is written while _bChangingToDate is set, so a check it
	                // triggers does not clear the message nor OK, unless the suggested date fails.
	                _textDateTo.setText(suggestedNewDateTo);
	                // The caret goes to the end of the suggested text.
	                _textDateTo.setSelection(suggestedNewDateTo.length(),suggestedNewDateTo.length());
	           		_bChangingToDate = false;
    		}
    		else
    		{
                String sub = removeMnemonic(_labelDateTo.getText());
    			setMessage(msg.getFullMessageID() + " " + NLS.bind(msg.getLevelOneText(), _textDateTo.getText(), sub)); //$NON-NLS-1$
    			// A failed To check leaves OK disabled; a suggested To date can be taken with OK.
    			enableOkButton(false);
    		}
    	}
    	else if (!_bChangingToDate)
    	{
    		setMessage((String)null);
    		enableOkButton(true);
			if (!_bCheckingFromDate)
				// Check the fromDate too ...
				checkFromDate();
    	}

    	_bCheckingToDate = false;
    	
    	
    }

    /**
     * Called to create the contents of this dialog.
     *
     * @param parent the control to use as the parent of this control.
     */
    protected Control createInner(Composite parent)
    {

        // outer composite, so we can have two child composites.
        Composite inner = new Composite(parent, SWT.NULL);
        // There are two columns: each row is a label and its text field.
        inner.setLayout(new GridLayout(2, false));


        // Listener for the date text fields
    	Listener dateListener = new Listener()
        {
        	public void handleEvent (Event event)
        	{
        		// if the fromDate changed check the date
        		if (event.widget.equals(_textDateFrom))
        			checkFromDate();
        		
        		// if the toDate change, check the date
        		else if (event.widget.equals(_textDateTo))
        			checkToDate();
        		
        	}
        };

        // =========================== part 1 ===================================
       	// The first part of dialog prompts for the From date.

       	// Create the From date prompt and text fields.
      	_labelDateFrom = SystemWidgetHelpers.createLabel(inner, SystemEditorResources.S1_Date_YYMMDD);
        _labelDateFrom.setToolTipText(SystemEditorResources.S1_Date_YYMMDD_tooltip);
        
        _textDateFrom = SystemWidgetHelpers.createTextField(inner, dateListener);
        _textDateFrom.setTextLimit(6);   // limit the fromDate ot YYMMDD format
        _textDateFrom.setToolTipText(SystemEditorResources.S1_Date_YYMMDD_tooltip);
        SystemWidgetHelpers.setHelp(_textDateFrom, "com.ibm.etools.systems.editor.efd0005"); //$NON-NLS-1$
                
	    // Insert today's date
	    Calendar calendar = Calendar.getInstance();
	    
	    // string YY
	    String year = new Integer(calendar.get(Calendar.YEAR)).toString().substring(2);
	    
	    // string MM
	    String month = new Integer(calendar.get(Calendar.MONTH) + 1).toString(); 
	    // Calendar.MONTH is zero-based, hence the +1 above. March gives 2 + 1 = 3, padded to 03;
	    // with year 2008 and day 5 the default is 080305.
	    if (month.length() == 1)  // single digit E.g. 2, 3, 4, add preceeding 0 to make it YYMMDD
	      month = "0" + month; //$NON-NLS-1$
	
	    // string DD
	    String day = new Integer(calendar.get(Calendar.DAY_OF_MONTH)).toString(); 
	    if (day.length() == 1)  // single digit E.g. 2, 3, 4, add preceeding 0 to make it YYMMDD
	      day = "0" + day; //$NON-NLS-1$
	      String defaultDate = year + month + day;

	      // Insert Today's date as default value into From date field.
		  _textDateFrom.setText(defaultDate); 		

		  // Second prompt for the To Date
		
       	// Create the To date prompt and text entry field
      	_labelDateTo = SystemWidgetHelpers.createLabel(inner, SystemEditorResources.S1_To_YYMMDD);
		_labelDateTo.setToolTipText(SystemEditorResources.S1_To_YYMMDD_tooltip);
		
        _textDateTo = SystemWidgetHelpers.createTextField(inner, dateListener);
		_textDateTo.setTextLimit(6);   // limit the toDate to YYMMDD format
		_textDateTo.setToolTipText(SystemEditorResources.S1_To_YYMMDD_tooltip);
		SystemWidgetHelpers.setHelp(_textDateTo, "com.ibm.etools.systems.editor.efd0007"); //$NON-NLS-1$


       	// =========================== part 2 ===================================
       	// The second part of dialog prompts for the specific option selected

        Listener radioListener = new Listener()
        {
        	public void handleEvent (Event event)
        	{
        		// Range enables To and relabels From. Any other option disables To and restores
        		// the single-date label, tooltip and help.
        		if (event.widget.equals(_buttonRange))
        		{
        			_textDateTo.setEnabled(true);				// enable the second text field
        			_labelDateTo.setEnabled(true);             // called To date field
        			_labelDateFrom.setText(SystemEditorResources.S1_From_YYMMDD);  // rename to From date
        			_labelDateFrom.setToolTipText(SystemEditorResources.S1_From_YYMMDD_tooltip);	
        			_textDateFrom.setToolTipText(SystemEditorResources.S1_From_YYMMDD_tooltip);
                                SystemWidgetHelpers.setHelp(_textDateFrom, "com.ibm.etools.systems.editor.efd0006"); //$NON-NLS-1$
        			_iButtonSelected = RANGE_SELECTED;
        		}
        		else
        		{
        			_textDateTo.setEnabled(false);				// disable the second text field
        			_labelDateTo.setEnabled(false);
        			_textDateFrom.setToolTipText(SystemEditorResources.S1_Date_YYMMDD_tooltip);
        			_labelDateFrom.setText(SystemEditorResources.S1_Date_YYMMDD);     // set the date label back to Date as default
        			_labelDateFrom.setToolTipText(SystemEditorResources.S1_Date_YYMMDD_tooltip);	
                                SystemWidgetHelpers.setHelp(_textDateFrom, "com.ibm.etools.systems.editor.efd0005"); //$NON-NLS-1$
        			if (event.widget.equals(_buttonLessThan))
        			{
        				_iButtonSelected = LESS_THAN_SELECTED;
        			}
        			else if (event.widget.equals(_buttonGreaterThan))
        			{
        				_iButtonSelected = GREATER_THAN_SELECTED;
        			}
        			else if (event.widget.equals(_buttonEqualTo))
        			{
        				_iButtonSelected = EQUAL_TO_SELECTED;
        			}
        		}
    			// Revalidate, because the To field's enabled state may have changed; checkFromDate
    			// also checks To when it is enabled.
    			checkFromDate();

        	}
        };

		// The option group goes on parent, not on the two-column inner composite.
		Group groupBox = SystemWidgetHelpers.createGroupComposite(parent, 1, null);
	    
		_buttonLessThan = SystemWidgetHelpers.createRadioButton(groupBox, SystemEditorResources.S1_Less_than, radioListener);
		_buttonLessThan.setToolTipText(SystemEditorResources.S1_Less_than_tooltip);
                SystemWidgetHelpers.setHelp(_buttonLessThan, "com.ibm.etools.systems.editor.efd0001"); //$NON-NLS-1$

		_buttonGreaterThan = SystemWidgetHelpers.createRadioButton(groupBox, SystemEditorResources.S1_Greater_than, radioListener);
		_buttonGreaterThan.setToolTipText(SystemEditorResources.S1_Greater_than_tooltip);
        SystemWidgetHelpers.setHelp(_buttonGreaterThan, "com.ibm.etools.systems.editor.efd0002"); //$NON-NLS-1$

		_buttonEqualTo = SystemWidgetHelpers.createRadioButton(groupBox, SystemEditorResources.S1_Equal_to, radioListener);
		_buttonEqualTo.setToolTipText(SystemEditorResources.S1_Equal_to_tooltip);
        SystemWidgetHelpers.setHelp(_buttonEqualTo, "com.ibm.etools.systems.editor.efd0003"); //$NON-NLS-1$

		_buttonRange = SystemWidgetHelpers.createRadioButton(groupBox, SystemEditorResources.S1_Range, radioListener);
		_buttonRange.setToolTipText(SystemEditorResources.S1_Range_tooltip);
        SystemWidgetHelpers.setHelp(_buttonRange, "com.ibm.etools.systems.editor.efd0004"); //$NON-NLS-1$

		// Set default to Less than
		_buttonLessThan.setSelection(true);
		// setSelection fires no selection event, so the option and the To field state are set here
		// directly to match.
		_iButtonSelected = LESS_THAN_SELECTED;

        _textDateTo.setEnabled(false);
        _labelDateTo.setEnabled(false);
        // To starts disabled but holds today's date, so choosing Range begins with a valid value.
        _textDateTo.setText(defaultDate);

        return(inner);
    }

    /**
     * Called to return the control that should have initial focus.
     *
     * @return a control from the pane.
     */
    protected Control getInitialFocusControl()
    {
        return(_textDateFrom);
    }

    /**
     * Get Date in From text field.
     * @return string of date in text field.
     */
    public String getDateFrom()
    {
        // This is null until OK is pressed, when processOK copies the texts.
        return(_stringDateFrom);
    }

    /**
     * Get Date in To text field, which is only used if
     * selected radio button is 'Range'
     * @return string of date in To text field.
     */
    public String getDateTo()
    {
        // This holds the To text for every option, but only Range uses it.
        return(_stringDateTo);
    }
    
    /**
     * Return the option selected.  The number representing an option
     * is the constant defined at the top of this class.
     * @return int option selected.
     */
    public int getOptionSelected()
    {
    	return _iButtonSelected;
    }

	/**
	 * Overide this method as the OK method
	 * @return true to allow the dialog to close
	 */
    protected boolean processOK()
    {
        // The texts are copied here because the widgets are disposed once the dialog closes.
        _stringDateFrom = _textDateFrom.getText();
        _stringDateTo = _textDateTo.getText();
        return(true);
    }
    
	/** 
	 * Strips out any of the "&" characters used as Mnemonics to indicate explicit
	 * accelerator keys
	 *
	 * @param label the string to remove all muemonics from.
	 * @return input label without mnemonics.
	 */
    private String removeMnemonic (String label)
    {
    	// Every '&' is removed; for example, &From becomes From.
    	StringBuffer b = new StringBuffer (label.length());
    	for (int i = 0; i < label.length(); i++)
    	{
    		char c = label.charAt(i);
    		if (c != '&')
    		{
    			b.append(c);
    		}
    	}
    	return b.toString();
    }
}
