package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.ReservedWordId;
import com.ibm.etools.iseries.dds.dom.ReservedWordName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * Defines characteristics that are part of all FLTPCN keywords regardless of which MRT conditions they are associated with. The FLTPCN
 * (Floating-Point Precision) keyword specifies the precision of a field.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface FLTPCN extends ConditionableKeyword {

	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * Keyword parm PRECISION reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_PRECISION = ParmName.FLTPCN_PRECISION_LITERAL;

	/**
	 * Keyword reserved word SINGLE reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_SINGLE = ReservedWordName.registerReservedWord(ReservedWordId.SINGLE_LITERAL);

	/**
	 * Keyword reserved word DOUBLE reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_DOUBLE = ReservedWordName.registerReservedWord(ReservedWordId.DOUBLE_LITERAL);

	/**
	 * Returns the value of the '<em><b>Is Double</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Is Double</em>' attribute.
	 * @see #setDouble(boolean)
	 * @model
	 * @generated
	 */
	boolean isDouble();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.FLTPCN#isDouble <em>Is Double</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Is Double</em>' attribute.
	 * @see #isDouble()
	 * @generated
	 */
	void setDouble(boolean value);

} // FLTPCN
