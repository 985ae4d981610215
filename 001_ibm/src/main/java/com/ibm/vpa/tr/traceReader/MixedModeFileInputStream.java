package com.ibm.vpa.tr.traceReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

/**
 * Provides data from a binary file that may be interpreted either as bytes or as
 * ASCII or EBCDIC characters.  It is therefore OK to mix readLine(), readByte()
 * and readChar()
 *
 */
public class MixedModeFileInputStream 
{
	
	/**
	 * Copyright message
	 */
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp, " +
		"(C) Copyright Example Corp. 2005-2006 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Each refill reads at most this many bytes, so a line or value may span two chunks.
	 */
	private static final  int BUFF_SIZE = 1024 * 4;
	private byte [] byteBuffer = new byte[BUFF_SIZE];
	/**
	 * Mirrors byteBuffer one position per byte; bytes 0x80 to 0xFF become chars 0x80 to 0xFF.
	 */
	private char [] charBuffer = new char[BUFF_SIZE];
	private int nextAvailable = 0;
	/**
	 * Unread bytes are byteBuffer[nextAvailable .. lastAvailable-1]. A value of -1 means nothing
	 * is buffered, which forces a refill on the next read.
	 */
	private int lastAvailable = -1;
	private RandomAccessFile raf = null;
	/**
	 * Taken once at open and never refreshed. length() asks the file each time instead.
	 */
	long len;
	private boolean atEOF = false;
	
	static final String CRLF = "\r\n";
	/**
	 * Uses the platform default charset, so these bytes tell readLine whether the platform is
	 * ASCII-like or EBCDIC.
	 */
	static final byte [] CRLF_BYTES = CRLF.getBytes(); 
	static final byte CR_BYTE = CRLF_BYTES[0];
	static final byte LF_BYTE = CRLF_BYTES[1];
	static final char CR_CHAR = (char) CR_BYTE;
	static final char LF_CHAR = (char)LF_BYTE;
	static boolean checkedEncoding = false;
	static final int ASCII = 1;
	static final int EBCDIC = 2;
	
	static int encoding = ASCII;
	
	
	
	/**
	 * Constructs the MixedModeFileInputStream from a file name and mode, just
	 * like a RandomAccessFile
	 * @param name filename
	 * @param mode just like the mode in RandomAccessFile
	 * @throws FileNotFoundException 
	 * @throws IOException
	 */
	public MixedModeFileInputStream(String name, String mode)
		throws FileNotFoundException, IOException
	{
		raf = new RandomAccessFile(name, mode);
		len = raf.length();
	}
	
	/**
	 * Constructs the MixedModeFileInputStream from a file and mode, just like a
	 * RandomAccessFile
	 * @param file the file
	 * @param mode just like RandomAccessFile mode
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public MixedModeFileInputStream(File file, String mode)
	throws FileNotFoundException, IOException
	{
		raf = new RandomAccessFile(file, mode);
		nextAvailable = 0;
		len = raf.length();
	}
	
	void readChunk()
	{	
		try
		{
			// Returns -1 at end of file. The loop below is then skipped and atEOF is set.
			lastAvailable = raf.read(byteBuffer, 0, BUFF_SIZE);
			nextAvailable = 0;
			
			for (int i = 0; i < lastAvailable; i++)
			{
				charBuffer[i] = (char) (byteBuffer[i] & 0xFF);
			}
			
			if (lastAvailable <= 0)
			{
				atEOF = true;
			}
		}
		catch (IOException e)
		{
			// A read failure is reported only as end of file.
			atEOF = true;
		}
	}

	
	/**
	 * Presents the next character in the input stream, if it exists, without
	 * advancing the file pointer.  Returns 0 if there is none.
	 * @return the next character in the input stream or 0 if there is none.
	 */
	public char peekChar()
	{
		if (nextAvailable >= lastAvailable)
		{
			readChunk();
			
			if (atEOF)
			{
				return 0;
			}
		}
		
		return charBuffer[nextAvailable];
	}
	
	/**
	 * Reads a character and advances the file pointer.  Returns 0 if
	 * no more characters are available.  NOTE: If the file contains
	 * binary data, then a read character may not really represent
	 * a character.  See readByte()
	 * 
	 * @return a character at the current file pointer, or 0 if there are
	 * no more characters available
	 */
	public char readChar()
	{
		if (nextAvailable >= lastAvailable)
		{
			readChunk();
			
			if (atEOF)
			{
				return 0;
			}
		}
		
		char c = charBuffer[nextAvailable];
		nextAvailable++;
		
		return c;
	}

