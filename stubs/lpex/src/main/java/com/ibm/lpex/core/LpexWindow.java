/*
 * Stand-in for the LPEX editor class com.ibm.lpex.core.LpexWindow (not served by any registry),
 * written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.core;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The window of a view: the text window, the message line and the command line, where a command
 * typed and entered runs in the view.
 */
public class LpexWindow extends Composite
{
	private final StyledText _text;
	private final Label _message;
	private final Composite _commandLine;

	private LpexView _view;

	public LpexWindow(Composite parent)
	{
		super(parent, SWT.NONE);
		setLayout(new GridLayout(1, false));
		_text = new StyledText(this, SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		_text.setLayoutData(new GridData(GridData.FILL_BOTH));
		_message = new Label(this, SWT.NONE);
		_message.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_commandLine = new Composite(this, SWT.NONE);
		_commandLine.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_commandLine.setLayout(new GridLayout(1, false));
		final Text command = new Text(_commandLine, SWT.SINGLE | SWT.BORDER);
		command.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		command.addListener(SWT.DefaultSelection, event -> {
			if (_view != null)
			{
				_view.doCommand(command.getText());
				command.setText("");
				_view.doDefaultCommand("screenShow view");
			}
		});
	}

	/** The command line, which others may fill with their own controls. */
	public Composite commandLine()
	{
		return _commandLine;
	}

	/** The control that shows the text of the view. */
	public Control textWindow()
	{
		return _text;
	}

	void setMessage(String message)
	{
		_message.setText(message);
	}

	void setView(LpexView view)
	{
		_view = view;
	}

	/** Shows the given screen lines. */
	void show(String[] lines)
	{
		_text.setText(String.join("\n", lines));
	}
}
