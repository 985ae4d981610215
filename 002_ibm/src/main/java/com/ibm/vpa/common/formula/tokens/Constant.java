package com.ibm.vpa.common.formula.tokens;

/**
 * A number in a compiled formula: a literal or an intermediate result.
 */
public class Constant extends Token {

	public double value;

	public Constant(double value) {
		this.value = value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
