package com.ibm.etools.iseries.dds.parser.tokens;

/**
 * Consumes nothing and returns the same EOF token on every call.
 */
public class FinishState implements State {
	public DdsToken processState(DdsTokenizer tokenizer) {
		return DdsToken.EOF;
	}

	/**
	 * Returns true if <code>nextChar</code> is an end-of-file indicator.
	 */
	public boolean isStartState(int nextChar) {
		return AbstractState.isEOF(nextChar);
	}
}