	/**
	 * Reads a byte at the current file pointer and advances the file pointer.
	 * Returns 0 if past the end of the file.
	 * @return a byte at the current file pointer, or 0 if no more characters
	 * are available
	 */
	public byte readByte()
	{
		if (nextAvailable >= lastAvailable)
		{
			readChunk();
			
			if (atEOF)
			{
				return 0;
			}
		}
		
		byte b = byteBuffer[nextAvailable];
		nextAvailable++;
		
		return b;
	}
	
	/**
	 * Reads a line of text starting at the current file position.
	 * Leaves the file pointer at the start of the next line of text.
	 * @return the line of text or null if there are no more lines in the 
	 * file
	 */
	public String readLine()
	{
		
		if (! checkedEncoding)
		{
			// Holds only when the default charset encodes CR and LF as in ASCII. Otherwise lines
			// are decoded as EBCDIC.
			if (CR_CHAR == '\r' && LF_CHAR == '\n')
			{
				encoding = ASCII;
			}
			else
			{
				encoding = EBCDIC;
			}
		}
		
		StringBuffer sb = new StringBuffer();
		boolean lineEnded = false;
		
		if (encoding == ASCII)
		{
			int start = nextAvailable;
			boolean gotEOL = false;
	
			while (! gotEOL && ! atEOF)
			{
				for (int i = start; i < lastAvailable && ! gotEOL; i++)
				{
					if (charBuffer[i] == CR_BYTE || charBuffer[i] == LF_BYTE)
					{
						sb.append(charBuffer, start, i - start);
						// Set before peekChar so the peek sees the byte after the terminator. If
						// the CR was the last byte in the chunk, the peek refills the buffer.
						nextAvailable = i + 1;
						gotEOL = lineEnded = true;
						
						if (charBuffer[i] == CR_BYTE)
						{
							// A CR followed by LF is consumed as one terminator, even across a
							// chunk boundary.
							if (peekChar() == LF_BYTE)
								readChar();
						}
					}
				}
				
				// After a read that hit end of file, lastAvailable is -1. Appending then would use
				// a negative length.
				if (! gotEOL && lastAvailable >= 0 )
				{
					sb.append(charBuffer, start, lastAvailable - start);
				}
				
				if (! gotEOL)
				{
					// The refilled chunk starts at index 0, not at the old nextAvailable.
					start = 0;
					readChunk();
				}
			}
		}
		else // EBCDIC
		{
			int start = nextAvailable;
			boolean gotEOL = false;
	
			while (! gotEOL && ! atEOF)
			{
				for (int i = start; i < lastAvailable && ! gotEOL; i++)
				{
					if (charBuffer[i] == CR_BYTE || charBuffer[i] == LF_BYTE)
					{
						try
						{
							// Decodes the raw bytes with the Cp037 code page. Line ends are still
							// found by comparing against the platform CR/LF bytes.
							sb.append(new String(byteBuffer, start, i - start, "Cp037"));
						}
						catch (UnsupportedEncodingException e)
						{
							e.printStackTrace(); // Should not happen
						}
						nextAvailable = i + 1;
						gotEOL = lineEnded = true;
						
						if (charBuffer[i] == CR_BYTE)
						{
							if (peekChar() == LF_BYTE)
								readChar();
						}
					}
				}
				
				if (! gotEOL && lastAvailable >= 0 )
				{
					try
					{
						sb.append(new String(byteBuffer, start, lastAvailable - start, "Cp037"));
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace(); // Should not happen
					}
				}
				
				if (! gotEOL)
				{
					start = 0;
					readChunk();
				}
			}

		}
		
		// Only end of file gives null; an empty line gives "".
		if (sb.length() > 0 || lineEnded)
		{
			return sb.toString();
		}
		else
		{
			return null;
		}
	}
	

	/**
	 * Returns the current file read position
	 * @return the current file read position
	 * @throws IOException
	 */
	public long getFilePointer() throws IOException
	{
		// No buffered data yet (fresh stream, after seek or at end of file)
		if (lastAvailable < 0)
		{
			return raf.getFilePointer();
		}
		// The RandomAccessFile pointer sits past the whole buffered chunk. For a 4096-byte chunk
		// read from 0 with nextAvailable 100, this gives 4096 - (4096 - 100) = 100.
		return raf.getFilePointer() - (lastAvailable - nextAvailable);
	}
	
    /**
     * Returns the length in bytes of the file
     * @return the length in bytes of the file
     * @throws IOException
     */
    public long length() throws IOException
    {
    	return raf.length();
    }

    /**
     * Moves the file pointer to a new location in the file
     * @param pos the new location in the file
     * @throws IOException
     */
	public void seek(long pos)
    throws IOException
    {
    	// Drops the buffered chunk so bytes from the old position are never returned.
    	lastAvailable = -1;
    	nextAvailable = 0;
    	atEOF = false;
		raf.seek(pos);
    }

