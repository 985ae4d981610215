/*
 * Carries a list of validation error strings and formats them into one message. A single error is
 * shown bare, two to five errors are numbered, and more than five show only the first five
 * numbered, followed by an ellipsis.
 */
package com.ibm.vpa.profile.core.customcounter;

import com.ibm.vpa.profile.core.nl.Messages;

import java.util.List;

public class ValidationException 
  extends Exception {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM, ****-***, " + //$NON-NLS-1$ 
    "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. " + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$ 
    "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  
  private static final long serialVersionUID = -1879256199198539146L;

  private List<String> errors = null;


  public ValidationException(List<String> errors) {
    super();
    this.errors = errors;
  }
  
  /**
   * @return the error messages produced by this exception
   */
  public List<String> getErrors() {
    return errors;
  }
  
  /**
   * @return a string that represents the errors
   */
  public String getMessage() {
    int i, errCount;
    StringBuffer sb = new StringBuffer(Messages.ValidationException_0);
    // An empty list falls through to the last branch and yields only the heading. A null list
    // throws NullPointerException.
    errCount = errors.size();
    if (errCount == 1) {
      sb.append(errors.get(0) + "\n"); //$NON-NLS-1$
    } else if (errCount > 5) {
      for (i = 0; i < 5; i++) {
        // In this branch items use "1:" with no space and a blank line after each, unlike the
        // shorter-list branch.
        sb.append((i + 1) + ":" + errors.get(i) + "\n\n"); //$NON-NLS-1$ //$NON-NLS-2$         
      }
      sb.append("..."); //$NON-NLS-1$
    } else {
      for (i = 0; i < errCount; i++) {
        sb.append((i + 1) + ": " + errors.get(i) + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ 
      }
    }
    return sb.toString();
  }

  
}
