/*
 * Stand-in for the LPEX editor interface com.ibm.lpex.core.LpexAction (not served by any registry),
 * written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.core;

/**
 * A user-defined action of a view, defined with LpexView.defineAction and run by name.
 */
public interface LpexAction
{
	/** Runs the action in the given view. */
	void doAction(LpexView view);

	/** Tells whether the action can run in the given view now. */
	boolean available(LpexView view);
}
