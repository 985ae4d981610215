package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostListFieldFactory;

/**
 * Factory utility for creating QSYSFileField objects.
 */
public interface IQSYSFileFieldFactory extends IISeriesHostListFieldFactory
{
    /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";

    /**
     * Return an instance of a file field, usually name-only
     * 
     * @return A Object defining a file field.
     */
    IQSYSFileField createNameOnlyObject();

    /**
     * Return an instance of a file field
     * 
     * @return A Object defining a file field.
     */
    IQSYSFileField createFieldObject();
    

}
