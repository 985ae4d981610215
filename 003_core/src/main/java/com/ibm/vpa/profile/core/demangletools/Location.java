/*
 * Holds a start and end line pair for a code location. The setters can be chained, and -1 in
 * either line marks the location as invalid.
 */
package com.ibm.vpa.profile.core.demangletools;

import com.ibm.vpa.profile.core.nl.Messages;

public class Location {
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM, ****-***, " + //$NON-NLS-1$ 
    "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. " + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$ 
    "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  private int startLine, endLine;

  /**
   * Both lines stay 0 here, which isValid treats as valid.
   */
  public Location() {
    super();
  }

  public Location(int startLine, int endLine) {
    super();
    this.startLine = startLine;
    this.endLine = endLine;
  }

  public Location setLocation(int startLine, int endLine) {
    this.startLine = startLine;
    this.endLine = endLine;
    return this;
  }

  public boolean isValid() {
    if (this.startLine == -1 || this.endLine == -1) {
      return false;
    }
    return true;
  }

  public int getStartLine() {
    return this.startLine;
  }

  public int getEndLine() {
    return this.endLine;
  }

  public void setStartPos(int lineNumber) {
    this.startLine = lineNumber;
  }

  public void setEndPos(int lineNumber) {
    this.endLine = lineNumber;
  }

  public String toString() {
    // Stored lines are zero-based and shown one-based. For example, start 0 and end 4 print as 1
    // and 5, followed by the platform line separator.
    return Messages.Location_0 + (startLine + 1) + Messages.Location_1 + (endLine + 1) + System.getProperty("line.separator"); //$NON-NLS-1$
  }
}
