package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ParmName;
import com.ibm.etools.iseries.dds.dom.ReservedWordId;
import com.ibm.etools.iseries.dds.dom.ReservedWordName;
import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>TIMSEP</b></em>'.
 * <!-- end-user-doc -->
 *
 * <!-- begin-model-doc -->
 * TIMSEP Keyword Model Object
 * <!--end-model-doc-->
 *
 *
 * <p>
 * The <code>TIMSEP</code> keyword Separator character between the 
 * hours the minutes and the seconds in the time output. 
 * 
 * <br> The separator can be one of the following values:
 * <br><br><code>
 * <b> TIMSEP(:)</b> Colon(:)<br>
 * <b> TIMSEP(/)</b> Slash(/)<br>
 * <b> TIMSEP(.)</b> Period(.)<br>
 * <b> TIMSEP(,)</b> Comma(,)<br>
 * <b> TIMSEP(*BLANK)</b> Blank
 * <br>
 * <br><b>TIMSEP(*JOB)</b> Uses the separator specified in the job attributes.
 *</code>
 * 
 *
 * The default separator is the separator that is associated with the job.
 * 
 * 
 * <br> References 
 * <pre>
 * Fields 
 *      <ul>
 *      <li>{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.TIMSEPImpl#getSeparatorChar getSeparatorChar}</li>
 *      <li>{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.TIMSEPImpl#setSeparatorChar(char) setSeparatorChar}</li>
 *      <li>{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.TIMSEPImpl#isFromJob isFromJob}</li> 
 *      <li>{@link com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.TIMSEPImpl#setFromJob() setFromJob}</li>
 *      </ul>
 * </pre>
 * <p>
 * The persisted (textual) form of the TIMSEP looks like this:
 * <pre>   
 *         TIMSEP(t)          *       
 *            wwwwww
 * </pre>
 * <!-- end-user-doc -->
 *
 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DspkwdPackage#getTIMSEP()
 * @generated
 */
public interface TIMSEP extends ConditionableKeyword {
	
	/**
	 * The copy right
	 */
	String copyright = "© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$

	/** The Parameter name associated with the JOB value that only display*
	 *   the char saved in job*/
	public static final ReservedWordName PRM_JOB = ReservedWordName.registerReservedWord(ReservedWordId.JOB_LITERAL);
	
	/** The Parameter name associated with the separator character */
	public static final ParmName PRM_SEPARATOR = ParmName.TIMSEP_CHAR_LITERAL;

	/**
	 * Returns the value of the '<em><b>Separator</b></em>' attribute.
	 *
	 * @return  char the separator char
	 */
	public char getSeparatorChar();
	
	/**
	 * Sets value of the '<em><b>Separator</b></em>' attribute.
	 *
	 * @param value char value
	 */
	public void setSeparatorChar(char value);
	
	/**
	 * Returns whether the separator character is read from the job attribute.
	 * 
	 * @return true to indicate that the job attribute is used as the separator.
	 */
	public boolean isFromJob();

	/**
	 * Makes the separator character be read from the job attribute.
	 */
	public void setFromJob();
}
