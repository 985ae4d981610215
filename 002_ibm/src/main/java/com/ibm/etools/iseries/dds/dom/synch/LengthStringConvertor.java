package com.ibm.etools.iseries.dds.dom.synch;

import com.ibm.etools.iseries.dds.dom.DomPackage;
import com.ibm.etools.iseries.dds.dom.InheritedLength;
import com.ibm.etools.iseries.dds.dom.Length;
import com.ibm.etools.iseries.dds.util.DecimalPositionOutOfBoundException;
import com.ibm.etools.iseries.dds.util.LoggingHelper;
import com.ibm.etools.iseries.util.PaddedStringBuffer;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class to convert string representations of lengths containing length increments to either Length or
 * InheritedLength EObjects.
 */
public class LengthStringConvertor implements StringConvertor
{
	public final static String copyright = " © Copyright Acme Software 2003, 2006. All rights reserved.";
	static Logger _logger = Logger.getLogger(LengthStringConvertor.class.getName());
	
	private int _padToWidth;
	private IReferenceOverrideStatus _overrideStatus;

	public LengthStringConvertor(int padToWidth, IReferenceOverrideStatus overrideStatus) {
		super();	
		_padToWidth = padToWidth;
		_overrideStatus = overrideStatus;
	}
	public Object createFromString(String str)
	{
		return parseLength(str);
	}
	
	public String convertToString(Object obj) throws DecimalPositionOutOfBoundException
	{
		if (obj == null) {			
			// Background-referenced, don't write any length.
			_overrideStatus.setReferenceOverridden(false);
			StringBuffer buf = new StringBuffer(_padToWidth);
			// append copies characters 0 to _padToWidth of the blank literal, so the width must be
			// at most 5.
			buf.append("     ", 0, _padToWidth); //$NON-NLS-1$
			return buf.toString();
		}
		int length = ((Length) obj).getValue();
		
		if (obj instanceof InheritedLength) {
			_overrideStatus.setReferenceOverridden(true);
			int incr = ((InheritedLength)obj).getIncrement();
			// Negative increments keep the sign from toString and positive ones get a '+', e.g. 2
			// at width 5 gives "   +2". Zero gets no sign.
			String lengthAsString = Integer.toString(((InheritedLength)obj).getIncrement());
			if (incr > 0)
			{
				lengthAsString = "+".concat(lengthAsString);
			}
			PaddedStringBuffer lengthPSB = new PaddedStringBuffer(lengthAsString);
			lengthPSB.padLeft(' ', _padToWidth);
			return lengthPSB.toString();
		}
		else if (_overrideStatus.isReferencedValue())
		{
			// Not inherited length, but base is referenced (by increment), don't write any length.
			StringBuffer buf = new StringBuffer(_padToWidth);
			// A referenced base writes blanks and leaves the override flag as it is.
			buf.append("     ", 0, _padToWidth); //$NON-NLS-1$
			return buf.toString();
		}
		// Explicit length must be non-negative and fit in the padded width
		PaddedStringBuffer integerBuf = new PaddedStringBuffer(Integer.toString(length));
		// Rejects negative lengths and lengths too wide for the field, e.g. 123456 at width 5.
		if (length > -1 && integerBuf.length() <= _padToWidth)
		{
			_overrideStatus.setReferenceOverridden(true);
			integerBuf.padLeft(' ', _padToWidth);
			return integerBuf.toString();
		} 
		else
		{
			throw new DecimalPositionOutOfBoundException(
					"DDS7408", new String[] { Integer.toString(length) }); //$NON-NLS-1$
		}
	}
	
	/** 
	 * Converts the following types of lengths into Length EObjects.
	 * Inherited lengths (prefixed by a + or -)
	 * Explicit lengths
	 * @param paddedNumericString String encoding length information
	 * @return Length containing the parsed length. InheritedLength if one was specified explicitly, null if the 
	 * string is empty or cannot be converted to a Length EObject. 
	 */
	public static Length parseLength(String paddedNumericString)
	{
		Length result = DomPackage.eINSTANCE.getDomFactory().createLength();
		try{
			// A null argument is not caught, because only NumberFormatException is handled.
			String numericString = paddedNumericString.trim();
			// Empty Strings are illegal
			if (numericString.length() <= 0)
			{
				return null;
			}
			// Inherited length increment?
			char firstChar = numericString.charAt(0);
			// A leading sign marks an inherited increment. "-3" parses to -3 directly, and "+3"
			// drops the '+' to give 3.
			if (firstChar == '-' || firstChar == '+')
			{
				int increment;
				if (firstChar == '-')
					increment = Integer.parseInt(numericString);
				else // we have a +
					increment = Integer.parseInt(numericString.substring(1));
				result = DomPackage.eINSTANCE.getDomFactory().createInheritedLength(
						increment
				);
			}
			else {
				result = DomPackage.eINSTANCE.getDomFactory().createLength(Integer.parseInt(numericString));
			}
			
		} catch (NumberFormatException e){
			
			// Trace exceptions 
			if (_logger.isLoggable(Level.FINEST)) 
			{
				// Tracing happens only at FINEST; either way the failure is reported as null.
				_logger.log(LoggingHelper.createThrowableError(null, null, e, false));
			}
			// Decode error is sent back to calling parser 
			return null;
		}
		return result;
	}
}
