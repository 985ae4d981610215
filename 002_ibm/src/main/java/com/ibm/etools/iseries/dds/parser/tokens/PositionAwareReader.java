package com.ibm.etools.iseries.dds.parser.tokens;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * Tracks an offset as single-character reads minus unreads; only these two overrides move it.
 */
public class PositionAwareReader extends PushbackReader
{
	/**
	 * The current position in the string being tokenized.
	 */
	int	_currentPos	= 0;

	/**
	 * Create a new PositionAwareReader that is attached to rdr with
	 * <code>pushbackDepth</code> pushback buffer.
	 */
	public PositionAwareReader(Reader rdr, int pushbackDepth)
	{
		super(rdr, pushbackDepth);
	}

	public PositionAwareReader(Reader rdr)
	{
		// Uses PushbackReader's default pushback depth of one character.
		super(rdr);
	}

	/**
	 * Returns the current offset in the reader, starting from 0.
	 */
	public int getCurrentOffset()
	{
		return _currentPos;
	}

	/**
	 * {@inheritDoc}
	 */
	public int read() throws IOException
	{
		// Counts even the read that returns -1, so the matching unread(-1) restores the offset.
		_currentPos++;
		return super.read();
	}

	/**
	 * {@inheritDoc}
	 */
	public void unread(int c) throws IOException
	{
		_currentPos--;
		super.unread(c);
	}
}
