/*
 * Reads lines of raw bytes from an InputStream through its own buffer, copying each line into an
 * array the caller supplies and returning its length without the terminator. A line may end in \n,
 * \r or \r\n. A leading UTF-8 byte order mark is skipped. position counts every byte consumed,
 * including the mark and the terminators.
 */
package com.ibm.vpa.common.util;

import com.ibm.vpa.common.nl.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class ByteArrayBufferedReader 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, ****-***, (C) Copyright Examplesoft Inc. 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	
    // BOM - Byte Order Mark - UTF-8 (EF BB BF)
	private static final byte[] UTF8_HEADER = {(byte)0xEF, (byte)0xBB, (byte)0xBF};
	
    private final byte bytesOfSlashR;
    private final byte bytesOfSlashN;
    private InputStream in;
    private byte cb[];
    private int nChars;
    private int nextChar;
    private long position;
    private boolean utf8HeaderChecked = false;


    
    public ByteArrayBufferedReader(InputStream in, int sz) 
    { 
    	this(in,sz,"ISO-8859-1"); 
    }

    
    public ByteArrayBufferedReader(InputStream in, int sz, String encoding)
    {
	if (sz <= 0)
	    throw new IllegalArgumentException("Buffer size <= 0");
	this.in = in;
	cb = new byte[sz];
	nChars = 0;
	nextChar = 0;
	position = 0;

	try
	{
	    // Only the first byte of each terminator in the chosen encoding is kept, so line ends are
	    // compared as single bytes.
	    bytesOfSlashR = "\r".getBytes(encoding)[0];
	    bytesOfSlashN = "\n".getBytes(encoding)[0];
	}
	catch(UnsupportedEncodingException uee)
	{
	    throw new IllegalArgumentException(Messages.ByteArrayBufferedReader_4);
	}
    }


    private void fill() throws IOException
    {
	int dst = 0;
	int n;
	do
	{
	    // Each refill reads into the buffer from index 0, and it runs only once the earlier bytes
	    // have been consumed. A read of zero bytes is retried. End of stream leaves nChars and
	    // nextChar unchanged, so callers still see nextChar >= nChars.
	    n = in.read(cb,dst,cb.length - dst);
	} while (n == 0);
	if (n > 0)
	{
	    nChars = dst + n;
	    nextChar = dst;
	}
    }


	public int readLine(byte[] line) throws IOException
    {
		int lineLength = 0;
		
		while(true)
		{
			if (nextChar >= nChars)
				fill();

			if(nextChar >= nChars)
		    {
		    	// At end of stream, a last line with no terminator is still returned; -1 means
		    	// nothing was read.
		    	if(lineLength > 0)
		    		return lineLength;
		    	else
		    		return -1;
		    }
			
			if (!utf8HeaderChecked)
			{
				// Checked only once, against the first filled buffer.
				if ((cb[0] == UTF8_HEADER[0]) && (cb[1] == UTF8_HEADER[1]) && (cb[2] == UTF8_HEADER[2]))
				{
					nextChar += UTF8_HEADER.length;
					position += UTF8_HEADER.length;
				}
					
				utf8HeaderChecked = true;
			}
		
			boolean eol = false;
			byte c = 0;
			int i;
	
			for (i = nextChar; i < nChars; i++)
			{
			    c = cb[i];
			    if  ((c == bytesOfSlashN) || (c == bytesOfSlashR))
				{
					eol = true;
					break;
				}
			}
	
			int startChar = nextChar;
			position += (i - nextChar);
			nextChar = i;
	
			if (eol)
			{
				// The line array must have room for the whole line, or arraycopy throws.
				System.arraycopy(cb, startChar, line, lineLength, i - startChar);
				lineLength += i - startChar;
		
			    nextChar++;	/* skip the EOL */
			    position++;
		
			    /* Did we see StringEOL due to \r\n pair ? */
    	        if (c == bytesOfSlashR)
    	        {
    	        	// A \r at the end of the buffer forces a refill, so a \n at the start of the
    	        	// next chunk still counts as part of the same terminator; ab\r\n advances
    	        	// position by 4 and returns 2.
    	        	if (nextChar >= nChars)
    		        	fill();
    
    		        if  (nextChar < nChars && cb[nextChar] == bytesOfSlashN)
    		    	{
    			    	nextChar++;	/* skip a Windows OS EOL */
    					position++;
    		    	}
    		
    	        }
		    
    	        if(nextChar >= nChars)
    	        	fill();
			
			    if(nextChar >= nChars)
			    	return lineLength;
			    else
			    	return lineLength;
			
			}
			else
			{
				// No terminator in this buffer, so the partial line is kept and the loop refills.
				System.arraycopy(cb, startChar, line, lineLength, i - startChar);
				lineLength += i - startChar;
			}

    	}
    }

    
	public ByteArray readByteArrayLine(byte[] line) throws IOException
    {
    	int len = readLine(line);
    	// The returned ByteArray views the caller's array, so the next read overwrites its
    	// contents.
    	if(len >= 0)
    		return new ByteArray(line, 0, len);
    	else
    		return null;
    }

    
    public void close() throws IOException
    {
	if (in == null)
	    return;
	in.close();
	in = null;
	cb = null;
    }


    public long getPosition()
    {
	return position;
    }

}
