package com.ibm.etools.systems.editor;

/**
 * Told when the whole content of a system text editor was replaced.
 */
public interface ISystemTextEditorContentsReplacedListener
{
	public void editorContentsReplaced(SystemTextEditor editor);
}
