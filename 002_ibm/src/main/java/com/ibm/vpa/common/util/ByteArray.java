/*
 * Represents the bytes from start (inclusive) to end (exclusive) of a shared array without copying
 * them. It parses that range as a number or splits it into whitespace-separated words. Sub-ranges
 * made during parsing and splitting share the same array. trim narrows the range of this object in
 * place.
 */
package com.ibm.vpa.common.util;

import com.ibm.vpa.common.nl.Messages;

public class ByteArray 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, ****-***, (C) Copyright Examplesoft Inc. 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
	private byte[]	data;
	private int		start;
	private int		end;
	
	
	public ByteArray(byte[] data, int start, int end) 
	{
		// Only the order of start and end is checked, not whether they lie within the array.
		if (start > end) 
		{
			throw new IllegalArgumentException(Messages.ByteArray_0 + start + ":" + end);
		}
		this.data	= data;
		this.start	= start;
		this.end	= end;
	}
	
	
	public String toString() 
	{
		return new String(data, start, end-start);
	}
	
	
	public byte byteAt(int index) 
	{
		return data[start+index];
	}
	
	
	/* Please note if the value is greater than float max, then INFINITY is returned */
	public float toFloat()
	{
		if(toString().equals("0"))
			return 0.0f;
		int dot = -1;
		for(int loop = start; loop < end; loop++)
		{
			// At the first E or e, the text is split into a mantissa and an exponent, each parsed
			// on its own; 1.5E2 gives 1.5 * 10^2 = 150.
			if(data[loop] == 'E' || data[loop] == 'e')
				return new ByteArray(data, start, loop).toFloat() * (float)Math.pow(10, new ByteArray(data, loop + 1, end).toInteger(10));
			else if(data[loop] == '.')
				dot = loop;
		}
		
		if(dot == -1)
			return toFloatInteger(10);
		
		// The integer and fraction digits are parsed separately; for -1.25 the integer part is -1
		// and the fraction is 25 / 10^2 = 0.25, and the leading minus gives -1 - 0.25 = -1.25.
		float integer = new ByteArray(data, start, dot).toFloatInteger(10);
		float floating = new ByteArray(data, dot + 1, end).toFloatInteger(10);
		floating = floating / (float)Math.pow(10, end - dot - 1);
		
		
		// The sign comes from the text, since an integer part of 0 carries none
		if(byteAt(0) != '-')
			return integer + floating;
		else
			return integer - floating;
	}
	
	
	public int toInteger(int radix)
	{ 
		
		int result = 0;
		boolean negative = false;
		int i=0, max = end-start;
		int digit;
		
		// Skip leading sign indication
		if (byteAt(0) == '-')
		{
			negative = true;
			i++;
		}
		
		if (i < max) 
		{
			digit = Character.digit((char)byteAt(i++), radix);
			// The value is built as a negative number and negated at the end, so the most negative
			// int still fits; 123 goes -1, -12, -123 and returns 123.
			result = -digit;
		}
		while  (i < max) 
		{
			digit = Character.digit((char)byteAt(i++), radix);
			result *= radix;
			result -= digit;
		}
		return negative ? result : -result;
	}
	
	
	public long toLong() 
	{
		long result = 0;
		boolean negative = false;
		int i=0, max = end-start;
		int digit;
		
		// Skip leading sign indication
		if (byteAt(0) == '-')
		{
			negative = true;
			i++;
		}
		
		if (i < max) 
		{
			digit = Character.digit((char)byteAt(i++), 10);
			result = -digit;
		}
		while  (i < max) 
		{
			digit = Character.digit((char)byteAt(i++), 10);
			result *= 10;
			result -= digit;
		}
		return negative ? result : -result;
	}
	
	
	private float toFloatInteger(int radix)
	{ 
		
		float result = 0;
		boolean negative = false;
		int i=0, max = end-start;
		int digit;
		
		// Skip leading sign indication
		if (byteAt(0) == '-')
		{
			negative = true;
			i++;
		}
		
		if (i < max) 
		{
			digit = Character.digit((char)byteAt(i++), radix);
			result = -digit;
		}
		while  (i < max) 
		{
			digit = Character.digit((char)byteAt(i++), radix);
			result *= radix;
			result -= digit;
		}
		return negative ? result : -result;
	}
	
	
	
	public void trim() 
	{
		// Only spaces are removed, not tabs, and the byte positions of this object are moved in
		// place.
		while (start < end && data[start] == ' ')
		{
			start++;
		}
		while (end > start && data[end-1] == ' ')
		{
			end--;
		}
	}
	
	public int length() {
		return end-start;
	}
	
	
	public ByteArray[] split(int count) 
	{
		trim();
		
		ByteArray[] result = new ByteArray[count];
		
		int 	id			= 0;
		// This local start shadows the field and marks where the current word begins; slots in
		// result beyond the words found stay null.
		int		start		= this.start;
		boolean inWord 		= true;
		boolean complete 	= true;
		
		for (int i = this.start; i < end; i++) 
		{
			if (inWord) 
			{
				if (data[i] == ' ' || data[i] == '\t') 
				{
					result[id] = new ByteArray(data, start, i);
					id++;
					inWord = false;
				}
			} 
			else 
			{
				if (data[i] != ' ' && data[i] != '\t') 
				{
					start = i;
					inWord = true;
				}
			}
			// Once count words are stored, the scan stops and any later text is dropped; splitting
			// a b c with count 2 gives a and b.
			if (id >= count) 
			{
				complete = false;
				break;
			}
		}
		if (complete) 
		{
			result[id] = new ByteArray(data, start, end);
		}
		return result;
	}
	


}