    /**
     * closes the file
     * @throws IOException
     */
    public void close() throws IOException
    {
    	raf.close();
    }
	
	
	/**
	 * Reads a single character from the file.  Returns  an int for
	 * compatibility with RandomAccessFile
	 * @return a single character or 0 if end of file
	 */
	public int read()
	throws IOException
	{
		// Returns 0 at end of file, not -1 as RandomAccessFile does.
		return readChar();
	}

	/**
	 * @return read an integer (4 bytes), or 0 if fewer than 4 bytes are left
	 */
	public int readInt()
	{
		byte [] bytes = privateReadBytes(4);		
		if (bytes == null)
			return 0;
		// Big-endian. Bytes 00 00 01 02 give 258.
		return ((bytes[0] & 0xFF) << 24) |
				((bytes[1] & 0xFF) << 16) |
				((bytes[2] & 0xFF) << 8) |
				(bytes[3] & 0xFF);
	}
	
	/**
	 * @return a short integer (2 bytes), or 0 if fewer than 2 bytes are left
	 */
	public short readShort()
	{
		byte [] bytes = privateReadBytes(2);		
		if (bytes == null)
			return 0;
		// bytes[0] is left unmasked. Its sign extension lands in the bits the short cast keeps, so
		// FF 80 gives -128.
		return (short) ((bytes[0] << 8) |
				(bytes[1] & 0xFF));
	}
	
	/**
	 * @return a long integer (8 bytes), or 0 if fewer than 8 bytes are left
	 */
	public long readLong()
	{
		byte [] bytes = privateReadBytes(8);		
		if (bytes == null)
			return 0;
		return ((long)(bytes[0] & 0xFF) << 56) |
				((long)(bytes[1] & 0xFF) << 48) |
				((long)(bytes[2] & 0xFF) << 40) |
				((long)(bytes[3] & 0xFF) << 32) |
				((long)(bytes[4] & 0xFF) << 24) |
				((long)(bytes[5] & 0xFF) << 16) |
				((long)(bytes[6] & 0xFF) << 8) |
				(long)(bytes[7] & 0xFF);
	}
	
	/**
	 * Reads as many bytes as possible to fill the buffer
	 * @return the number of bytes actually read
	 * @param bytes the buffer
	 */
	public int read(byte[] bytes)
	{
		return read(bytes, 0, bytes.length);
	}
	
	/**
	 * Reads a specified number of bytes into a buffer
	 * @param len the number of bytes to read
	 * @return a buffer containing the bytes or null if the bytes
	 * could not be read.
	 */
	private byte [] privateReadBytes(int len)
	{
		byte [] retVal = new byte[len];
		
		if (read(retVal) == len)
		{
			return retVal;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Skips bytes in the file
	 * @param len the number of bytes to skip
	 */
	public void skipBytes(int len)
	{
		int retVal = 0;
    	
		// The fast path applies only when len is strictly less than the buffered bytes left.
		// Otherwise the loop below skips across refills until len bytes are passed or end of file.
		if (len < lastAvailable - nextAvailable)
		{
			nextAvailable = nextAvailable + len;
			return;
		}
		
		int startFrom = len;
		
		while (startFrom > 0 && ! atEOF)
		{
			for (int i = nextAvailable; i < lastAvailable && startFrom > 0; i++)
			{
				startFrom--;
				nextAvailable++;
				retVal++;
			}
			
	    	if (startFrom > 0 && ! atEOF)
	    	{
	    		readChunk();
	    	}
		}

	}
	
	/**
	 * Reads a specified number of bytes into a buffer, starting at the
	 * specified location
	 * @param len the number of bytes to read
	 * @return the number of bytes actually read
	 */
	public int read(byte [] buff, int start, int len)
	{
		int retVal = 0;

	
		// Strictly less, so the copy cannot run past the buffered bytes.
		if (len < lastAvailable - nextAvailable)
		{
			int buffStart = start;
			
			while (retVal < len)
			{
				buff[buffStart] = byteBuffer[nextAvailable];
				retVal++;
				buffStart++;
				nextAvailable++;
			}
			
			return retVal;
		}
		
		
		int startFrom = len;
		int buffStart = start;
		
		while (startFrom > 0 && ! atEOF)
		{
			// i only bounds the count. Bytes are copied from nextAvailable, which advances
			// alongside it.
			for (int i = nextAvailable; i < lastAvailable && startFrom > 0; i++)
			{
				buff[buffStart] = byteBuffer[nextAvailable];
				buffStart++;
				startFrom--;
				nextAvailable++;
				retVal++;
			}
			
	    	if (startFrom > 0 && ! atEOF)
	    	{
	    		readChunk();
	    	}
		}

		// Less than len when end of file is reached first.
		return retVal;
	}

	public boolean atEOF()
	{
		return atEOF;
	}
}
