/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.services.clientserver.messages.SystemMessage (not
 * served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.services.clientserver.messages;

/**
 * A message: an id, an indicator (C completion, I information, W warning, E error, Q question), a
 * first-level text and details. Substitution fills the variables %1, %2, ... of both texts.
 */
public class SystemMessage
{
	protected String _id;
	protected char _indicator;
	protected String _levelOne;
	protected String _levelTwo;

	public SystemMessage(String id, char indicator, String levelOne, String levelTwo)
	{
		_id = id;
		_indicator = indicator;
		_levelOne = levelOne;
		_levelTwo = levelTwo;
	}

	/** The id followed by the indicator, e.g. RSLG0603W. */
	public String getFullMessageID()
	{
		return _id + _indicator;
	}

	public String getLevelOneText()
	{
		return _levelOne;
	}

	public String getLevelTwoText()
	{
		return _levelTwo;
	}

	public char getIndicator()
	{
		return _indicator;
	}

	public void setIndicator(char indicator)
	{
		_indicator = indicator;
	}

	public SystemMessage makeSubstitution(Object sub1, Object sub2)
	{
		return makeSubstitution(new Object[] { sub1, sub2 });
	}

	/** Replaces %1 with the first value, %2 with the second, ... in both texts. */
	public SystemMessage makeSubstitution(Object[] subs)
	{
		for (int i = subs.length; i >= 1; i--)
		{
			String value = String.valueOf(subs[i - 1]);
			_levelOne = _levelOne == null ? null : _levelOne.replace("%" + i, value);
			_levelTwo = _levelTwo == null ? null : _levelTwo.replace("%" + i, value);
		}
		return this;
	}

	public String toString()
	{
		return getFullMessageID() + " " + _levelOne;
	}
}
