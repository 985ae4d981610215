package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ObjectName;
import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * Defines characteristics that are part of all ERRMSGID keywords regardless of which MRT conditions they are associated with. The ERRMSGID
 * (Specify Error Message Identifier) keyword specifies a user-defined message, displayed in the MSGLOC (Message Location) area of the display
 * when an error occurs.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface ERRMSGID extends ConditionableKeyword {

	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * Keyword parm MSG ID reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_MSG_ID = ParmName.MSGID_LITERAL;

	/**
	 * Keyword parm MSG FILE reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_MSG_FILE = ParmName.NAME_LIBRARY_OBJECT_LITERAL;

	/**
	 * Keyword parm RESPONSE INDICATOR reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_MSG_RESPONSE_INDICATOR = ParmName.RESPONSE_INDICATOR_LITERAL;

	/**
	 * Keyword parm MSG DATA FIELD reference.
	 * 
	 * @generated
	 */
	static ParmName PRM_MSG_DATA_FIELD = ParmName.MSG_DATA_FIELD_LITERAL;

	/**
	 * Returns the value of the '<em><b>Msg Id</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Msg Id</em>' attribute.
	 * @see #setMsgId(String)
	 * @model unique="false"
	 * @generated
	 */
	String getMsgId();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.ERRMSGID#getMsgId <em>Msg Id</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Msg Id</em>' attribute.
	 * @see #getMsgId()
	 * @generated
	 */
	void setMsgId(String value);

	/**
	 * Returns the value of the '<em><b>Msg File</b></em>' containment reference.
	 * 
	 * @return the value of the '<em>Msg File</em>' containment reference.
	 * @see #setMsgFile(ObjectName)
	 * @generated
	 */
	ObjectName getMsgFile();

	/**
	 * @return the qualified '<em><b>Msg File</b></em>' attribute value.
	 * @model unique="false"
	 * @generated
	 */
	String getQualifiedMsgFileName();
	
	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.ERRMSGID#getMsgFile <em>Msg File</em>}' containment reference.
	 * 
	 * @param value the new value of the '<em>Msg File</em>' containment reference.
	 * @see #getMsgFile()
	 * @generated
	 */
	void setMsgFile(ObjectName value);

	/**
	 * @return the unqualified '<em><b>Msg File</b></em>' attribute value.
	 * @model unique="false"
	 * @generated
	 */
	String getUnqualifiedMsgFileName();
	
	/**
	 * Sets the unqualified value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.ERRMSGID#getMsgFile <em>Msg File</em>}' attribute.
	 * 
	 * @param value the new value of the unqualified '<em>Msg File</em>' attribute.
	 * @see #getUnqualifiedMsgFileName()
	 * @generated
	 */
	void setUnqualifiedMsgFileName(String value);

	/**
	 * Returns the value of the '<em><b>Library Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Library Specified</em>' attribute.
	 * @see #setLibrary(String)
	 * @model
	 * @generated
	 */
	boolean isLibrarySpecified();

	/**
	 * Returns the value of the '<em><b>Library</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Library</em>' attribute.
	 * @see #setLibrary(String)
	 * @model unique="false"
	 * @generated
	 */
	String getLibrary();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.ERRMSGID#getLibrary <em>Library</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Library</em>' attribute.
	 * @see #getLibrary()
	 * @generated
	 */
	void setLibrary(String value);
	
	/**
	 * Returns the value of the '<em><b>Msg Response Indicator Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Msg Response Indicator Specified</em>' attribute.
	 * @see #setMsgResponseIndicator(int)
	 * @model
	 * @generated
	 */
	boolean isMsgResponseIndicatorSpecified();

	/**
	 * Returns the value of the '<em><b>Msg Response Indicator</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Msg Response Indicator</em>' attribute.
	 * @see #setMsgResponseIndicator(int)
	 * @model unique="false"
	 * @generated
	 */
	int getMsgResponseIndicator();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.ERRMSGID#getMsgResponseIndicator <em>Msg Response Indicator</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Msg Response Indicator</em>' attribute.
	 * @see #getMsgResponseIndicator()
	 * @generated
	 */
	void setMsgResponseIndicator(int value);

	/**
	 * Returns the value of the '<em><b>Msg Data Field Specified</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Msg Data Field Specified</em>' attribute.
	 * @see #setMsgDataField(String)
	 * @model
	 * @generated
	 */
	boolean isMsgDataFieldSpecified();

	/**
	 * Returns the value of the '<em><b>Msg Data Field</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Msg Data Field</em>' attribute.
	 * @see #setMsgDataField(String)
	 * @model unique="false"
	 * @generated
	 */
	String getMsgDataField();

	/**
	 * Sets the value of the '{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.ERRMSGID#getMsgDataField <em>Msg Data Field</em>}' attribute.
	 * 
	 * @param value the new value of the '<em>Msg Data Field</em>' attribute.
	 * @see #getMsgDataField()
	 * @generated
	 */
	void setMsgDataField(String value);
	
} // ERRMSGID
