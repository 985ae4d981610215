package com.ibm.etools.systems.editor;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Contributes to the menu bar, tool bar and popup menu of the system text editor, and hears when
 * the editor saves. The editor asks its default contributor, and its current parser when the parser
 * implements this interface.
 */
public interface ISystemTextEditorContextContributor
{
	public void contributeToMenu(ITextEditor targetEditor, IMenuManager menuManager);

	public void contributeToToolBar(ITextEditor targetEditor, IToolBarManager toolBarManager);

	public void contributeToPopupMenu(ITextEditor targetEditor, IMenuManager menuManager);

	public void cleanupMenu(ITextEditor targetEditor, IMenuManager menuManager);

	public void cleanupToolBar(ITextEditor targetEditor, IToolBarManager toolBarManager);

	public void cleanupPopupMenu(ITextEditor targetEditor, IMenuManager menuManager);

	/** Before the editor saves. */
	public void saving(ITextEditor targetEditor);

	/** After the editor saved. */
	public void finishedSaving(ITextEditor targetEditor);
}
