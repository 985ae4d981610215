package com.ibm.etools.iseries.dds.parser.tokens;

import com.ibm.etools.iseries.parse.Assembly;

/**
 * This class allows the tokens from the tokenizer to be used by grammars. It
 * is a layer over the tokenizer to allow tokens to be consumed. Note that the
 * tokenizer is fully consumed by this object right away.
 */
public class TokenAssembly extends Assembly
{
	/**
	 * The tokens to be parsed.
	 */
	protected TokenSequence	_tokens;

	/**
	 * Create a new TokenAssembly object from the sequence of tokens.
	 */
	public TokenAssembly(TokenSequence t)
	{
		_tokens = t;
	}

	public TokenAssembly(DdsTokenizer t)
	{
		this(new TokenSequence(t));
	}

	@Override
	public String defaultDelimiter()
	{
		return "/";
	}

	/**
	 * Returns the consumed tokens. The tokens will have <code>delimiter</code>
	 * inserted between them.
	 */
	@Override
	public String consumed(String delimiter)
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < elementsConsumed(); i++)
		{
			if (i > 0)
			{
				s.append(delimiter);
			}
			// Appends each token's toString(), the multi-line <ddsToken> form, not its source
			// text.
			s.append(_tokens.tokenAt(i));
		}
		return s.toString();
	}

	/**
	 * Returns the remainder of the tokens that have not been consumed. The
	 * tokens will have <code>delimiter</code> inserted between them.
	 */
	@Override
	public String remainder(String delimiter)
	{
		StringBuffer s = new StringBuffer();
		for (int i = elementsConsumed(); i < _tokens.length(); i++)
		{
			// The delimiter goes only between tokens, not before the first remaining one.
			if (i > elementsConsumed())
			{
				s.append(delimiter);
			}
			s.append(_tokens.tokenAt(i));
		}
		return s.toString();
	}

	@Override
	public int length()
	{
		return _tokens.length();
	}

	@Override
	public Object peek()
	{
		// Returns null past the end instead of failing.
		if (_index < _tokens.length())
		{
			return _tokens.tokenAt(_index);
		}
		else
		return null;
	}

	@Override
	public Object nextElement()
	{
		// No bounds check: past the end this throws ArrayIndexOutOfBoundsException, so check peek
		// or length first.
		return _tokens.tokenAt(_index++);
	}
}
