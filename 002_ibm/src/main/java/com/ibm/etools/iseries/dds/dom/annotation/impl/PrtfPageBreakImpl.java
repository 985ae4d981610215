package com.ibm.etools.iseries.dds.dom.annotation.impl;

import com.ibm.etools.iseries.dds.dom.DdsLevel;
import com.ibm.etools.iseries.dds.dom.annotation.AnnotationPackage;
import com.ibm.etools.iseries.dds.dom.annotation.AnnotationType;
import com.ibm.etools.iseries.dds.dom.annotation.PrtfPageBreak;

import org.eclipse.emf.ecore.EClass;

/**
 * PrtfPageBreakImpl.java
 *
 */
public class PrtfPageBreakImpl extends AnnotationImpl implements PrtfPageBreak {
	/**
	 * The PrtfPageBreakImpl.java bundle's copyright.
	 */
	public static final String copyright = "© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$

	/**
	 * The literal ID connected to this object.
	 */
	public final static String PRTF_PAGE_BREAK_ID = "NP";

	/**
	 * PrtfPageBreakImpl constructor comment.
	 * 
	 * @generated
	 */
	protected PrtfPageBreakImpl() {
		super();
		this.type = AnnotationType.PRTF_PAGE_BREAK_LITERAL;
	}

	/**
	 * The class of the object.
	 * 
	 * @generated
	 * @return EClass this object's static class.
	 */
	protected EClass eStaticClass() {
		return AnnotationPackage.Literals.PRTF_PAGE_BREAK;
	}


	/**
	 * @see com.ibm.etools.iseries.dds.dom.annotation.impl.AnnotationImpl#getDdsLevel()
	 */
	public DdsLevel getDdsLevel() {
		return DdsLevel.RECORD_LITERAL;
	}

	/* (non-Javadoc)
	 * @see com.ibm.etools.iseries.dds.dom.annotation.Annotation#generateAtTop()
	 */
	public boolean generateAtTop() {
		return false;
	}
	
}
