package com.ibm.etools.tui.ui.commands;

import com.ibm.etools.tui.models.ITuiField;
import com.ibm.etools.tui.models.TuiTextPresentationAttributes;

import org.eclipse.gef.commands.Command;

/**
 * Gives a field new text attributes (colour, intensity, reverse, underline...); undo gives it back
 * the ones it had.
 */
public class ChangeTextPresentationAttributeCommand extends Command {

	private ITuiField field;
	private TuiTextPresentationAttributes attributes;
	private TuiTextPresentationAttributes oldAttributes;

	public ChangeTextPresentationAttributeCommand(String label, ITuiField field,
			TuiTextPresentationAttributes attributes) {
		super(label);
		this.field = field;
		this.attributes = attributes;
	}

	public void execute() {
		oldAttributes = field.getTextPresentationAttributes();
		field.setTextPresentationAttributes(attributes);
	}

	public void undo() {
		field.setTextPresentationAttributes(oldAttributes);
	}
}
