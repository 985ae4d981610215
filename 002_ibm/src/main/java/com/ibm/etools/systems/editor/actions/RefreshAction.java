package com.ibm.etools.systems.editor.actions;

import com.ibm.etools.systems.editor.ISystemTextEditorParser;
import com.ibm.etools.systems.editor.SystemEditorPlugin;
import com.ibm.etools.systems.editor.SystemEditorUtilities;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexParser;
import com.ibm.lpex.core.LpexView;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * The refresh action is used to refresh the editor view. All messages issued
 * by the compiler are removed as part of the refresh for this editor.
 */
public class RefreshAction extends TextEditorAction implements LpexAction 
{
	public static final String copyright =
        "(c) Copyright Example Vendor 2002, 2003."; //$NON-NLS-1$
        
	protected static ResourceBundle _bundle;

	public static final String     STRID = "action.refresh";        
	private static final String STRPREFIX = "refresh_"; //$NON-NLS-1$
		
	/**
	 * The Lpex name of this action (action identifier).
	 */
	public static final String LPEX_ACTION = "refreshEditorView"; //$NON-NLS-1$
	
	static 
	{
		_bundle = ResourceBundle.getBundle("com.ibm.etools.systems.editor.SystemEditorResources");  //$NON-NLS-1$
	}

	public RefreshAction(ITextEditor editor)
	{
		super(_bundle, STRPREFIX, editor);
		setId(STRID);
		setHelpContextId("com.ibm.etools.systems.editor.editorRefreshAction");
		// The editor must be an LpexTextEditor, and without an Lpex view no key action is
		// registered.
		LpexView lpexView = ((LpexTextEditor) editor).getLpexView();
		if (lpexView != null)
		{
			registerView(lpexView);
		}
		setActionDefinitionId("com.ibm.etools.systems.editor.keybinding.refresh");
	}

    public void registerView(LpexView view)
    {
        // The action is defined and bound to Ctrl+F5 only when no action with this name exists
        // yet, so an action already defined in the view is kept.
        if (view.action(LPEX_ACTION) == null)
        {
            view.defineAction(LPEX_ACTION, this);
            view.doCommand("set keyAction.c-f5.t  " + LPEX_ACTION); //$NON-NLS-1$
            view.doCommand("set keyAction.c-f5.p  " + LPEX_ACTION); //$NON-NLS-1$
        }
    }

    public void doAction(LpexView lpexView)
    {
        try
        {
            // Class filters, temporary attributes and the refresh notice are applied to every view
            // of this editor, not only the active one.
            LpexView[] lpexViews = SystemEditorUtilities
                    .getAllLpexViews((LpexTextEditor) getTextEditor());
            LpexParser parser = null;
            LpexView view;
            // Uncheck all class filters. Changes in the host may impact the visbility of lines.
            for (int i = 0; lpexViews != null && i < lpexViews.length; i++)
            {
                view = lpexViews[i];
                view.doDefaultCommand("set includedClasses"); //$NON-NLS-1$
                view.doDefaultCommand("set excludedClasses"); //$NON-NLS-1$
    
                // Issue lpex clear action to clear temporary attributes associated with lines
                view.doDefaultAction(174);
                
                // Ensure the lines have been notified at least once that refresh is in progress. Some lines will be removed from the editor. These lines will need this notification.
                parser = view.parser();
                if (parser != null && parser instanceof ISystemTextEditorParser)
                {
                    ((ISystemTextEditorParser)parser).doRefresh();
                }
            }
   
            // Remove all messages
            SystemEditorUtilities.removeAllShowLines((LpexTextEditor) getTextEditor());
            
            // Remove all error markers from the active tab and renotify lines
            LpexParser lParser = lpexView.parser();
            if (lParser instanceof ISystemTextEditorParser)
            {
                // Error removal covers elements 1 through elements(). Each element is then marked
                // parsed and a parse is run, so the error notifications are issued again.
                int iElements = lpexView.elements();
                ISystemTextEditorParser isParser = (ISystemTextEditorParser) lParser;
                isParser.removeErrors(1, iElements);
                
    
                // Force notifications of errors
                for (int i = 1; i <= iElements; i++)
                    lpexView.elementParsed(i);
                lpexView.doDefaultCommand("parse"); //$NON-NLS-1$
            }
    
            // The action found under this name is cast to ErrorAction. Any exception anywhere in
            // the refresh is logged and not rethrown.
            ErrorAction errorAction = (ErrorAction) lpexView.action("nextError"); //$NON-NLS-1$
            if (errorAction != null)
                errorAction.setEnabled(errorAction.available(lpexView));
            errorAction = (ErrorAction) lpexView.action("previousError"); //$NON-NLS-1$
            if (errorAction != null)
                errorAction.setEnabled(errorAction.available(lpexView));
    
            lpexView.doDefaultCommand("screenShow"); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            SystemEditorPlugin.logError("RefreshAction doAction error.", e);//$NON-NLS-1$
        }
    }

    public boolean available(LpexView lpexView)
    {
        // Refresh is always available in every view.
        return true;
    }

	/**
	 * @see Action#run()
	 */
	public void run() 
	{
        LpexTextEditor textEditor = (LpexTextEditor)getTextEditor();
        LpexView lpexView = textEditor.getLpexView();
        doAction(lpexView);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.IAction#getAccelerator()
	 */
	public int getAccelerator() 
	{	
		// No accelerator is reported here. The key comes from the action definition ID and the
		// Ctrl+F5 Lpex key actions.
		return 0;
	}    
	
}
