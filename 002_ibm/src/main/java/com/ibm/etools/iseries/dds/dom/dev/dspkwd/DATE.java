package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.ReservedWordId;
import com.ibm.etools.iseries.dds.dom.ReservedWordName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * Defines characteristics that are part of all DATE keywords regardless of which MRT conditions they are associated with. the DATE (Specify Date
 * Field) keyword specifies a field that is used to display the system date.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface DATE extends ConditionableKeyword {

	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * Default literal for PRM_SOURCE.
	 * 
	 * @generated
	 */
	ParmName PRM_SOURCE = ParmName.DATE_SOURCE_LITERAL;

	/**
	 * Default literal for PRM_JOB.
	 * 
	 * @generated
	 */
	ReservedWordName PRM_JOB = ReservedWordName.registerReservedWord(ReservedWordId.JOB_LITERAL);

	/**
	 * Default literal for PRM_SYS.
	 * 
	 * @generated
	 */
	ReservedWordName PRM_SYS = ReservedWordName.registerReservedWord(ReservedWordId.SYS_LITERAL);

	/**
	 * Default literal for PRM_CENTURY_DIGITS.
	 * 
	 * @generated
	 */
	ParmName PRM_CENTURY_DIGITS = ParmName.DATE_CENTURY_DIGITS_LITERAL;

	/**
	 * Default literal for PRM_Y.
	 * 
	 * @generated
	 */
	ReservedWordName PRM_Y = ReservedWordName.registerReservedWord(ReservedWordId.Y_LITERAL);

	/**
	 * Default literal for PRM_YY.
	 * 
	 * @generated
	 */
	ReservedWordName PRM_YY = ReservedWordName.registerReservedWord(ReservedWordId.YY_LITERAL);

	/**
	 * Returns the value of the '<em><b>Century Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Century Specified</em>' attribute.
	 * @see #setCenturySpecified(boolean)
	 * @model
	 * @generated
	 */
	boolean isCenturySpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATE#isCenturySpecified <em>Century Specified</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Century Specified</em>' attribute.
	 * @see #isCenturySpecified()
	 * @generated
	 */
	void setCenturySpecified(boolean value);

	/**
	 * Returns the value of the '<em><b>Date From Job</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Date From Job</em>' attribute.
	 * @see #setDateFromJob(boolean)
	 * @model
	 * @generated
	 */
	boolean isDateFromJob();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATE#isDateFromJob <em>Date From Job</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Date From Job</em>' attribute.
	 * @see #isDateFromJob()
	 * @generated
	 */
	void setDateFromJob(boolean value);

	/**
	 * Model operation that returns the default value for the date data-type of this keyword.
	 * 
	 * @generated
	 */
	String getDefaultData();

	/**
	 * Returns a string representation of the data that would be returned by calling {@link #getDefaultData()} formatted according to the given
	 * edit-code and edit-word.
	 * 
	 * @param defaultData The data value to use to generate the displayed-text.
	 * @param editCode The edit-code to use to generate the displayed text (can be <code>null</code>).
	 * @param editWord The edit-word to use to generate the displayed text (can be <code>null</code>).
	 * @return the resulting displayed text.
	 * @model
	 * @generated
	 */
	String getDisplayedText(String defaultData, EDTCDE editCode, EDTWRD editWord);

} // DATE
