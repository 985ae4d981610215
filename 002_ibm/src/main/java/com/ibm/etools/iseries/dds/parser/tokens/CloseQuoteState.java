package com.ibm.etools.iseries.dds.parser.tokens;

import java.io.IOException;

/**
 * Entered on the closing quote. The same quote again right after it, e.g. 'IT''S', goes back to
 * the quote state in the same token; anything else ends the token.
 */
public class CloseQuoteState extends AbstractState
{

	protected int	_startCharacter;

	@Override
	public boolean isStartState(int nextChar)
	{
		if (nextChar == '\'' || nextChar == '"') { return true; }
		return false;
	}

	@Override
	public void startState(DdsTokenizer tokenizer) throws IOException
	{
		_startCharacter = tokenizer.getReader().peek();
	}

	/**
	 * Only return a quote state if the next character is the same quote
	 * character that started this state; otherwise there is no next state.
	 */
	@Override
	public State nextState(int nextChar)
	{
		if (nextChar == _startCharacter)
		{
			return DdsTokenizer.getQuoteState();
		}
		else
		{
			return null;
		}
	}

	@Override
	public TokenType exitTokenType(String src)
	{
		// src holds the whole token, so a leading X or G sets the type.
		char c = src.charAt(0);
		if (c == 'X' || c == 'x')
		{
			return TokenType.TT_HEXADECIMAL_LITERAL;
		}
		else if (c == 'G' || c == 'g')
		{
			return TokenType.TT_GRAPHIC_LITERAL;
		}
		return TokenType.TT_QUOTED_LITERAL;
	}

	@Override
	protected boolean isTokenDelimiter(int c)
	{
		if (c != _startCharacter) { return true; }
		return false;
	}
}
