package com.ibm.etools.systems.editor;

import com.ibm.lpex.core.LpexView;

/**
 * Told of each new LPEX view of a system text editor, after the editor initialized it.
 */
public interface ILpexViewInitializer
{
	public void initializeLpexView(LpexView lpexView);
}
