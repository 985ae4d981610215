/*
 * Stand-in for the LPEX editor interface com.ibm.lpex.core.LpexCommand (not served by any registry),
 * written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.core;

/**
 * A user-defined command of a view, defined with LpexView.defineCommand. It replaces the default
 * command of the same name for LpexView.doCommand; doDefaultCommand still reaches the default.
 */
public interface LpexCommand
{
	/** Runs the command with the parameters that followed its name; false when it failed. */
	boolean doCommand(LpexView view, String parameters);
}
