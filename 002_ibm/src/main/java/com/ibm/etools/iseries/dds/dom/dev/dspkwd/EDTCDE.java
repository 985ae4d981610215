package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * Defines characteristics that are part of all EDTCDE keywords regardless of which MRT conditions they are associated with. The EDTCDE (Specify
 * Edit Code) keyword is used to specify an edit code to be used for editing numeric data.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface EDTCDE extends ConditionableKeyword {

	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * @generated
	 */
	static ParmName PRM_CODE = ParmName.EDTCDE_CODE_LITERAL;

	/**
	 * @generated
	 */
	static ParmName PRM_PREFIX = ParmName.EDTCDE_PREFIX_LITERAL;

	/**
	 * Returns the value of the '<em><b>Code</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Code</em>' attribute.
	 * @see #setCode(char)
	 * @model
	 * @generated
	 */
	char getCode();

	/**
	 * Returns the value of the '<em><b>User Defined</b></em>' attribute.
	 * 
	 * @return the value of the '<em>User Defined</em>' attribute.
	 * @model
	 * @generated
	 */
	boolean isUserDefined();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.EDTCDE#getCode <em>Code</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Code</em>' attribute.
	 * @see #getCode()
	 * @generated
	 */
	void setCode(char value);

	/**
	 * Returns the value of the '<em><b>Prefix</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Prefix</em>' attribute.
	 * @see #setPrefix(char)
	 * @model unique="false"
	 * @generated
	 */
	char getPrefix();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.EDTCDE#getPrefix <em>Prefix</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Prefix</em>' attribute.
	 * @see #getPrefix()
	 * @generated
	 */
	void setPrefix(char value);

	/**
	 * Returns the value of the '<em><b>Asterisk Fill</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Asterisk Fill</em>' attribute.
	 * @see #setAsteriskFill(boolean)
	 * @model
	 * @generated
	 */
	boolean isAsteriskFill();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.EDTCDE#isAsteriskFill <em>Asterisk Fill</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Asterisk Fill</em>' attribute.
	 * @see #isAsteriskFill()
	 * @generated
	 */
	void setAsteriskFill(boolean value);

	/**
	 * Returns the value of the '<em><b>Currency Symbol</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Currency Symbol</em>' attribute.
	 * @see #setCurrencySymbol(boolean)
	 * @model
	 * @generated
	 */
	boolean isCurrencySymbol();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.EDTCDE#isCurrencySymbol <em>Currency Symbol</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Currency Symbol</em>' attribute.
	 * @see #isCurrencySymbol()
	 * @generated
	 */
	void setCurrencySymbol(boolean value);

} // EDTCDE
