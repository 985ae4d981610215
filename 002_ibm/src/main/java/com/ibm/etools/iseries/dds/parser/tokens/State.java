package com.ibm.etools.iseries.dds.parser.tokens;

import java.io.IOException;

/**
 * One state of the tokenizer: it says whether a character starts it, and processes input from the
 * tokenizer's reader, returning a token or null when it hands over to another state.
 */
public interface State
{
	public boolean isStartState(int c);

	public DdsToken processState(DdsTokenizer tokenizer) throws IOException;
}
