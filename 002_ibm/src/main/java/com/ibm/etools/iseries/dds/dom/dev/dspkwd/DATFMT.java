package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * Defines characteristics that are part of all DATFMT keywords regardless of which MRT conditions they are associated with. The DATFMT (Specify
 * Date Format) keyword is used to specify the date format in a DATE field.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface DATFMT extends ConditionableKeyword {
	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * Keyword parm FORMAT reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_FORMAT = ParmName.DATFMT_ENUM_LITERAL;

	/**
	 * Returns the string representation of the '<em><b>Date Format</b></em>' attribute. The literals of the enumeration are defined as the
	 * <code>toString()</code> method of the related constants in the {@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DateFormat}.
	 * 
	 * @return the string representation of the '<em>Date Format</em>' attribute.
	 * @see #getDateFormat()
	 * @model
	 * @generated
	 */
	String getDateFormatAsString();

	/**
	 * Returns the value of the '<em><b>Date Format</b></em>' attribute. The literals of the enumeration are defined in {@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DateFormat}.
	 * 
	 * @return the value of the '<em>Date Format</em>' attribute.
	 * @see #setDateFormat(DateFormat)
	 * @model
	 * @generated
	 */
	DateFormat getDateFormat();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATFMT#getDateFormat <em>Date Format</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Date Format</em>' attribute.
	 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DateFormat
	 * @see #getDateFormat()
	 * @generated
	 */
	void setDateFormat(DateFormat value);
	
} // DATFMT
