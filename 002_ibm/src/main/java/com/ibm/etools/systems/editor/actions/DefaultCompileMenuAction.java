/*
 * Defines the compile action that editor menus contribute, with the fixed id "action.compile". Its
 * text and other UI properties come from the SystemEditorResources bundle under keys that begin
 * with "compile_".
 */
package com.ibm.etools.systems.editor.actions;

import java.util.ResourceBundle;

import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

public class DefaultCompileMenuAction extends TextEditorAction {
	public static final String copyright = "(c) Copyright Example Vendor 2002, 2003."; //$NON-NLS-1$
	protected static ResourceBundle _bundle =
		ResourceBundle.getBundle("com.ibm.etools.systems.editor.SystemEditorResources");
	public static final String STRID = "action.compile";
	private static final String STRPREFIX = "compile_";

	/**
	 * Constuctor for DefaultCompileMenuAction
	 * @param editor -- STE we are associated with
	 */
	public DefaultCompileMenuAction(ITextEditor editor) {
		// TextEditorAction reads resource keys made from the prefix plus a suffix, such as
		// compile_label.
		super(_bundle, STRPREFIX, editor);
		setId(STRID);
	}
}
