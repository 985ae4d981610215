package com.ibm.etools.systems.editor;

import com.ibm.lpex.core.LpexView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.source.IVerticalRuler;

/**
 * The default editor profile: the remote path as title, the editor's own saving and menus, no debug actions, and
 * sequence numbers with a date area (columns 1-6 and 7-12) when every line of the file has them.
 */
public class SystemTextEditorProfileDefault implements ISystemTextEditorProfile
{
	/**
	 * @return 1 when every line of the stream starts with a 6-digit sequence number and a 6-character
	 * date area (digits or blanks), 0 when one does not or there is no line, -1 when it cannot be read
	 */
	public static int hasSequenceNumbers(InputStream stream)
	{
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream)))
		{
			int lines = 0;
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				if (line.length() < 12 || !line.substring(0, 6).matches("[0-9]{6}") //$NON-NLS-1$
						|| !line.substring(6, 12).matches("[0-9 ]{6}")) //$NON-NLS-1$
					return 0;
				lines++;
			}
			return lines > 0 ? 1 : 0;
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	/**
	 * @return hasSequenceNumbers of the file's contents, -1 when they cannot be read
	 */
	public static int fileHasSequenceNumbers(IFile file)
	{
		try
		{
			return hasSequenceNumbers(file.getContents());
		}
		catch (CoreException e)
		{
			return -1;
		}
	}

	/**
	 * @return the path of the remote file the editor's file is a copy of, else null (the editor's
	 * own title)
	 */
	public String getTitle(SystemTextEditor editor)
	{
		IFile file = editor.getIFile();
		return file == null ? null : RemoteResourcePropertiesFactoryManager.getInstance().getRemoteResourceProperties(file).getRemoteFilePath();
	}

	public String getTitleToolTip(SystemTextEditor editor)
	{
		return null;
	}

	/**
	 * The default profile edits the file itself.
	 */
	public boolean isLocal()
	{
		return true;
	}

	/**
	 * Turns the sequence numbers on when the file has them.
	 */
	public void initializeLpexView(SystemTextEditor editor, LpexView lpexView)
	{
		IFile file = editor.getIFile();
		if (file != null && fileHasSequenceNumbers(file) == 1)
			lpexView.doCommand("set sequenceNumbers 1 6 7 6"); //$NON-NLS-1$
	}

	public void updateProfile(SystemTextEditor editor, LpexView lpexView)
	{
	}

	/**
	 * The editor's document provider saves the file.
	 */
	public void doSave(SystemTextEditor editor, IProgressMonitor progressMonitor)
	{
	}

	public boolean performSaveAs(SystemTextEditor editor, IProgressMonitor progressMonitor)
	{
		return true;
	}

	public void editorContextMenuAboutToShow(SystemTextEditor editor, IMenuManager menu)
	{
	}

	public boolean isEditorInputIncludedInContextMenu()
	{
		return false;
	}

	public boolean isUniqueContextMenuManagerRequired()
	{
		return false;
	}

	public MenuManager createContextMenuManager(String name, String menuId)
	{
		return new MenuManager(name, menuId);
	}

	public void resetMarkers(SystemTextEditor editor)
	{
	}

	public void createDebugRulerActions(SystemTextEditor editor, IVerticalRuler ruler)
	{
	}

	public void createDebugMenuActions(SystemTextEditor editor)
	{
	}

	public void addDebugEditorMenuActions(IMenuManager menu, boolean isDebuggable, int currentElement)
	{
	}

	public void addDebugEditorRulerActions(IMenuManager menu, boolean isDebuggable, int currentElement)
	{
	}

	public IAction getBreakpointRulerAction(SystemTextEditor editor)
	{
		return null;
	}
}
