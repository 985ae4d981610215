package com.ibm.vpa.tr.traceReader;

/**
 * A symbol of a JIT module. It differs from Symbol only in its XML tag.
 */
public class JITSymbol extends Symbol {

	public String shortName() {
		return "JITSymbol";
	}
}
