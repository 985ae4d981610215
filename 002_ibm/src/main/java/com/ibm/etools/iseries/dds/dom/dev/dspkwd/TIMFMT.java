package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>TIMFMT</b></em>'.
 * <!-- end-user-doc -->
 *
 * <!-- begin-model-doc -->
 * TIMFMT Keyword Model Object
 * <!--end-model-doc-->
 *
 *
 * <p>
 * The <code>TIMFMT</code> keyword Format of time.
 * It uses one of the  allowed right parameters to
 * specify the format.
 * 
 * <br><br> <code>
 *  <b> TIMFMT(HMS):</b> Hours, minutes, seconds (HH:MM:SS).<br>
 *  <b> TIMFMT(ISO):</b> International Standards Organization (HH.MM.SS).<br>
 *  <b> TIMFMT(USA):</b> U.S. standard (HH:MM AM or HH:MM PM).<br>
 *  <b> TIMFMT(EUR):</b> European standard (HH.MM.SS).<br>
 *  <b> TIMFMT(JIS):</b> Japanese Industrial Standard (HH:MM AM or HH:MM PM).<br>
 *  <b> TIMFMT(*MDY):</b> Hours, minutes, seconds (HH MM SS) or (HH HM PM).<br>
 * </code><br><br>
 *
 * The default format is the format associated with the job. If Keyword 
 * <code>TIMFMT</code> and Edit Code are not specified for a field, 
 * the output will be displayed in  time format and will use Edit Code <em>D</em> for <em>Character</em> 
 * fields and Edit Code <em>Y</em> for numeric fields.
 * 
 * </p> 
 * 
 * <br> References 
 * <pre>
 * Fields 
 *      
 *     <ul>
 *     <li>{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.TIMFMTImpl#getTimeFormat getTimeFormat}</li>
 *     <li>{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.TIMFMTImpl#setTimeFormat(TimeFormat)  setTimeFormat}</li>
 *     <li>{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.TIMFMTImpl#getTimeFormatAsString getTimeFormatAsString}</li>  
 *     </ul> 
 *       
 *       
 * </pre>
 * <p>
 * The persisted (textual) form of the TIMFMT looks like this:
 * <pre>   
 *         TIMFMT(f)          *
 *            wwwwww
 * </pre>
 * <!-- end-user-doc -->
 *
 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DspkwdPackage#getTIMFMT()
 * @model kind="interface"
 * @generated
 */
public interface TIMFMT extends ConditionableKeyword {
	String copyright = "© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$

	/** The Parameter name associated with the time format */
	public static final ParmName PRM_FORMAT = ParmName.TIMFMT_ENUM_LITERAL;

	/**
	 * Returns the format code of the <code>TIMFMT</code> keyword.
	 *
	 * @return  String format code like HMS, ISO, USA, etc. 
	 */
	public String getTimeFormatAsString();
	
	/**
	 * Returns the time format object for this <code>TIMFMT</code> keyword.
	 * 
	 * @return TimeFormat object representing the format code like HMS, ISO, USA, etc.
	 * 
	 */
	public TimeFormat getTimeFormat();
	
	/**
	 * Sets the time format for this <code>TIMFMT</code> keyword.
	 * 
	 * @param timeFormat the time format like HMS, ISO, USA, etc. that will
	 * be the time format for the field. 
	 */
	public void setTimeFormat(TimeFormat timeFormat);
	
}
