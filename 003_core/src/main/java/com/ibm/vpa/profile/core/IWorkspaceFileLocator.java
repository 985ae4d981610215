/*
 * Declares one lookup that turns a filename string into an absolute File, plus a bracketed marker
 * string constant shared by implementers and callers.
 */
package com.ibm.vpa.profile.core;

import java.io.File;

public interface IWorkspaceFileLocator {
  String COPYRIGHT =
    "Licensed Materials - Property of IBM, ****-***, " + //$NON-NLS-1$ 
    "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. " + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$ 
    "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
  
  public static final String WORKSPACE_PREFIX = "[workspace]"; //$NON-NLS-1$  

  public File getAbsoluteFilename(String filename); 
}
