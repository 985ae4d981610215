package com.ibm.etools.systems.editor;

/**
 * A parser that tells which lines can hold a breakpoint, and hears when the editor enters or
 * leaves debug mode.
 */
public interface ISystemTextEditorDebugContributor
{
	public boolean isLineDebuggable(int line);

	public void setDebugMode(boolean debugMode);
}
