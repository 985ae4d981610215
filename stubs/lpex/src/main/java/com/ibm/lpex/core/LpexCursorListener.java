/*
 * Stand-in for the LPEX editor interface com.ibm.lpex.core.LpexCursorListener (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.core;

/**
 * Told when the cursor of a view moves to another element.
 */
public interface LpexCursorListener
{
	void elementChanged(LpexView view);
}
