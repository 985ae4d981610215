package com.ibm.vpa.common.formula;

import com.ibm.vpa.common.formula.tokens.Token;

import java.util.List;

/** Data structure to represent the condition.
 * This is used from inside {@link Formula} */
public class ConditionTreeNode {
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM, ****-***, (C) Copyright IBM Corp. 2005-2009 " + //$NON-NLS-0$
		"- All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-0$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-0$

	/** Node type for expressions in condition */
	public static final int TYPE_EXPRESSION = 0;
	/** Node type for comparison operations */
	public static final int TYPE_COMPARISON = 1;

	/** No operation */
	public final static int OP_NONE = -1;
	/** <code>==</code> equals */
	public final static int OP_EQ = 0;
	/** <code>!=</code> not equals */
	public final static int OP_NE = 1;
	/** <code>&lt;</code> less than */
	public final static int OP_LT = 2;
	/** <code>&gt;</code> greater than */
	public final static int OP_GT = 3;
	/** <code>&lt;=</code> less than or equal */
	public final static int OP_LE = 4;
	/** <code>&gt;=</code> greater than or equal */
	public final static int OP_GE = 5;
	/** <code>&&</code> logical AND */
	public final static int OP_AND = 6;
	/** <code>||</code> logical OR */
	public final static int OP_OR = 7;

	/** Node type: either TYPE_EXPRESSION or TYPE_COMPARISON */
	int type;
	/** Operator, OP_*, OP_NONE is to be used for TYPE_EXPRESSION */
	int operator;

	/** List of tokens in Reverse Polish Notation. Leaf node only, null for others. */
	List<Token> rpn;


	/**
	 * Children are set by the parser after construction and stay null on leaves.
	 */
	ConditionTreeNode leftChild = null;
	ConditionTreeNode rightChild = null;

	/**
	 * Leaf for one arithmetic side of a comparison; the token list is stored as given, not copied.
	 */
	ConditionTreeNode(List<Token> t) {
		type = TYPE_EXPRESSION;
		operator = OP_NONE;
		rpn = t;
	}

	/**
	 * Inner node for a comparison, && or ||; both children must be set before it is evaluated.
	 */
	ConditionTreeNode(int op) {
		type = TYPE_COMPARISON;
		operator = op;
		rpn = null;
	}

	/**
	 * Leaves are exactly the nodes built from a token list; computeNode stops its recursion on
	 * them.
	 */
	boolean isLeaf() {
		if (type == TYPE_EXPRESSION) return true;
		else return false;
	}
	
	public int getOperator() {
		return operator;
	}

	public List<Token> getRpn() {
		return rpn;
	}

	public ConditionTreeNode getLeftChild() {
		return leftChild;
	}

	public ConditionTreeNode getRightChild() {
		return rightChild;
	}
}
