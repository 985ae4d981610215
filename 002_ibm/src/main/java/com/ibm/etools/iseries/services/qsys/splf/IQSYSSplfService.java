package com.ibm.etools.iseries.services.qsys.splf;

import org.eclipse.rse.services.IService;

/**
 * Service to resolve and perform operations on spool files.
 * Spool file listing for now is performed by a host code api.
 */
public interface IQSYSSplfService extends IService
{
	/**
	 * Declares no operations of its own; QSYSSplfService provides the spool file listing methods.
	 */
	public static String copyright = "© Copyright IBM Corp 2009."; //$NON-NLS-1$
}
