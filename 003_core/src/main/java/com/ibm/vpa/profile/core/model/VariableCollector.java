package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.common.formula.IValueProvider;
import com.ibm.vpa.common.formula.ValueNotAvailableException;
import com.ibm.vpa.common.formula.tokens.Token;
import com.ibm.vpa.common.formula.tokens.Variable;

import java.util.HashSet;
import java.util.Set;

/**
 * Keep track all unknown variables.
 * When a variable is found, we remember it and
 * use 1 in its place.
 */
public class VariableCollector implements IValueProvider {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor, ****-***, (C) Copyright Example Vendor 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

  /**
   * A set, so repeated uses of one variable are recorded once.
   */
  private Set<String> variables = new HashSet<String>();
  
  /* (non-Javadoc)
   * @see com.ibm.vpa.common.formula.IValueProvider#getValue(com.ibm.vpa.common.formula.tokens.Token)
   */
  public double getValue(Token token) throws ValueNotAvailableException {
    if (token instanceof Variable) {
      String variableName = ((Variable) token).var; 
      variables.add(variableName);
    }
    // Every token evaluates to 1, variable or not. Evaluating a formula with this provider lists
    // its variables, and every operand counts as 1 in the result.
    return 1;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.vpa.common.formula.IValueProvider#reset()
   */
  public void reset() {
  }
  
  /**
   * Obtain a set of all collected variables.
   */
  public Set<String> getUnresolvedVariables() {
    // Returns the live set, which keeps growing with later getValue calls.
    return variables;
  }

}
