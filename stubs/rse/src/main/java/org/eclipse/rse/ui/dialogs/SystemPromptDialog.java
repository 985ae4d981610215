/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.ui.dialogs.SystemPromptDialog (not served by
 * any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A titled dialog with OK and Cancel and a message line under its contents. The OK state and the
 * message may be set before the controls exist; they are applied when the controls are made.
 */
public abstract class SystemPromptDialog extends Dialog
{
	private final String _title;
	private boolean _okEnabled = true;
	private String _message;
	private Label _messageLine;
	private boolean _cancelled = true;

	public SystemPromptDialog(Shell shell, String title)
	{
		super(shell);
		_title = title;
	}

	/** Makes the contents of the dialog. */
	protected abstract Control createInner(Composite parent);

	/** The control that has the focus when the dialog opens. */
	protected abstract Control getInitialFocusControl();

	/** Called on OK; the dialog closes only when it returns true. */
	protected boolean processOK()
	{
		return true;
	}

	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText(_title);
	}

	protected Control createDialogArea(Composite parent)
	{
		Composite area = (Composite) super.createDialogArea(parent);
		createInner(area);
		_messageLine = new Label(area, SWT.WRAP);
		_messageLine.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_messageLine.setText(_message == null ? "" : _message);
		return area;
	}

	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		getButton(IDialogConstants.OK_ID).setEnabled(_okEnabled);
		Control focus = getInitialFocusControl();
		if (focus != null)
			focus.setFocus();
	}

	public void enableOkButton(boolean enable)
	{
		_okEnabled = enable;
		Button ok = getButton(IDialogConstants.OK_ID);
		if (ok != null)
			ok.setEnabled(enable);
	}

	/** Shows the text in the message line; null clears it. */
	public void setMessage(String message)
	{
		_message = message;
		if (_messageLine != null && !_messageLine.isDisposed())
			_messageLine.setText(message == null ? "" : message);
	}

	/** Shows the message's id and first-level text in the message line. */
	public void setMessage(SystemMessage message)
	{
		setMessage(message == null ? null : message.getFullMessageID() + " " + message.getLevelOneText());
	}

	protected void okPressed()
	{
		if (processOK())
		{
			_cancelled = false;
			super.okPressed();
		}
	}

	public boolean wasCancelled()
	{
		return _cancelled;
	}
}
