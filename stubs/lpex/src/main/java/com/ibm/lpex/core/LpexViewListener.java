/*
 * Stand-in for the LPEX editor interface com.ibm.lpex.core.LpexViewListener (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.core;

/**
 * Told of the life events of a view.
 */
public interface LpexViewListener
{
	void disposed(LpexView view);

	void readonly(LpexView view);

	void renamed(LpexView view);

	boolean renaming(LpexView view);

	void saved(LpexView view);

	boolean saving(LpexView view);

	/** Before the screen of the view is redrawn. */
	void showing(LpexView view);

	/** After the screen of the view is redrawn. */
	void shown(LpexView view);

	/** After the updateProfile command ran in the view. */
	void updateProfile(LpexView view);
}
