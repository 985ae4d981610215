package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostObjectExhaustive;

/**
 * Represents an IBM iSeries OS/400 QSYS object.
 */
public interface IQSYSObject extends IISeriesHostObjectExhaustive, IQSYSResource
{
  /**
    * Represents the current copyright notice for this file.
    */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";

    /**
     * Clears all cached attributes in this object
     */
    public void clearCachedProperties();
}
