/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.files.ui.resources.ISystemTextEditor (not
 * served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.files.ui.resources;

/**
 * Marks an editor of remote text files.
 */
public interface ISystemTextEditor
{
}
