package com.ibm.etools.multicore.plie.exception;

/**
 * Parse exception for the XML parser
 * 
 */
public class XMLParseException extends Exception
{
	private static final long serialVersionUID = -7284139780841534687L;
	/**
	 * Keeps only the message; no cause is chained.
	 */
	public XMLParseException(String msg) { super(msg); }
}
