package com.ibm.etools.tui.ui.actions;

import com.ibm.etools.tui.models.adapters.AbstractTuiAdapter;
import com.ibm.etools.tui.ui.TuiResourceBundle;
import com.ibm.etools.tui.ui.editors.ITuiEditor;
import com.ibm.etools.tui.ui.editors.pages.TuiDesignPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.WorkbenchImages;

/**
 * Copies the selected TUI elements to the GEF clipboard, also accepting adapters dragged between
 * the design view and the outline.
 */
public class CopyAction extends SelectionAction {
	/**
	 * ID constant
	 */
	static public final String ID = ActionFactory.COPY.getId();

public CopyAction(IWorkbenchPart part) {
	super(part);
	// Enablement is computed on every selection change, not on first query.
	setLazyEnablementCalculation(false);
}

protected boolean calculateEnabled() {
	List editparts = getSelectedObjects();
	// When the selection holds model objects instead of edit parts, they are mapped first.
	if (!editparts.isEmpty() && !(editparts.get(0) instanceof EditPart)){
		editparts = getEditParts(getSelectedObjects());
	}
	if (!editparts.isEmpty()){
		// Copy is allowed only when every element has the same class as the first; a mixed
		// selection disables it.
		Class editpartClass = editparts.get(0).getClass();
		Iterator it = editparts.iterator();
		while (it.hasNext()){
			Object next = it.next();
			if (next instanceof EditPart){
				if (!((EditPart)next).getClass().getName().equals(editpartClass.getName()))
					return false;
				continue;
			}
			if (next instanceof AbstractTuiAdapter){
				if (!next.getClass().getName().equals(editpartClass.getName()))
					return false;
				continue;
			}
		}
		// Elements that are neither edit parts nor adapters are not compared.
		return true;
	}
	return false;
}

@Override
protected void init(){
	super.init();
	setText(TuiResourceBundle.TUI_Copy_MenuItem);
	setToolTipText(TuiResourceBundle.TUI_Copy_ToolTip);
	setId(ActionFactory.COPY.getId());
	setHoverImageDescriptor(WorkbenchImages.getImageDescriptor(ISharedImages.IMG_TOOL_COPY));
	setImageDescriptor(WorkbenchImages.getImageDescriptor(ISharedImages.IMG_TOOL_COPY));
	setDisabledImageDescriptor(WorkbenchImages.getImageDescriptor(ISharedImages.IMG_TOOL_COPY_DISABLED));
	// Stays disabled until a selection computes enablement.
	setEnabled(false);
}

/**
 * Returns the selected edit parts
 * @param sel List A list containing the selection as passed to the CopyAction
 * @return List List containing the edit parts which corresponds to the selection arg.
 */
private List getEditParts(List sel){
	List editParts = new ArrayList();
	Map registry = null;
	// Mapping needs the design page viewer's registry; in any other part the empty list is
	// returned, which disables copy.
	if (getWorkbenchPart() instanceof TuiDesignPage){
		registry = ((TuiDesignPage)getWorkbenchPart()).getViewer().getEditPartRegistry();
		if (sel.get(0) instanceof EditPart){
			Iterator it = sel.iterator();
			while (it.hasNext()){
				// The registry is looked up by the selected object; entries without an edit part
				// are dropped.
				EditPart ep = (EditPart)registry.get(it.next());
				if (ep != null)
					editParts.add(ep);
			}
			return editParts;
		}
		else if (sel.get(0) instanceof AbstractTuiAdapter)
			return sel; //We support dnd between DFDV and Outline
			
	}
	// Also empty when the first element is neither an edit part nor an adapter.
	return editParts;
}

public void run() {
	//Clean the clioboard, GEF by default does not overwrite the clipboard if the 
	//copy command can not create the object that is required.
	//This will cause for example: some objects are pasted into the TUI whereas 
	//others which are copied more recently are not! 
	Clipboard.getDefault().setContents("");
	List editparts = getSelectedObjects();
	if (!editparts.isEmpty() && !(editparts.get(0) instanceof EditPart)){
		editparts = getEditParts(getSelectedObjects());
	}
	if (!editparts.isEmpty()){
		Class editpartClass = editparts.get(0).getClass();
		Iterator it = editparts.iterator();
		while (it.hasNext()){
			// A mixed selection copies nothing, and the clipboard keeps the empty string set
			// above.
			if (!it.next().getClass().getName().equals(editpartClass.getName()))
				return;
		}
	}
	List contents = new ArrayList();
	for (int i = 0; i < editparts.size(); ++i) {
		Object part = editparts.get(i);

		if (part instanceof EditPart){
			try {
				// A clone of the model is stored rather than the model itself; an element whose
				// clone fails is left out.
				contents.add (((AbstractTuiAdapter)((EditPart) editparts.get(i)).getModel()).clone());
			}
			catch (CloneNotSupportedException cex){
			}
		}
		else if(part instanceof AbstractTuiAdapter){
			//We support drag n drop betw the 2 views; therefore we do not have editparts
			contents.add(part);
		}

	}

	// The list is set even when it is empty.
	Clipboard.getDefault().setContents(contents);
}


/**
 * The editor comes from the design page or from the part itself; any other part gives null.
 */
protected ITuiEditor getActiveTuiEditor() {
	if (getWorkbenchPart() instanceof TuiDesignPage)
	 return ((TuiDesignPage)getWorkbenchPart()).getTuiEditor();
	else if (getWorkbenchPart() instanceof ITuiEditor)
	 return (ITuiEditor) getWorkbenchPart();
	return null;
}

}
