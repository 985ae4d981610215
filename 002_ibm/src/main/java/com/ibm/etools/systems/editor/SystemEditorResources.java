/*
 * Holds the translated texts of the systems editor as public static fields. NLS fills these fields
 * once, when the class is first loaded, from the properties bundle named below. Code reads the
 * fields directly. The label, tooltip and description triples follow the same key pattern that the
 * actions use when they read the file as a ResourceBundle.
 */
package com.ibm.etools.systems.editor;

import org.eclipse.osgi.util.NLS;

/**
 * The texts of the systems editor, from SystemEditorResources.properties. The actions read their
 * labels (keys &lt;prefix&gt;label, tooltip, description) from the same file as a ResourceBundle.
 */
public class SystemEditorResources extends NLS
{
	/**
	 * Base name of the bundle, resolved on the class path like a ResourceBundle name, so it must
	 * match the package and name of the properties file.
	 */
	private static final String BUNDLE_NAME = "com.ibm.etools.systems.editor.SystemEditorResources"; //$NON-NLS-1$

	/**
	 * Each field name is also its key in the properties file, so renaming a field without renaming
	 * its key leaves that field without its text.
	 */
	public static String source_label;
	public static String source_tooltip;
	public static String source_description;
	public static String resequence_label;
	public static String resequence_tooltip;
	public static String resequence_description;
	public static String removeMessages_label;
	public static String removeMessages_tooltip;
	public static String removeMessages_description;
	public static String refresh_label;
	public static String refresh_tooltip;
	public static String refresh_description;
	public static String compile_label;
	public static String compile_tooltip;
	public static String compile_description;
	public static String compile_action_tooltip;
	public static String FilterByDateAction_label;
	public static String FilterByDateAction_tooltip;
	public static String FilterByDateAction_description;
	public static String FindDateAction_label;
	public static String FindDateAction_tooltip;
	public static String FindDateAction_description;
	public static String S1_Next_error;
	public static String S1_Next_error_tooltip;
	public static String S1_Previous_error;
	public static String S1_Previous_error_tooltip;
	public static String datearea_label;
	public static String datearea_tooltip;
	public static String DATE;
	public static String S1_Filter_by_Date;
	public static String S1_Date_YYMMDD;
	public static String S1_Date_YYMMDD_tooltip;
	public static String S1_From_YYMMDD;
	public static String S1_From_YYMMDD_tooltip;
	public static String S1_To_YYMMDD;
	public static String S1_To_YYMMDD_tooltip;
	public static String S1_Less_than;
	public static String S1_Less_than_tooltip;
	public static String S1_Greater_than;
	public static String S1_Greater_than_tooltip;
	public static String S1_Equal_to;
	public static String S1_Equal_to_tooltip;
	public static String S1_Range;
	public static String S1_Range_tooltip;
	public static String Date_YYMMDD_tooltip;
	public static String From_YYMMDD_tooltip;
	public static String To_YYMMDD_tooltip;
	public static String Less_than_tooltip;
	public static String Greater_than_tooltip;
	public static String Equal_to_tooltip;
	public static String Range_tooltip;
	public static String Next_tooltip;
	public static String Previous_tooltip;
	public static String All_tooltip;
	public static String Wrap_tooltip;
	/**
	 * Message texts come in pairs: the short text, and a _DETAILS text with the same stem.
	 */
	public static String RESEQUENCE_FILE_RESEQUENCED;
	public static String RESEQUENCE_FILE_RESEQUENCED_DETAILS;
	public static String FILTER_FIELD_BLANK;
	public static String FILTER_FIELD_BLANK_DETAILS;
	public static String FILTER_DATE_NOT_VALID;
	public static String FILTER_DATE_NOT_VALID_DETAILS;
	public static String FILTER_DATE_CHANGED;
	public static String FILTER_DATE_CHANGED_DETAILS;
	public static String FILTER_DATE_NOT_FOUND;
	public static String FILTER_DATE_NOT_FOUND_DETAILS;
	public static String FILTER_DATE_RANGE_NOT_FOUND;
	public static String FILTER_DATE_RANGE_NOT_FOUND_DETAILS;
	public static String AUTOSAVE_BACKUP_COPY_EXISTS;
	public static String AUTOSAVE_BACKUP_COPY_EXISTS_DETAILS;
	public static String AUTOSAVE_SOURCE_MODIFIED;
	public static String AUTOSAVE_SOURCE_MODIFIED_DETAILS;

	static
	{
		// Runs before any field can be read, since the fields are assigned only here; a field with
		// no key in the file gets a placeholder text from NLS instead of its message.
		NLS.initializeMessages(BUNDLE_NAME, SystemEditorResources.class);
	}
}
