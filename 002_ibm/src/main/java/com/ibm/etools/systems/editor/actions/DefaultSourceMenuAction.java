/*
 * Defines the source menu action, with the id "action.source" and resources under the "source_"
 * prefix. Its update() is empty, so the refresh that CompileMenuManager runs before a menu shows
 * never changes this action's state.
 */
package com.ibm.etools.systems.editor.actions;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

public class DefaultSourceMenuAction extends TextEditorAction {
	public static final String copyright = "(c) Copyright Example Vendor 2002, 2003."; //$NON-NLS-1$
	protected static ResourceBundle _bundle =
		ResourceBundle.getBundle("com.ibm.etools.systems.editor.SystemEditorResources");
	public static final String STRID = "action.source";
	public static final String STRID_MENU = "action.source.menu";
	private static final String STRPREFIX = "source_";

	/**
	 * Constuctor for DefaultSourceMenuAction
	 * @param editor -- STE we are associated with
	 */
	public DefaultSourceMenuAction(ITextEditor editor) {
		super(_bundle, STRPREFIX, editor);
		setId(STRID);
	}
	
	/**
	 * Stop the default update behavior
	 */
	public void update() {
	}
}
