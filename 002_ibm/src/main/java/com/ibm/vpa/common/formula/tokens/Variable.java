package com.ibm.vpa.common.formula.tokens;

/**
 * A named operand of a formula, resolved by an IValueProvider.
 */
public class Variable extends Token {

	public String var;

	public Variable(String var) {
		this.var = var;
	}

	public String toString() {
		return var;
	}
}
