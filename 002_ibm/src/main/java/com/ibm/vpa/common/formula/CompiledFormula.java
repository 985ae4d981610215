package com.ibm.vpa.common.formula;

import com.ibm.vpa.common.formula.tokens.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * Formula Compilation result class
 * A class for holding the results of a compilation of a formula
 *
 */
public class CompiledFormula {
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM, ****-***, (C) Copyright IBM Corp. 2005-2009 " + //$NON-NLS-0$
		"- All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-0$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-0$
	/** Root node which represents the conditional expression */
	ConditionTreeNode root = null;
	/** RPN expression for the <code>then</code> part */
	List<Token> formulaThen = new ArrayList<Token>();
	/** RPN expression for the <code>else</code> part */
	List<Token> formulaElse = new ArrayList<Token>();
	
	/** Source string for <code>then</code> part */
	String formulaThenExpr;
	/** Source string for <code>else</code> part */
	String formulaElseExpr;
	
	/** @return RPN expression for <code>then</code> part */
	public List<Token> getFormulaThen() {
		// Returns the live list, not a copy, so changes made by the caller alter what compute
		// evaluates.
		return formulaThen;
	}
	
	/** @return RPN expression for <code>else</code> part */
	public List<Token> getFormulaElse() {
		// Empty unless the formula was an if-then-else construct.
		return formulaElse;
	}
	
	/** @return representation of the conditional expression */
	public ConditionTreeNode getRoot() {
		// Null when no if-construct was compiled; compute then evaluates formulaThen alone.
		return root;
	}
}
