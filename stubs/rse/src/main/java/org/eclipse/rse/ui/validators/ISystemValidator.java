/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.ui.validators.ISystemValidator (not served
 * by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.ui.validators;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;

/**
 * Checks the text of an input field; the failure is given as a system message.
 */
public interface ISystemValidator extends IInputValidator, ICellEditorValidator
{
	int getMaximumNameLength();

	SystemMessage getSystemMessage();

	/** The message for a wrong value, or null when the value is right. */
	SystemMessage validate(String text);
}
