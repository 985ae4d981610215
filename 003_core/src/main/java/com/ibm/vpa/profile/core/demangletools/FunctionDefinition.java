package com.ibm.vpa.profile.core.demangletools;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds the parsed parts of a function prototype. toString rebuilds them as text and equals
 * compares signatures.
 */
public class FunctionDefinition {
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM, ****-***, " + //$NON-NLS-1$ 
    "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. " + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$ 
    "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  private Location location;
  /**
   * Never null; the getters return these same lists, so changes a caller makes show up here.
   */
  private final LinkedList<String> params = new LinkedList<String>();
  private boolean cons = false;
  private String className = null;
  private String functionName;
  private boolean isCFunction = false;
  private final LinkedList<String> templates = new LinkedList<String>();
  private String returnValue = null;
  private String prefix;
  private String suffix;

  /**
   * This constructor must be explicitly provided, since there is a non-default constructor provided.
   *
   */
  public FunctionDefinition() {
    super();
  }

  /**
   * @param loc - the code location
   * @param isFunctionConstant - isFunctionConstant
   * @param funName - functionName
   * @param className - className - pass null for functions outside of classes
   */
  public FunctionDefinition(Location loc, boolean isFunctionConstant, String funName, String className) {
    super();
    this.functionName = funName;
    this.className = className;
    this.location = loc;
    this.cons = isFunctionConstant;
  }
   
  public FunctionDefinition(Location loc, String funName) {
    this(loc, false, funName, null);
  }

  public FunctionDefinition(Location loc, String funName, String className) {
    this(loc, false, funName, className);
  }

  
  public FunctionDefinition(Location loc, boolean isFunctionConstant, String funName) {
    this(loc, isFunctionConstant, funName, null);
  }
  
  public void addParam(String param) {
    params.add(param);
  }

  /**
   * params2 must not be null, since the for-each would throw.
   */
  public void addParams(String[] params2) {
    for (String str : params2) {
      params.add(str);
    }
  }

  public void addTemplateType(String param) {
    templates.add(param);
  }

  public void clearParamList() {
    // Template types are cleared too, not only the parameters.
    params.clear();
    templates.clear();
  }

  /**
   * @return a list containing the parameters of this function definition
   */
  public LinkedList<String> getDefinitionParameters() {
    return params;
  }
  
  public LinkedList<String> getTemplateTypes() {
    return templates;
  }
  
  /**
   * @return true if this function is a constant member function.
   */
  public boolean isConst() {
    return cons;
  }

  public void setConst(boolean isConstantFunction) {
    this.cons = isConstantFunction;
  }

  /**
   * @return the name of the class, if this is function is a member function, else the null value.
   */
  public String getClassName() {
    return className;
  }

  /**
   * @param className - set the class name 
   */
  public void setClassName(String className) {
    this.className = className;
  }

  /**
   * @return the location in code the FnDefinition is located in source. 
   */
  public Location getLocation() {
    return location;
  }

  /**
   * @return the name of the function.
   */
  public String getFunctionName() {
    return functionName;
  }

  public void setFunctionName(String functionName) {
    this.functionName = functionName;
  }

  /**
   * @param location - set the code location of function
   */
  public void setLocation(Location location) {
    this.location = location;
  }

  /**
   * @return true if this is a global function - not a member function
   */
  public boolean isCFunction() {
    return isCFunction;
  }

  /**
   * @param isCFunction true if this is a global function
   */
  public void setCFunction(boolean isCFunction) {
    this.isCFunction = isCFunction;
  }

  /**
   * @param returnValue - return value of function
   */
  public final void setReturnValue(String returnValue) {
    this.returnValue = returnValue;
  }

  /**
   * @param prefix - sets the prefix of the function prototype e.g. void *. 
   * 
   */
  public final void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  /**
   * @return - the suffix string to place after prototype.
   */
  public final String getSuffix() {
    return suffix;
  }
  
  /**
   * @param suffix - set the suffix string to place after prototype.
   */
  public final void setSuffix(String suffix) {
    this.suffix = suffix;
  }



