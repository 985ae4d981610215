/*
 * Stand-in for the LPEX editor class com.ibm.lpex.core.LpexCommonParser (not served by any registry),
 * written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.core;

/**
 * Base of the language parsers; it tells the debugger which lines can hold a breakpoint.
 */
public abstract class LpexCommonParser implements LpexParser
{
	/** Whether a breakpoint can be set on the given line. */
	public abstract boolean isDebuggable(int line);
}
