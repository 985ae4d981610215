/*
 * Stand-in for the LPEX editor class com.ibm.lpex.core.LpexDocumentLocation (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.core;

/**
 * A place in the document: an element (from 1) and a position in its text (from 1).
 */
public class LpexDocumentLocation
{
	public int element;
	public int position;

	public LpexDocumentLocation(int element, int position)
	{
		this.element = element;
		this.position = position;
	}
}
