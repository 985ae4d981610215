package com.ibm.etools.iseries.dds.parser.tokens;

import java.io.IOException;
import java.util.Vector;

/**
 * This class is used to contain a set of Dds tokens transformed from a string,
 * so they can be set up as an assembly for parsing.
 */
class TokenSequence
{

	protected DdsToken[]	_tokens;

	/**
	 * Create a new TokenSequence object with the set of tokens provided.
	 */
	public TokenSequence(DdsToken[] tokens)
	{
		// Keeps the caller's array itself, so later changes to it show through.
		_tokens = tokens;
	}

	/**
	 * Create a new TokenSequence object with the set of tokens reported by
	 * <code>tokenizer</code>.
	 */
	public TokenSequence(DdsTokenizer tokenizer)
	{
		// Drains the tokenizer at once; the EOF token ends the loop and is not stored, so empty
		// input gives a zero-length array.
		Vector<DdsToken> v = new Vector<DdsToken>();
		try
		{
			DdsToken t = tokenizer.nextToken();
			while (t.isEOF() == false)
			{
				v.addElement(t);
				t = tokenizer.nextToken();
			}
		}
		catch (IOException e)
		{
			// Rethrown as an unchecked Error so the constructor declares no IOException.
			throw new InternalError("IOException tokenizing string." + e.toString());
		}
		_tokens = new DdsToken[v.size()];
		v.copyInto(_tokens);
	}

	/**
	 * Returns the number of tokens currently held by the object.
	 */
	public int length()
	{
		return _tokens.length;
	}

	/**
	 * Returns the token at position <code>i</code> in the token sequence.
	 */
	public DdsToken tokenAt(int i)
	{
		// No bounds check: an out-of-range index throws ArrayIndexOutOfBoundsException.
		return _tokens[i];
	}

	/**
	 * Returns a single string containing all the tokens with a single space
	 * delimiter.
	 */
	@Override
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < _tokens.length; i++)
		{
			if (i > 0)
			{
				s.append(" ");
			}
			s.append(_tokens[i].toString());
		}
		return s.toString();
	}
}
