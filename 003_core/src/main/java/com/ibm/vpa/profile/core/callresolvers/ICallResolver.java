/*
 * Declares the contract for turning a list of symbol data into resolved call records while
 * reporting progress to a monitor, leaving how calls are found and combined to each
 * implementation.
 */
package com.ibm.vpa.profile.core.callresolvers;

import com.ibm.vpa.common.util.progress.IVPAProgressMonitor;
import com.ibm.vpa.profile.core.model.IResolvedCall;
import com.ibm.vpa.profile.core.model.ISymbolData;

import java.util.List;

public interface ICallResolver {
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM, ****-***, " + //$NON-NLS-1$ 
    "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. " + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$ 
    "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * The wildcard return type means callers can only read the list through IResolvedCall.
   */
  List<? extends IResolvedCall> resolve(List<ISymbolData> symbolDataList, IVPAProgressMonitor monitor);

}
