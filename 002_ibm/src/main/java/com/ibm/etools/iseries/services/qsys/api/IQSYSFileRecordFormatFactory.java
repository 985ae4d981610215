package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostDatabaseFileDescriptionFactory;
import com.ibm.etools.iseries.comm.interfaces.IISeriesHostListRecordFactory;

/**
 * Factory utility for creating QSYSFileRecordFormat object instances.
 */
public interface IQSYSFileRecordFormatFactory extends IISeriesHostListRecordFactory, IISeriesHostDatabaseFileDescriptionFactory 
{
    /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";

    /**
     * Return an instance of a file record format
     * 
     * @return A Object defining a database file record format.
     */
    IQSYSFileRecordFormat createRecordObject();

    /**
     * Return an instance of a file record format intended for representing names only
     * 
     * @return A Object defining a database file record format.
     */
    IQSYSFileRecordFormat createNameOnlyObject();

    /**
     * Return an instance of a device file record format
     * 
     * @return A Object defining a device file record format.
     */
    IQSYSDeviceFileRecordFormat createDeviceRecordObject();

    /**
     * Return an instance of a full db format definition
     * 
     * @return new database format definition
     */
    IQSYSDatabaseFileRecordFormat createFormatDefinition();
    

}
