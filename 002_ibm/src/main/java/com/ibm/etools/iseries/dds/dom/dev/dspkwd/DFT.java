package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;
import com.ibm.etools.iseries.dds.dom.dev.DbcsBracketingStyle;

/**
 * Defines characteristics that are part of all DFT/DFTVAL keywords regardless of which MRT conditions they are associated with.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface DFT extends ConditionableKeyword {

	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * Keyword parm name for the DFT 'VALUE' parm.
	 * 
	 * @generated
	 */
	static ParmName PRM_VALUE = ParmName.DFT_VALUE_LITERAL;

	/**
	 * Returns the value of the '<em><b>Text</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Text</em>' attribute.
	 * @see #setText(String)
	 * @model unique="false" annotation="duplet org.eclipse.emf.duplet keyTerm='true'"
	 * @generated
	 */
	String getText();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DFT#getText <em>Text</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Text</em>' attribute.
	 * @see #getText()
	 * @generated
	 */
	void setText(String value);

	/**
	 * Model operation that returns the displayed-text value for this DFT/DFTVAL, taking into account the type of field that hosts the DFT.
	 * 
	 * @generated
	 */
	String getDisplayedText();
	
	/**
	 * Model operation that returns the DFT/DFTVAL text's length regardless of the presence/absence of its raw length field.
	 * 
	 * @return The text field's text length. Note: If the DFT's text contains SO/SI then these are excluded in the count.
	 * @model
	 * @generated
	 */
	int getDisplayLength();	
	
	/**
	 * Model operation that returns the displayed-text value for this DFT/DFTVAL.
	 * 
	 * @param inDBCSField
	 * @param alwaysIncludeAtShift Indicates if the resulting text should always include
	 * 		shift-in/shift-out characters if inDBCSField is true.
	 *  
	 * @param bracketingStyle Flag that indicates the style of DBCS
	 * 		bracketing to apply to the field. This parm is ignored if
	 * 		the 'inDBCSField' flag is set to 'false'.
	 *  
	 * @return $("Returns the displayed-text value for this DFT/DFTVAL."
	 * 		+ "If the given <code>inDBCSField</code> flag is <code>false</code> then the"
	 * 		+ " underlying text value is trimmed and returned.<br>"
	 * 		+ "If the given <code>inDBCSField</code> flag is <code>true</code> then:"
	 * 		+ "the text is first converted to a format that is suitable for display in a field."
	 * 		+ " If there are SO/SI pairs in the text, and <code>alwaysIncludeAtShift</code> is specified,"
	 * 		+ " then the resulting text will always"
	 * 		+ " contain at least 2 more characters than this DFT's <code>DFTValue.getRawLength()</code>"
	 *      + " (see {@link DFTValue#getRawLength()}))."
	 * 		+ " If the text does not contain any SO/SI pairs, or <code>alwaysIncludeAtShift</code> is not specified,"
	 * 		+ " then the resulting text will contain only an SO at the start of the field and an SI at"
	 * 		+ " the end of the field."
	 * 		+ " See {@link DFTValue#toText(boolean)}.  The second step is to apply"
	 * 		+ " the <code>bracketingStyle</code>. The resulting text could be as long as "
	 * 		+ " <code>String.length() + 2 * (number_of_maximum_shift_outs_allowable + 2)</code> characters.\n"
	 * 		)$
	 * @model
	 * @generated
	 */
	String getDisplayedText(boolean inDBCSField, boolean alwaysIncludeAtShift, DbcsBracketingStyle bracketingStyle);

	/**
	 * Gets the '<em><b>Is the DFT/DFTVAL graphic data (i.e. intended for a graphic field)?</b></em>' attribute.
	 *  
	 * @return the value of the '<em>Is the DFT/DFTVAL graphic data (i.e. intended for a graphic field)?</em>' attribute.
	 * @see #setGraphic(boolean)
	 * @model
	 * @generated
	 */
	boolean isGraphic();

	/**
	 * Sets the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DFT#isGraphic <em>Is the DFT/DFTVAL intended for a graphical field?</em>}'
	 * attribute.
	 *  
	 * @param isGraphic the new value of the '<em>Is the DFT/DFTVALs intended for a graphical field?</em>' attribute.
	 * @see #isGraphic()
	 * @generated
	 */
	void setGraphic(boolean isGraphic);

} // DFT
