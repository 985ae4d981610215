/*
 * Stand-in for the LPEX editor class com.ibm.lpex.alef.LpexSourceViewer (not served by any registry),
 * written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.alef;

import com.ibm.lpex.core.LpexWindow;

import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The source viewer of an LPEX editor: its control is an LpexWindow in place of a text widget.
 */
public class LpexSourceViewer extends SourceViewer
{
	private LpexWindow _window;

	public LpexSourceViewer(Composite parent, IVerticalRuler ruler, int styles)
	{
		super(parent, ruler, styles);
	}

	/** Called from the constructor: makes the window in place of the text widget. */
	protected void createControl(Composite parent, int styles)
	{
		_window = new LpexWindow(parent);
	}

	public Control getControl()
	{
		return _window;
	}

	LpexWindow getLpexWindow()
	{
		return _window;
	}
}
