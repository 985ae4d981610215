package com.ibm.etools.systems.editor;

import org.eclipse.jface.viewers.StructuredSelection;

/**
 * An editor whose input can be compiled: it gives the remote object to compile.
 */
public interface ISystemCompileEditor
{
	/**
	 * @return the selection holding the remote object of the edited file, or null when it has none
	 */
	public StructuredSelection getCompileSelectionObject();
}
