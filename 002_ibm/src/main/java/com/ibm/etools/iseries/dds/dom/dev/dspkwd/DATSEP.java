package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.ReservedWordId;
import com.ibm.etools.iseries.dds.dom.ReservedWordName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * Defines characteristics that are part of all DATSEP keywords regardless of which MRT conditions they are associated with. The DATSEP
 * (Specify Date Separator) keyword specifies a date separator in date fields.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface DATSEP extends ConditionableKeyword {
	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * Keyword reserved word JOB reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_JOB = ReservedWordName.registerReservedWord(ReservedWordId.JOB_LITERAL);

	/**
	 * Keyword parm SEPARATOR reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_SEPARATOR = ParmName.DATSEP_CHAR_LITERAL;

	/**
	 * Returns the value of the '<em><b>Separator Char</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Separator Char</em>' attribute.
	 * @see #setSeparatorChar(char)
	 * @model unique="false"
	 * @generated
	 */
	char getSeparatorChar();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATSEP#getSeparatorChar <em>Separator Char</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Separator Char</em>' attribute.
	 * @see #getSeparatorChar()
	 * @generated
	 */
	void setSeparatorChar(char value);

	/**
	 * Returns the value of the '<em><b>From Job</b></em>' attribute.
	 * 
	 * @return the value of the '<em>From Job</em>' attribute.
	 * @see #setFromJob()
	 * @model
	 * @generated
	 */
	boolean isFromJob();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATSEP#isFromJob <em>From Job</em>}' attribute.
	 * 
	 * @see #isFromJob()
	 * @generated
	 */
	void setFromJob();

} // DATSEP
