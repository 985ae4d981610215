package com.ibm.etools.iseries.services.qsys.api;

import com.ibm.etools.iseries.comm.interfaces.IISeriesHostProcedure;

/**
 * A QSYS System i Procedure.
 */
public interface IQSYSProcedure extends IISeriesHostProcedure
{
	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2008."; 

	 /**
	  * Return the program module containing the procedure
	  */
	 public IQSYSModule getParent();
	 /**
	  * Sets the module that getParent returns. This link is separate from the module's own
	  * setProcedureList.
	  */
	 public void setParent(IQSYSModule module);

}
