package com.ibm.etools.systems.editor;

import com.ibm.etools.systems.editor.actions.DefaultCompileMenuAction;
import com.ibm.etools.systems.editor.actions.DefaultSourceMenuAction;
import com.ibm.etools.systems.editor.actions.FindDateAction;
import com.ibm.etools.systems.editor.actions.RefreshAction;
import com.ibm.etools.systems.editor.actions.RemoveMessagesAction;
import com.ibm.etools.systems.editor.actions.ResequenceAction;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * Helpers of the system text editor and its actions.
 */
public class SystemEditorUtilities
{
	/**
	 * The editor's action of that id; it is made and set on the editor the first time.
	 * @return the action, or null for an id that has no base action
	 */
	public static TextEditorAction getBaseEditorAction(ITextEditor editor, String id)
	{
		IAction action = editor.getAction(id);
		if (action instanceof TextEditorAction)
			return (TextEditorAction)action;
		TextEditorAction newAction = null;
		if (id.equals(ResequenceAction.STRID))
			newAction = new ResequenceAction(editor);
		else if (id.equals(RemoveMessagesAction.STRID))
			newAction = new RemoveMessagesAction(editor);
		else if (id.equals(RefreshAction.STRID))
			newAction = new RefreshAction(editor);
		else if (id.equals(DefaultSourceMenuAction.STRID))
			newAction = new DefaultSourceMenuAction(editor);
		else if (id.equals(DefaultCompileMenuAction.STRID))
			newAction = new DefaultCompileMenuAction(editor);
		else if (id.equals(FindDateAction.FIND_DATE_ID))
			newAction = new FindDateAction(editor, true);
		if (newAction != null)
			editor.setAction(id, newAction);
		return newAction;
	}

	/**
	 * @return the views of the editor's document, none when the editor has no view yet
	 */
	public static LpexView[] getAllLpexViews(LpexTextEditor editor)
	{
		LpexView view = editor.getLpexView();
		return view == null ? new LpexView[0] : view.getLpexViews();
	}

	/**
	 * Deletes the show elements (messages) of all the views; each view's cursor stays on its line.
	 */
	public static void removeAllShowLines(LpexTextEditor editor)
	{
		LpexView[] views = getAllLpexViews(editor);
		for (int v = 0; v < views.length; v++)
		{
			LpexView view = views[v];
			int line = view.queryInt("line"); //$NON-NLS-1$
			for (int i = view.elements(); i >= 1; i--)
			{
				if (view.show(i))
				{
					view.doDefaultCommand("locate element " + i); //$NON-NLS-1$
					view.doCommand("delete"); //$NON-NLS-1$
				}
			}
			if (line > 0)
				view.doDefaultCommand("locate line " + line); //$NON-NLS-1$
		}
	}

	/**
	 * @return the file edited, or null when the input is not a file
	 */
	public static IFile getIFile(ITextEditor editor)
	{
		IEditorInput input = editor.getEditorInput();
		return input instanceof IFileEditorInput ? ((IFileEditorInput)input).getFile() : null;
	}

	/**
	 * Shows the date area beside the sequence numbers when the lines have one (columns 7-12).
	 */
	public static void setDateArea(LpexView view)
	{
		if (view.query("current.sequenceNumbers").trim().equals("1 6 7 6")) //$NON-NLS-1$ //$NON-NLS-2$
			view.doCommand("set sequenceNumbersFormat 999999 XX/XX/XX"); //$NON-NLS-1$
	}
}
