/*
 * Zooms the active TUI design page to the number at the end of the action id and keeps the
 * editor's zoomLevel preference in step. run saves the level and then passes it to the root edit
 * part's ZoomManager.
 */
package com.ibm.etools.tui.ui.actions;

import com.ibm.etools.tui.ui.editors.ITuiEditor;
import com.ibm.etools.tui.ui.editors.pages.TuiDesignPage;
import com.ibm.etools.tui.ui.editparts.TuiRootEditPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class ZoomActionDelegate extends TuiActionDelegate
{
	/* (non-Javadoc)
	 * @see com.ibm.etools.tui.ui.actions.TuiActionDelegate#init(org.eclipse.jface.action.IAction)
	 */
	public void init(IAction action)
	{
		super.init(action);
	}

	public static double getZoomLevelFromId(String id)
	{
		// -1 means no level: it is returned for a null or empty id and when the text after the
		// last underscore does not parse. An id ending in "_1.5" gives 1.5; an id with no
		// underscore is parsed whole.
		double level = -1;

		if (id == null || id.equals(""))
			return level;

		try
		{
			level = Double.parseDouble(id.substring(id.lastIndexOf("_") + 1, id.length()));
		}
		catch (Exception e)
		{
		}
		return level;
	}

	public void run(IAction action)
	{
		double level = getZoomLevelFromId(action.getId());
		if (level != -1)
		{
			ITuiEditor editor = getActiveTuiEditor();
			TuiDesignPage page = getActiveTuiDesignPage();
			if (editor != null && page != null)
			{
				TuiRootEditPart rootEditPart = (TuiRootEditPart)page.getViewer().getRootEditPart();
				editor.getTuiEditorPreferences().setDouble(
					"com.ibm.etools.tui.ui.preferences.zoomLevel",
					level);
				rootEditPart.getZoomManager().setZoom(level);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.tui.ui.actions.TuiActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection)
	{
		ITuiEditor editor = getActiveTuiEditor();
		if (editor != null)
		{
			double level = getZoomLevelFromId(action.getId());
			// Only sets the check mark; a level that does not match leaves the action's state
			// unchanged.
			if (editor.getTuiEditorPreferences().getDouble("com.ibm.etools.tui.ui.preferences.zoomLevel") == level)
				action.setChecked(true);
		}
	}
}