  /**
   * @return the complete prototype for this function definition
   */
  public String toString() {
    // Order is prefix, return value plus a space, "Class::", name, "<templates>", "(params)", "
    // const", suffix. For example, return "int", class "A", name "f", params "char","long" and
    // const give "int A::f(char, long) const".
    StringBuffer sb = new StringBuffer();

    if (prefix != null) {
      // No space is added after the prefix; the prefix must carry its own.
      sb.append(prefix);
    }
    
    if (returnValue != null) {
      sb.append(returnValue);
      sb.append(' ');
    }

    // An empty class name is treated like null, so no "::" is written.
    if (className != null && className.length() != 0) {
      sb.append(className);
      sb.append("::"); //$NON-NLS-1$
    }

    sb.append(functionName);

    sb.append(getTemplateTypesString());

    // C functions are written with no parentheses at all, only the name.
    if (!isCFunction) {
      sb.append('(');
      sb.append(getParametersString());
      sb.append(')');
    }

    if (isConst()) {
      sb.append(" const"); //$NON-NLS-1$
    }

    if (suffix != null) {
      sb.append(suffix);
    }

    return sb.toString();
  }

  private final String getParametersString() {
    // create string for all of the parameters, and place them in the parentheses.
    if (params == null || params.size() == 0) {
      return ""; //$NON-NLS-1$
    }

    // This is a 're-write' condition, which will cause the decl: 
    // void foobar(void) to be 'moved' to void foobar()
    // The former is fully-expanded ANSI-C, the latter is C++ 
    if (params.size() == 1 && params.get(0).equals("void")) { //$NON-NLS-1$
      return ""; //$NON-NLS-1$
    }

    StringBuffer sb = new StringBuffer();
    // Reached only with at least one parameter, so getLast() below cannot fail. For example,
    // "a","b","c" becomes "a, b, c".
    for (int i = 0; i < params.size() - 1; i++) {
      sb.append(params.get(i));
      sb.append(", "); //$NON-NLS-1$
    }
    sb.append(params.getLast());

    return sb.toString();
  }

  private final String getTemplateTypesString() {
    // Same joining as for parameters, wrapped in angle brackets, e.g. "T","U" becomes "<T, U>".
    if (templates == null || templates.size() == 0) {
      return ""; //$NON-NLS-1$
    }

    StringBuffer sb = new StringBuffer();
    sb.append('<');
    for (int i = 0; i < templates.size() - 1; i++) {
      sb.append(templates.get(i));
      sb.append(", "); //$NON-NLS-1$
    }
    sb.append(templates.getLast());
    sb.append('>');

    return sb.toString();
  }

  public boolean equals(Object object) {
    FunctionDefinition fd = null;

    if (object instanceof FunctionDefinition) {
      fd = (FunctionDefinition) object;
    } else {
      return false;
    }

    // If either side is a C function, only name and constness are compared; class, parameters and
    // templates are ignored.
    if (isCFunction || fd.isCFunction()) {
      if (functionName.compareTo(fd.getFunctionName()) == 0 
         && this.cons == fd.isConst()) {
        return true;
      } else {
        return false;
      }
    }

    // A member function never equals a non-member function.
    if ((className != null && fd.getClassName() == null) 
      ||(className == null && fd.getClassName() != null)) {
      return false;
    }

    // must be a C++ function, the param lists and names must match exactly
    if (functionName.compareTo(fd.getFunctionName()) == 0 
      && (className == null && fd.getClassName() == null || className.compareTo(fd.getClassName()) == 0)
      && cons == fd.isConst() 
      && paramListEqual(fd)) {
      return true;
    }

    return false;

  }

  /* comparison function. this method compares the parameter types of two function definitions
   * for 'equality'; a leading 'void' parameter is ignored on either side.
   *  */
  boolean paramListEqual(FunctionDefinition fd) {
    int this_offset, fd_offset;
    
    this_offset = (params.size() > 0 && params.getFirst().compareTo("void") == 0) ? 1 : 0; //$NON-NLS-1$
    fd_offset = (fd.getDefinitionParameters().size() > 0 && fd.getDefinitionParameters().getFirst().compareTo("void") == 0) ? 1 : 0; //$NON-NLS-1$

    if ((params.size() - this_offset) != (fd.getDefinitionParameters().size() - fd_offset)) {
      return false; // must have the same number of params
    }

    Iterator<String> it1 = params.listIterator(this_offset), it2 = fd.getDefinitionParameters().listIterator(fd_offset);
    String s1 = null, s2 = null;

    while (it1.hasNext() && it2.hasNext()) {
      s1 = it1.next();
      s2 = it2.next();
      if (s1.compareTo(s2) != 0) {
        return false;
      }
    }

    return true;
  }

}
