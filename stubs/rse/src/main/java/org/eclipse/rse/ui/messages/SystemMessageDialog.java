/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.ui.messages.SystemMessageDialog (not served by
 * any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.ui.messages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a system message: its id and text, then its details; the kind follows the indicator.
 */
public class SystemMessageDialog
{
	private final Shell _shell;
	private final SystemMessage _message;

	public SystemMessageDialog(Shell shell, SystemMessage message)
	{
		_shell = shell;
		_message = message;
	}

	private String text()
	{
		String details = _message.getLevelTwoText();
		return _message.getLevelOneText() + (details == null || details.length() == 0 ? "" : "\n\n" + details);
	}

	/** Shows the message; it returns when the user closed the dialog. */
	public int open()
	{
		char indicator = _message.getIndicator();
		int kind = indicator == 'E' ? MessageDialog.ERROR : indicator == 'W' ? MessageDialog.WARNING
				: MessageDialog.INFORMATION;
		MessageDialog.open(kind, _shell, _message.getFullMessageID(), text(), 0);
		return 0;
	}

	/** Asks the message as a question; true for Yes. */
	public boolean openQuestion()
	{
		return MessageDialog.openQuestion(_shell, _message.getFullMessageID(), text());
	}
}
