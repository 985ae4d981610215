package com.ibm.etools.iseries.util;

/**
 * A string buffer that can be padded with a character to a length, on the left or the right.
 */
public class PaddedStringBuffer
{
	private StringBuffer	_buffer;

	public PaddedStringBuffer(String s)
	{
		_buffer = new StringBuffer(s);
	}

	public int length()
	{
		return _buffer.length();
	}

	/**
	 * Appends <code>c</code> until the buffer is <code>length</code> characters long.
	 */
	public void padRight(char c, int length)
	{
		while (_buffer.length() < length)
			_buffer.append(c);
	}

	/**
	 * Inserts <code>c</code> at the start until the buffer is <code>length</code> characters long.
	 */
	public void padLeft(char c, int length)
	{
		while (_buffer.length() < length)
			_buffer.insert(0, c);
	}

	/**
	 * Returns the buffer itself, so changes to it change this object.
	 */
	public StringBuffer toStringBuffer()
	{
		return _buffer;
	}

	@Override
	public String toString()
	{
		return _buffer.toString();
	}
}
