package com.ibm.etools.iseries.services.qsys.api;

/**
 * A job on the host, with its status, run, definition and international properties.
 */
public interface IQSYSJob extends IQSYSJobStatusProperties, IQSYSJobRunProperties, IQSYSJobDefinitionProperties,
		IQSYSJobInternationalProperties
{
}
