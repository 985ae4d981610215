package com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl;

import com.ibm.etools.iseries.dds.dom.DdsModel;
import com.ibm.etools.iseries.dds.dom.DdsType;
import com.ibm.etools.iseries.dds.dom.KeywordId;
import com.ibm.etools.iseries.dds.dom.ParmLeaf;
import com.ibm.etools.iseries.dds.dom.ReservedWordParm;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATSEP;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.DspkwdPackage;
import com.ibm.etools.iseries.dds.dom.dev.impl.ConditionableKeywordImpl;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>DATSEP</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link
 * com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.DATSEPImpl#getSeparatorChar
 * <em>Separator Char</em>}</li>
 * <li>{@link
 * com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.DATSEPImpl#setSeparatorChar(char)
 * <em>Separator Char</em>}</li>
 * <li>{@link
 * com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.DATSEPImpl#isFromJob
 * <em>Separate Char from Job</em>}</li>
 * <li>{@link
 * com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.DATSEPImpl#setFromJob()
 * <em>Separate Char from Job</em>}</li>
 * </ul>
 * </p>
 *
 *
 * @generated
 */
public class DATSEPImpl extends ConditionableKeywordImpl implements DATSEP  {
	
	public static final String copyright = "© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$
	
	private static final char DEFAULT_DATE_SEPARATOR = '/';
	
	protected DATSEPImpl() {
		super(KeywordId.DATSEP_LITERAL, DdsType.DSPF_LITERAL);
		initializeParmCaching();
	}
	
	/**
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return DspkwdPackage.Literals.DATSEP;
	}
	
	/**
	 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATSEP#getSeparatorChar()
	 */
	@Override
	public char getSeparatorChar() {
		//
		// When taken from the job, fall back to the default separator if the
		// host job information cannot be read.
		//
		if (isFromJob()) {
			try {
				DdsModel ddsModel = this.getModel();
				return ddsModel.getSourceFileInfo().getHostJobInfo().getDateSeparator();
			}
			catch (Exception e) {
				return DEFAULT_DATE_SEPARATOR;
			}
		}
		else {
			ParmLeaf parm =(ParmLeaf)findNamedParm(PRM_SEPARATOR);
			if(parm!=null) {
				String parmValue = parm.getValue();
				return parmValue.charAt(0);
			}
			return DEFAULT_DATE_SEPARATOR;
		}
	}
	
	/**
	 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATSEP#setSeparatorChar(char)
	 */
	@Override
	public void setSeparatorChar(char newSeparatorChar) {
		/*
		 * If we were marked as "from job", remove the PRM_JOB parm before
		 * setting the separator character.
		 */
		if (isFromJob()) {
			removeNamedParm(DATSEP.PRM_JOB);
		} 
		String sep = Character.toString(newSeparatorChar);
		setNamedParmValue(DATSEP.PRM_SEPARATOR, sep);
	}
	
	/**
	 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATSEP#isFromJob()
	 */
	@Override
	public boolean isFromJob() {
		ReservedWordParm parm=(ReservedWordParm)findNamedParm(PRM_JOB);
		if(parm!=null){
			return true;
		}
		return false;
	}
	
	/**
	 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DATSEP#setFromJob()
	 */
	@Override
	public void setFromJob() {
		
		if (!isFromJob()) {
			/*
			 * Remove the PRM_SEPARATOR parm first, then add the
			 * PRM_JOB parm. We must only have one or the other (i.e. JOB or a
			 * separator char), not both.
			 */
			removeNamedParm(DATSEP.PRM_SEPARATOR);
			createNamedParm(DATSEP.PRM_JOB);
		}
	}
}
