/*
 * Deletes the selected TUI elements by collecting one delete command per element into a
 * CompoundCommand. The selection may hold GEF edit parts or model adapters. Edit parts are asked
 * for a command through a REQ_DELETE GroupRequest, while adapters get a DeleteCommand that removes
 * them from their parent. The action is enabled only on a TuiDesignPage whose editor is not
 * read-only.
 */
package com.ibm.etools.tui.ui.actions;

import com.ibm.etools.tui.models.ITuiElement;
import com.ibm.etools.tui.models.adapters.AbstractTuiAdapter;
import com.ibm.etools.tui.ui.commands.DeleteCommand;
import com.ibm.etools.tui.ui.editors.ITuiEditor;
import com.ibm.etools.tui.ui.editors.pages.TuiDesignPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.internal.GEFMessages;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.ui.IWorkbenchPart;

public class TuiDeleteAction extends DeleteAction
{

	private ITuiEditor parentEditor;

	public TuiDeleteAction(IWorkbenchPart part)
	{
		super(part);
		// Enablement is recalculated when the selection changes instead of on demand.
		setLazyEnablementCalculation(false);
		
		if (part instanceof TuiDesignPage)
			parentEditor = ((TuiDesignPage)part).getTuiEditor();
	}
	public Command createDeleteCommand(List editparts)
	{
	    // Only the first entry is tested; if it is not an edit part, the list is rebuilt from the
	    // current selection.
	    if (!editparts.isEmpty() && !(editparts.get(0) instanceof EditPart))
	        editparts = getEditParts(getSelectedObjects());
	        
		GroupRequest deleteReq = new GroupRequest(RequestConstants.REQ_DELETE);		
		CompoundCommand compoundCmd = 
			new CompoundCommand(GEFMessages.DeleteAction_ActionDeleteCommandName);		
	
		for (int i = 0; i < editparts.size(); i++)
		{
            Object part = editparts.get(i);
            if(part instanceof EditPart){
    			EditPart object = (EditPart)editparts.get(i);
    			Command cmd = object.getCommand(deleteReq);
    			
    			if (cmd != null)
    			{
    				compoundCmd.add(cmd); 		
    			}   		    		
            }
            else if(part instanceof AbstractTuiAdapter)
            {
                AbstractTuiAdapter element = (AbstractTuiAdapter)part;
                ITuiElement parent = (ITuiElement)element.getParent();
                
                if(parent!=null){
                    DeleteCommand command = new DeleteCommand();
                    command.setChild((ITuiElement)element);
                    command.setParent(parent);
                    compoundCmd.add(command);
                }
            }        
		}
		return compoundCmd;
	}
	
	/**
	 * The first adapter found causes the whole selection to be returned unchanged, dropping the
	 * parts already collected.
	 */
	private List getEditParts (List sel)
	{
		List editParts = new ArrayList();
		Map registry = null;
		if (getWorkbenchPart() instanceof TuiDesignPage)
		{
		    registry = ((TuiDesignPage)getWorkbenchPart()).getViewer().getEditPartRegistry();		    
			Object next;
			EditPart ep;
			for (Iterator it = sel.iterator(); it.hasNext();)
			{
			    next = it.next();
			    if(next instanceof EditPart){
			        ep = (EditPart)registry.get(next);
			        if (ep != null)
			            editParts.add(ep);	        
			    }
			    else if (next instanceof AbstractTuiAdapter)
			        return sel;
			}
		}
		return editParts;
	}	
	
	protected boolean calculateEnabled()
	{
		if (parentEditor == null || parentEditor.isReadOnly())
			return false;
		else
			return super.calculateEnabled();
	}
}
