/*
 * Opens with a compile submenu and gives every SystemCompileAction and
 * SystemWorkWithCompileCommandsAction in it the current compile selection, so that a chosen action
 * works on the object being edited.
 */
package com.ibm.etools.systems.editor.actions;

import com.ibm.etools.systems.editor.SystemTextEditor;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.internal.useractions.api.ui.compile.SystemCompileAction;
import org.eclipse.rse.internal.useractions.api.ui.compile.SystemWorkWithCompileCommandsAction;
import org.eclipse.ui.texteditor.ITextEditor;

public class DefaultCompileMenuListener implements IMenuListener {
	public static final String Copyright = "(C) Copyright Example Vendor 2003  All Rights Reserved.";
	private ITextEditor _editor = null;
	public DefaultCompileMenuListener(ITextEditor editor) {
		_editor = editor;
 	}
	public void menuAboutToShow(IMenuManager manager) {
		// A SystemTextEditor supplies its own selection; any other editor uses
		// CompileMenuManager's lookup from the edited file.
		StructuredSelection selection = null;
		if (_editor instanceof SystemTextEditor){
			selection = ((SystemTextEditor)_editor).getCompileSelectionObject();
		}
		else {
			selection = CompileMenuManager.getCompileSelectionObject(_editor);
		}

		// When no selection can be resolved, the actions keep whatever selection they already had.
		if (selection != null) {
			IContributionItem[] ciList = manager.getItems();
			for(int i = 0;((ciList != null) && (i<ciList.length));i++) {
				if(ciList[i] instanceof ActionContributionItem) {
					IAction action = ((ActionContributionItem)ciList[i]).getAction();
					if (action instanceof SystemCompileAction){
						((SystemCompileAction)action).setSelection(selection);
					}
					else if (action instanceof SystemWorkWithCompileCommandsAction){
						((SystemWorkWithCompileCommandsAction)action).setSelection(selection);
					}
				}
			}
		}
	}
}
