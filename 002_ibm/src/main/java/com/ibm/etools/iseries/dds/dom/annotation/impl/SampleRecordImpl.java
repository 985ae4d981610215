package com.ibm.etools.iseries.dds.dom.annotation.impl;

import com.ibm.etools.iseries.dds.dom.DdsLevel;
import com.ibm.etools.iseries.dds.dom.annotation.AnnotationPackage;
import com.ibm.etools.iseries.dds.dom.annotation.AnnotationType;
import com.ibm.etools.iseries.dds.dom.annotation.SampleRecord;

import org.eclipse.emf.ecore.EClass;

/**
 * Sample record annotation at record level, not generated at the top of the written record.
 */
public class SampleRecordImpl extends AnnotationImpl implements SampleRecord
{

    public static final String copyright = "\u00a9 Copyright Sample Company 2003, 2009. All rights reserved.";

    /**
     * Identifier of sample record special comments.
     */
    public static final String SAMPLE_RECORD_ID = "SS"; //$NON-NLS-1$

    protected SampleRecordImpl() {
        super();
        this.type = AnnotationType.SAMPLE_RECORD_LITERAL;
    }

    @Override
    protected EClass eStaticClass() {
        return AnnotationPackage.Literals.SAMPLE_RECORD;
    }
    
    
    
    /**
     * A sample record belongs to the record level.
     * @see com.ibm.etools.iseries.dds.dom.annotation.impl.AnnotationImpl#getDdsLevel()
     */
    @Override
    public DdsLevel getDdsLevel() {
        return DdsLevel.RECORD_LITERAL;
    }

    /**
     * A sample record is not generated at the top of the written record.
     * @see com.ibm.etools.iseries.dds.dom.annotation.impl.AnnotationImpl#generateAtTop()
     */
    public boolean generateAtTop() {
        return false;
    }
} // impl SampleRecord
