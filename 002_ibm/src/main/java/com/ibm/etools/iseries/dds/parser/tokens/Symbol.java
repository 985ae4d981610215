package com.ibm.etools.iseries.dds.parser.tokens;

import com.ibm.etools.iseries.parse.Terminal;

import java.util.Vector;

/**
 * This class is used by grammars to represent an arbitrary symbol in the
 * grammar that happens to be a special character like '/' or '('.
 */
public class Symbol extends Terminal
{

	/**
	 * The only symbol this can match.
	 */
	protected String	_expectedSymbol;

	/**
	 * Create a new Symbol object that will match the character <code>c</code>.
	 */
	public Symbol(char c)
	{
		// Delegates to the String constructor, so Symbol('(') and Symbol("(") match the same
		// tokens.
		this(String.valueOf(c));
	}

	/**
	 * Create a new Symbol object that will match the string <code>s</code>.
	 */
	public Symbol(String s)
	{
		_expectedSymbol = s;
	}

	/**
	 * Checks to see if the token object contains the same symbol as the
	 * expected symbol.
	 */
	@Override
	public boolean qualifies(Object o)
	{
		if (o instanceof DdsToken)
		{
			DdsToken t = (DdsToken) o;
			// Both the symbol type and the text must match; the text comparison is case-sensitive.
			if (t.isSymbol() && t.getStringValue().equals(_expectedSymbol))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		return false;
	}

	/**
	 * Just returns the character we are looking for. Used for error messages.
	 */
	@Override
	public String unvisitedString(Vector<Object> v)
	{
		return _expectedSymbol;
	}
}
