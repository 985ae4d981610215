package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostRecordDevice;

/**
 * Represents a column definition format of a QSYS System i Device File member.
 */
public interface IQSYSDeviceFileRecordFormat extends IISeriesHostRecordDevice, IQSYSFileRecordFormat
{
    /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008."; 
}
