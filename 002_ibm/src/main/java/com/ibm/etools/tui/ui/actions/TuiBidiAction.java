/*
 * Toggles one of five bidirectional-text settings for a TUI design page by firing a property
 * change from the page's toolbar. The id given to the constructor picks both the labels set in
 * initUI and the preference key that run uses. run reads the current boolean for that key from the
 * editor plugin's preference store. It then fires an event whose old value is that boolean and
 * whose new value is its negation. run writes nothing to the store itself.
 */
package com.ibm.etools.tui.ui.actions;

import com.ibm.etools.tui.ui.TuiResourceBundle;
import com.ibm.etools.tui.ui.editors.pages.TuiDesignPage;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbenchPart;

public class TuiBidiAction extends Action
{

    /**
     * One of RTL_MAPSET to RTL_ALIGNMENT (0 to 4); it selects both the labels and the key toggled
     * in run.
     */
    private int     BidiID;
    private TuiDesignPage designPage;
    public static final int RTL_MAPSET = 0;
    public static final int VISUAL = 1;
    public static final int SYM_SWAPPING = 2;
    public static final int NUM_SWAPPING = 3;
    public static final int RTL_ALIGNMENT = 4;       

    public static final String TUI_RTL_MAPSET = "com.ibm.etools.tui.ui.actions.rtlmapset"; 
    public static final String TUI_VISUAL = "com.ibm.etools.tui.ui.actions.visual"; 
    public static final String TUI_SYM_SWAPPING = "com.ibm.etools.tui.ui.actions.symswapping";
    public static final String TUI_NUM_SWAPPING = "com.ibm.etools.tui.ui.actions.numswapping";
    public static final String TUI_RTL_ALIGNMENT = "com.ibm.etools.tui.ui.actions.rtlalignment"; 

    public TuiBidiAction (IWorkbenchPart part, int id)
    {
        super();
        // The part must be a TuiDesignPage or this cast throws ClassCastException; run later needs
        // the page's toolbar and editor.
        designPage = (TuiDesignPage)part;
        BidiID=id;
        initUI();
    }
    
	/**
	 * Sets id, label and tooltip from TuiResourceBundle, with no icons; an unknown id leaves all
	 * three unset.
	 */
	protected void initUI()
	{
		switch(BidiID){
		case RTL_MAPSET:
			setId(TUI_RTL_MAPSET);
			setText(TuiResourceBundle.TUI_Bidi_RTL_Mapset);
			setToolTipText(TuiResourceBundle.TUI_Bidi_RTL_Mapset_Tip);
			break;

		case VISUAL:
		    setId(TUI_VISUAL);
			setText(TuiResourceBundle.TUI_Bidi_Visual_Data);			
			setToolTipText(TuiResourceBundle.TUI_Bidi_Visual_Data_Tip);
			break;

		case SYM_SWAPPING:
		    setId(TUI_SYM_SWAPPING);
			setText(TuiResourceBundle.TUI_Bidi_Sym_Swap);			
			setToolTipText(TuiResourceBundle.TUI_Bidi_Sym_Swap_Tip);
			break;

		case NUM_SWAPPING:
		    setId(TUI_NUM_SWAPPING);
			setText(TuiResourceBundle.TUI_Bidi_Num_Swap);			
			setToolTipText(TuiResourceBundle.TUI_Bidi_Num_Swap_Tip);
			break;


		case RTL_ALIGNMENT:
		    setId(TUI_RTL_ALIGNMENT);
			setText(TuiResourceBundle.TUI_Bidi_RTL_Alignment);			
			setToolTipText(TuiResourceBundle.TUI_Bidi_RTL_Alignment_Tip);
			break;		
		default:
			break;
	  }		 
	}
	
	public void run() {
	    // The store is read on every run, so each event reflects the value stored at that moment.
	    IPreferenceStore store = designPage.getTuiEditor().getTuiPlugin().getPreferenceStore();
	    
	    // An id outside 0 to 4 matches no case, and run then does nothing.
	    switch(BidiID)
	    {
		    // Example: with rtlBidi stored as true, the event carries old value true and new value
		    // false.
		    case RTL_MAPSET:
		    {
		        // The event is fired from the toolbar, not from the action
			    PropertyChangeEvent event = new PropertyChangeEvent(designPage.getToolbar(),
			        "com.ibm.etools.biditools.rtlBidi",
			        new Boolean(store.getBoolean("com.ibm.etools.biditools.rtlBidi")),
			        new Boolean(!store.getBoolean("com.ibm.etools.biditools.rtlBidi")));
			    
    		    designPage.getToolbar().firePropertyChangeEvent(event);
    		    break;
		    }
					    
		    case VISUAL:
		    {
		        // The event is fired from the toolbar, not from the action
			    PropertyChangeEvent event = new PropertyChangeEvent(designPage.getToolbar(),
			        "com.ibm.etools.biditools.visualBidi",
			        new Boolean(store.getBoolean("com.ibm.etools.biditools.visualBidi")),
			        new Boolean(!store.getBoolean("com.ibm.etools.biditools.visualBidi")));
			        
				designPage.getToolbar().firePropertyChangeEvent(event);
				break;				
		    }
		    
		    case SYM_SWAPPING:
		    {
		        // The event is fired from the toolbar, not from the action
		        PropertyChangeEvent event = new PropertyChangeEvent(designPage.getToolbar(),
			        	"com.ibm.etools.biditools.symswapBidi",
			        	new Boolean(store.getBoolean("com.ibm.etools.biditools.symswapBidi")),
			        	new Boolean(!store.getBoolean("com.ibm.etools.biditools.symswapBidi")));
			        	
				designPage.getToolbar().firePropertyChangeEvent(event);
				break;
		    }
		    
		    case NUM_SWAPPING:
		    {		        
		        // The event is fired from the toolbar, not from the action
			    PropertyChangeEvent event = new PropertyChangeEvent(designPage.getToolbar(),
			        "com.ibm.etools.biditools.numswapBidi",
			        new Boolean(store.getBoolean("com.ibm.etools.biditools.numswapBidi")),
			        new Boolean(!store.getBoolean("com.ibm.etools.biditools.numswapBidi")));
			        	
			    designPage.getToolbar().firePropertyChangeEvent(event);
				break;
		    }
		    
		    case RTL_ALIGNMENT:
		    {			    	
			    PropertyChangeEvent event = new PropertyChangeEvent(designPage.getToolbar(),
			        "com.ibm.etools.biditools.rtlalignBidi",
			        new Boolean(store.getBoolean("com.ibm.etools.biditools.rtlalignBidi")),
			        new Boolean(!store.getBoolean("com.ibm.etools.biditools.rtlalignBidi")));
			    		          
				designPage.getToolbar().firePropertyChangeEvent(event);
				break;
			}
	    }
	}
}
