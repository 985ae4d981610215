package com.ibm.etools.tui.ui.editors;

import com.ibm.etools.tui.filters.ITuiFilterSet;
import com.ibm.etools.tui.models.ITuiPresentationModel;
import com.ibm.etools.tui.ui.ITuiPlugin;
import com.ibm.etools.tui.ui.editors.preferences.TuiEditorPreferences;
import com.ibm.etools.tui.ui.layout.ITuiLayoutMapper;

import org.eclipse.gef.commands.CommandStack;

/**
 * An editor of a TUI model, made by a concrete designer; its design page shows the model.
 */
public interface ITuiEditor {

	/**
	 * Returns the stack on which every change of the model is done, for undo.
	 */
	CommandStack getCommandStack();

	boolean isReadOnly();

	TuiEditorPreferences getTuiEditorPreferences();

	/**
	 * Returns the designer's plug-in, whose preference store holds the view settings.
	 */
	ITuiPlugin getTuiPlugin();

	ITuiPresentationModel getPresentationModel();

	ITuiFilterSet getFilterSet();

	ITuiLayoutMapper getTuiLayoutMapper();
}
