package com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl;

import com.ibm.etools.iseries.dds.dom.DdsType;
import com.ibm.etools.iseries.dds.dom.KeywordId;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.DFTVAL;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.DspkwdPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>DFTVAL</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented: 
   <ul>
   </ul>
 * </p>
 *
 *
 * @generated
 */
public class DFTVALImpl extends	DFTImpl		
implements DFTVAL { 
	public static final String copyright  = "© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$

	/**
	 * Protected constructor.
	 * 
	 */
	protected DFTVALImpl()
	{       
		super(KeywordId.DFTVAL_LITERAL, DdsType.DSPF_LITERAL);
	}
	
	/**
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return DspkwdPackage.Literals.DFTVAL;
	}		
}
