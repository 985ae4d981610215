package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * Defines characteristics that are part of all DSPSIZ keywords regardless of the MRT conditions they are associated with. The DSPSIZ (Specify
 * Display Size) keyword specifies the screen size.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface DSPSIZ extends ConditionableKeyword {
	
	/** The copyright statement. */
	String copyright = " (c) Copyright Example Corp 2003";

	/**
	 * Keyword parm PRIMARY CONDITION NAME reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_PRIMARY_CONDITION_NAME = ParmName.DSPSIZ_PRIMARY_CONDITION_NAME_LITERAL;

	/**
	 * Keyword parm SECONDARY CONDITION NAME reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_SECONDARY_CONDITION_NAME = ParmName.DSPSIZ_SECONDARY_CONDITION_NAME_LITERAL;

	/**
	 * Keyword parm PRIMARY ROW reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_PRIMARY_ROW = ParmName.DSPSIZ_PRIMARY_ROW_LITERAL;

	/**
	 * Keyword parm PRIMARY COLUMN reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_PRIMARY_COLUMN = ParmName.DSPSIZ_PRIMARY_COL_LITERAL;

	/**
	 * Keyword parm SECONDARY ROW reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_SECONDARY_ROW = ParmName.DSPSIZ_SECONDARY_ROW_LITERAL;

	/**
	 * Keyword parm SECONDARY COLUMN reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_SECONDARY_COLUMN = ParmName.DSPSIZ_SECONDARY_COL_LITERAL;
	
	/**
	 * Gets the '<em><b>Primary Display Dimensions</b></em>' attribute.
	 *  
	 * @return the value of the '<em>Primary Display Dimensions</em>' attribute.
	 * @see #setPrimaryDisplayDimensions(DisplayDimensions)
	 * @model
	 * @generated
	 */
	public DisplayDimensions getPrimaryDisplayDimensions();

	/**
	 * Sets the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPSIZ#getPrimaryDisplayDimensions <em>Primary Display Dimensions</em>}' attribute.
	 *  
	 * @param value the new value of the '<em>Primary Display Dimensions</em>' attribute.
	 * @see #getPrimaryDisplayDimensions()
	 * @generated
	 */
	public void setPrimaryDisplayDimensions(DisplayDimensions value);

	/**
	 * Sets the name of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPSIZ#getPrimaryDisplayDimensions <em>Primary Display Dimensions</em>}'.
	 *  
	 * @param value the new value of the '<em>Primary Display Dimensions Name</em>' attribute.
	 * @generated
	 */
	void setPrimaryDisplayName(String value);

	/**
	 * Gets the '<em><b>Secondary Display Dimensions</b></em>' attribute.
	 *  
	 * @return the value of the '<em>Secondary Display Dimensions</em>' attribute.
	 * @see #setSecondaryDisplayDimensions(DisplayDimensions)
	 * @model
	 * @generated
	 */
	public DisplayDimensions getSecondaryDisplayDimensions();

	/**
	 * Sets the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPSIZ#getSecondaryDisplayDimensions <em>Secondary Display Dimensions</em>}' attribute.
	 *  
	 * @param value the new value of the '<em>Secondary Display Dimensions</em>' attribute.
	 * @see #getSecondaryDisplayDimensions()
	 * @generated
	 */
	public void setSecondaryDisplayDimensions(DisplayDimensions value);

	/**
	 * Sets the name of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPSIZ#getSecondaryDisplayDimensions <em>Secondary Display Dimensions</em>}'.
	 *  
	 * @param value the new value of the '<em>Secondary Display Dimensions</em>' attribute.
	 * @generated
	 */
	void setSecondaryDisplayName(String value);
	
	/**
	 * Makes the current Secondary Display Dimensions be the Primary
	 * Display Dimensions and vice-versa.
	 */ 
	void swapDisplayDimensions();
	
	/**
	 * Returns a flag that indicates if this keyword's primary- and secondary-display
	 * dimension condition names are the same.
	 */ 
	boolean isCompact();
	
}
