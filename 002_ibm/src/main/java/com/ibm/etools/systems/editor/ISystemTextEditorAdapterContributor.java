package com.ibm.etools.systems.editor;

/**
 * Adapts the system text editor to other types (see SystemTextEditor.getAdapter).
 */
public interface ISystemTextEditorAdapterContributor
{
	/**
	 * @return the adapter of the editor to the required class, or null
	 */
	public Object getAdapter(SystemTextEditor editor, Class classRequired);
}
