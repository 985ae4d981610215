package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * Defines characteristics that are part of all EDTWRD keywords regardless of which MRT conditions they are associated with. The EDTWRD (Specify
 * Edit Word) keyword specifies the format to be used for editing numeric data.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface EDTWRD extends ConditionableKeyword {

	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * Keyword parm WORD reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_WORD = ParmName.EDTWRD_WORD_LITERAL;
	
	/**
	 * Returns the value of the '<em><b>Word</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Word</em>' attribute.
	 * @see #setWord(String)
	 * @model annotation="duplet org.eclipse.emf.duplet keyTerm='true'"
	 * @generated
	 */
	String getWord();
	
	/**
	 * Returns the value of the '<em><b>Word</b></em>' attribute. If
	 * requested, the returned result is trimmed of trailing blanks.
	 * 
	 * @param trim Whether or not to trim the returned result of a word.
	 * 
	 * @return the value of the '<em>Word</em>' attribute.
	 * @see #setWord(String)
	 * @generated
	 */
	String getWord(boolean trim);	

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.EDTWRD#getWord <em>Word</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Word</em>' attribute.
	 * @see #getWord()
	 * @generated
	 */
	void setWord(String value);

} // EDTWRD
