package com.ibm.etools.iseries.services.qsys.api;

/**
 * Represents a member of a System i Source File.
 */
public interface IQSYSSourceMember extends IQSYSMember
{
    /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";

}
