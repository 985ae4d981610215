package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.ReservedWordId;
import com.ibm.etools.iseries.dds.dom.ReservedWordName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * Defines characteristics that are part of all DSPATR keywords regardless of which MRT conditions they are associated with. The DSPATR (Specify
 * Display Attributes) keyword is used to direct the display attributes of a field.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface DSPATR extends ConditionableKeyword {

	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * keyword parm DSPATR reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_DSPATR_CODES = ParmName.DSPATR_CODES_LITERAL;

	/**
	 * keyword reserved word BL reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_BL = ReservedWordName.registerReservedWord(ReservedWordId.BL_LITERAL);

	/**
	 * keyword reserved word CS reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_CS = ReservedWordName.registerReservedWord(ReservedWordId.CS_LITERAL);

	/**
	 * keyword reserved word HI reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_HI = ReservedWordName.registerReservedWord(ReservedWordId.HI_LITERAL);

	/**
	 * keyword reserved word ND reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_ND = ReservedWordName.registerReservedWord(ReservedWordId.ND_LITERAL);

	/**
	 * keyword reserved word PC reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_PC = ReservedWordName.registerReservedWord(ReservedWordId.PC_LITERAL);

	/**
	 * keyword reserved word RI reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_RI = ReservedWordName.registerReservedWord(ReservedWordId.RI_LITERAL);

	/**
	 * keyword reserved word UL reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_UL = ReservedWordName.registerReservedWord(ReservedWordId.UL_LITERAL);

	/**
	 * keyword reserved word MDT reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_MDT = ReservedWordName.registerReservedWord(ReservedWordId.MDT_LITERAL);

	/**
	 * keyword reserved word OID reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_OID = ReservedWordName.registerReservedWord(ReservedWordId.OID_LITERAL);

	/**
	 * keyword reserved word PR reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_PR = ReservedWordName.registerReservedWord(ReservedWordId.PR_LITERAL);

	/**
	 * keyword reserved word SP reference.
	 * 
	 * @generated
	 */
	static ReservedWordName PRM_SP = ReservedWordName.registerReservedWord(ReservedWordId.SP_LITERAL);

	/**
	 * keyword parm PRG/SYS FIELD reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_PRG_TO_SYS_FIELD = ParmName.DSPATR_PRG_TO_SYS_FIELD_LITERAL;

	/**
	 * Returns the value of the '<em><b>BL Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>BL Specified</em>' attribute.
	 * @see #setBL()
	 * @see #unsetBL()
	 * @model
	 * @generated
	 */
	boolean isBLSpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isBLSpecified <em>BL Specified</em>}' attribute.
	 * 
	 * @see #isBLSpecified()
	 * @generated
	 */
	void setBL();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isBLSpecified <em>BL Specified</em>}' attribute.
	 * 
	 * @see #isBLSpecified()
	 * @generated
	 */
	void unsetBL();

	/**
	 * Returns the value of the '<em><b>CS Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>CS Specified</em>' attribute.
	 * @see #setCS()
	 * @see #unsetCS()
	 * @model
	 * @generated
	 */
	boolean isCSSpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isCSSpecified <em>CS Specifed</em>}' attribute.
	 * 
	 * @see #isCSSpecified()
	 * @generated
	 */
	void setCS();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isCSSpecified <em>CS Specified</em>}' attribute.
	 * 
	 * @see #isCSSpecified()
	 * @generated
	 */
	void unsetCS();

	/**
	 * Returns the value of the '<em><b>HI Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>HI Specified</em>' attribute.
	 * @see #setHI()
	 * @see #unsetHI()
	 * @model
	 * @generated
	 */
	boolean isHISpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isHISpecified <em>HI Specified</em>}' attribute.
	 * 
	 * @see #isHISpecified()
	 * @generated
	 */
	void setHI();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isHISpecified <em>HI Specified</em>}' attribute.
	 * 
	 * @see #isHISpecified()
	 * @generated
	 */
	void unsetHI();

	/**
	 * Returns the value of the '<em><b>ND Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>ND Specified</em>' attribute.
	 * @see #setND()
	 * @see #unsetND()
	 * @model
	 * @generated
	 */
	boolean isNDSpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isNDSpecified <em>ND Specified</em>}' attribute.
	 * 
	 * @see #isNDSpecified()
	 * @generated
	 */
	void setND();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isNDSpecified <em>ND Specified</em>}' attribute.
	 * 
	 * @see #isNDSpecified()
	 * @generated
	 */
	void unsetND();

	/**
	 * Returns the value of the '<em><b>PC Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>PC Specified</em>' attribute.
	 * @see #setPC()
	 * @see #unsetPC()
	 * @model
	 * @generated
	 */
	boolean isPCSpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isPCSpecified <em>PC Specified</em>}' attribute.
	 * 
	 * @see #isPCSpecified()
	 * @generated
	 */
	void setPC();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isPCSpecified <em>PC Specified</em>}' attribute.
	 * 
	 * @see #isPCSpecified()
	 * @generated
	 */
	void unsetPC();

	/**
	 * Returns the value of the '<em><b>RI Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>RI Specified</em>' attribute.
	 * @see #setRI()
	 * @see #unsetRI()
	 * @model
	 * @generated
	 */
	boolean isRISpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isRISpecified <em>RI Specified</em>}' attribute.
	 * 
	 * @see #isRISpecified()
	 * @generated
	 */
	void setRI();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isRISpecified <em>RI Specified</em>}' attribute.
	 * 
	 * @see #isRISpecified()
	 * @generated
	 */
	void unsetRI();

	/**
	 * Returns the value of the '<em><b>UL Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>UL Specified</em>' attribute.
	 * @see #setUL()
	 * @see #unsetUL()
	 * @model
	 * @generated
	 */
	boolean isULSpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isULSpecified <em>UL Specified</em>}' attribute.
	 * 
	 * @see #isULSpecified()
	 * @generated
	 */
	void setUL();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isULSpecified <em>UL Specified</em>}' attribute.
	 * 
	 * @see #isULSpecified()
	 * @generated
	 */
	void unsetUL();

	/**
	 * Returns the value of the '<em><b>MDT Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>MDT Specified</em>' attribute.
	 * @see #setMDT()
	 * @see #unsetMDT()
	 * @model
	 * @generated
	 */
	boolean isMDTSpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isMDTSpecified <em>MDT Specified</em>}' attribute.
	 * 
	 * @see #isMDTSpecified()
	 * @generated
	 */
	void setMDT();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isMDTSpecified <em>MDT Specified</em>}' attribute.
	 * 
	 * @see #isMDTSpecified()
	 * @generated
	 */
	void unsetMDT();

	/**
	 * Returns the value of the '<em><b>OID Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>OID Specified</em>' attribute.
	 * @see #setOID()
	 * @see #unsetOID()
	 * @model
	 * @generated
	 */
	boolean isOIDSpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isOIDSpecified <em>OID Specified</em>}' attribute.
	 * 
	 * @see #isOIDSpecified()
	 * @generated
	 */
	void setOID();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isOIDSpecified <em>OID Specified</em>}' attribute.
	 * 
	 * @see #isOIDSpecified()
	 * @generated
	 */
	void unsetOID();

	/**
	 * Returns the value of the '<em><b>PR Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>PR Specified</em>' attribute.
	 * @see #setPR()
	 * @see #unsetPR()
	 * @model
	 * @generated
	 */
	boolean isPRSpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isPRSpecified <em>PR Specified</em>}' attribute.
	 * 
	 * @see #isPRSpecified()
	 * @generated
	 */
	void setPR();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isPRSpecified <em>PR Specified</em>}' attribute.
	 * 
	 * @see #isPRSpecified()
	 * @generated
	 */
	void unsetPR();

	/**
	 * Returns the value of the '<em><b>SP Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>SP Specified</em>' attribute.
	 * @see #setSP()
	 * @see #unsetSP()
	 * @model
	 * @generated
	 */
	boolean isSPSpecified();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isSPSpecified <em>SP Specified</em>}' attribute.
	 * 
	 * @see #isSPSpecified()
	 * @generated
	 */
	void setSP();

	/**
	 * Unsets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isSPSpecified <em>SP Specified</em>}' attribute.
	 * 
	 * @see #isSPSpecified()
	 * @generated
	 */
	void unsetSP();

	/**
	 * Returns the value of the '<em><b>Field Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Field Specified</em>' attribute.
	 * @see #setField(String)
	 * @model
	 * @generated
	 */
	boolean isFieldSpecifed();

	/**
	 * Returns the value of the '<em><b>Field</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Field</em>' attribute.
	 * @see #setField(String)
	 * @model unique="false"
	 * @generated
	 */
	String getField();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#getField <em>Field</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Field</em>' attribute.
	 * @see #getField()
	 * @generated
	 */
	void setField(String value);

} // DSPATR
