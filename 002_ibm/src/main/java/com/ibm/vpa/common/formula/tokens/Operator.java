package com.ibm.vpa.common.formula.tokens;

/**
 * An arithmetic operator of a formula: one of + - * / %.
 */
public class Operator extends Token {

	public char op;

	public Operator(char op) {
		this.op = op;
	}

	public String toString() {
		return String.valueOf(op);
	}
}
