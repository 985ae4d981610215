package com.ibm.etools.systems.editor;

import com.ibm.lpex.core.LpexView;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.source.IVerticalRuler;

/**
 * The behaviour of the system text editor for one kind of file: titles, views, saving, menus and
 * debug actions. SystemTextEditor loads it from the file's editor profile type.
 */
public interface ISystemTextEditorProfile
{
	public String getTitle(SystemTextEditor editor);

	public String getTitleToolTip(SystemTextEditor editor);

	/**
	 * @return whether the file is edited locally (not as a copy of a remote file)
	 */
	public boolean isLocal();

	public void initializeLpexView(SystemTextEditor editor, LpexView lpexView);

	public void updateProfile(SystemTextEditor editor, LpexView lpexView);

	public void doSave(SystemTextEditor editor, IProgressMonitor progressMonitor);

	/**
	 * @return true when the editor's own save as is to run
	 */
	public boolean performSaveAs(SystemTextEditor editor, IProgressMonitor progressMonitor);

	public void editorContextMenuAboutToShow(SystemTextEditor editor, IMenuManager menu);

	public boolean isEditorInputIncludedInContextMenu();

	public boolean isUniqueContextMenuManagerRequired();

	public MenuManager createContextMenuManager(String name, String menuId);

	public void resetMarkers(SystemTextEditor editor);

	public void createDebugRulerActions(SystemTextEditor editor, IVerticalRuler ruler);

	public void createDebugMenuActions(SystemTextEditor editor);

	public void addDebugEditorMenuActions(IMenuManager menu, boolean isDebuggable, int currentElement);

	public void addDebugEditorRulerActions(IMenuManager menu, boolean isDebuggable, int currentElement);

	public IAction getBreakpointRulerAction(SystemTextEditor editor);
}
