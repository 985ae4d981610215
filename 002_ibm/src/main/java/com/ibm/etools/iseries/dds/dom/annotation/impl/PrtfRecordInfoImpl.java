package com.ibm.etools.iseries.dds.dom.annotation.impl;

import com.ibm.etools.iseries.dds.dom.DdsLevel;
import com.ibm.etools.iseries.dds.dom.annotation.AnnotationPackage;
import com.ibm.etools.iseries.dds.dom.annotation.AnnotationType;
import com.ibm.etools.iseries.dds.dom.annotation.PrtfRecordInfo;

import org.eclipse.emf.ecore.EClass;

/**
 * PrtfRecordInfoImpl.java
 *
 */
public class PrtfRecordInfoImpl extends AnnotationImpl implements PrtfRecordInfo {
	/**
	 * The PrtfRecordInfoImpl.java bundle's copyright.
	 */
	public static final String copyright = "© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$

	/**
	 * The literal ID connected to this object.
	 */
	public final static String PRTF_RECORD_INFO_ID = "RI";

	/**
	 * PrtfRecordInfoImpl constructor comment.
	 * 
	 * @generated
	 */
	protected PrtfRecordInfoImpl() {
		super();
		this.type = AnnotationType.PRTF_RECORD_INFO_LITERAL;
	}

	/**
	 * The class of the object.
	 * 
	 * @generated
	 * @return EClass this object's static class.
	 */
	protected EClass eStaticClass() {
		return AnnotationPackage.Literals.PRTF_RECORD_INFO;
	}

	/**
	 * @see com.ibm.etools.iseries.dds.dom.annotation.impl.AnnotationImpl#getDdsLevel()
	 */
	public DdsLevel getDdsLevel() {
		return DdsLevel.RECORD_LITERAL;
	}
	
}
