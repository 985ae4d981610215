package com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl;

import com.ibm.etools.iseries.dds.dom.DdsType;
import com.ibm.etools.iseries.dds.dom.KeywordId;
import com.ibm.etools.iseries.dds.dom.ReservedWordId;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATFMT;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.DateFormat;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.DspkwdPackage;
import com.ibm.etools.iseries.dds.dom.dev.impl.ConditionableKeywordImpl;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>DATFMT</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link
 * com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.DATFMTImpl#getDateFormatAsString
 * <em>Format As String</em>}</li>
 * <li>{@link
 * com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.DATFMTImpl#getDateFormat
 * <em>Format</em>}</li>
 * <li>{@link
 * com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.DATFMTImpl#setDateFormat(DateFormat)
 * <em>Format</em>}</li>
 * </ul>
 * </p>
 *
 *
 * @generated
 */
public class DATFMTImpl extends ConditionableKeywordImpl implements DATFMT {
	public static final String copyright = "© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$

	/**
	 * Protected constructor.
	 * 
	 */
	protected DATFMTImpl() {
		super(KeywordId.DATFMT_LITERAL, DdsType.DSPF_LITERAL);
	}

	/**
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return DspkwdPackage.Literals.DATFMT;
	}

	/**
	 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATFMT#getDateFormatAsString()
	 */
	@Override
	public String getDateFormatAsString() {
		
		// The retVal is in the format <ReservedWordPrefix><Id> (ie: "*ISO" )
		String retVal = getNamedParmStringValue(PRM_FORMAT);
		if (retVal!=null){			 
			return retVal.substring(1);
		}
		return null;
	}

	@Override
	public DateFormat getDateFormat() {
		
		String formatType = this.getDateFormatAsString();
		return DateFormat.get(formatType);

	}
	
	@Override
	public void setDateFormat(DateFormat format) {
		
		ReservedWordId reservedWordId = format.getReservedWordId();
		this.setNamedParmValue(DATFMT.PRM_FORMAT, reservedWordId);
	}

}
