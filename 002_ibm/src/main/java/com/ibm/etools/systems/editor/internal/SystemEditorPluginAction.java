package com.ibm.etools.systems.editor.internal;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Base of the actions that other plug-ins add to the Source menu and tool bar of the editor
 * (extension point editorActions).
 */
public abstract class SystemEditorPluginAction extends Action
{
	protected ITextEditor editor;

	/** The action now works on the given editor. */
	public void editorChanged(ITextEditor newEditor)
	{
		editor = newEditor;
	}

	/** The menu item of the action is gone. */
	public void dispose()
	{
		editor = null;
	}
}
