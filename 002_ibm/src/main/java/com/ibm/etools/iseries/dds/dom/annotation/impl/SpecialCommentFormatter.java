package com.ibm.etools.iseries.dds.dom.annotation.impl;

import com.ibm.etools.iseries.dds.dom.SpecialComment;
import com.ibm.etools.iseries.dds.dom.annotation.Annotation;
import com.ibm.etools.iseries.util.StringNL;

/**
 * Encapsulates the splitting of user Data on special comment lines.<br>
 * Special Comment lines have a fixed size (always 80 bytes) but depending on the
 * size of the Id and the leftside prefix will determine the maximum amount of data 
 * that will fit on each line.
 */
public class SpecialCommentFormatter implements ISpecialCommentFormatter
{
	public static final String copyright =
		"© Copyright IBM Corp 2007. All rights reserved."; //$NON-NLS-1$
	
	/** The data to be split - must be byte-o-fied first */
	protected StringNL _annotationData;
	
	/** length of comment id and parens */
	protected int _prefixLength;
	
	/** The parent special comment */
	protected SpecialComment _comment;

	/**
	 * c'tor
	 */
	public SpecialCommentFormatter(SpecialComment comment_, String annotationData_, Integer ccsid_)
	{
		initialize(comment_, annotationData_, ccsid_);
	}

	public SpecialCommentFormatter()
	{
		// no specific initialization
	}
	
	/**
	 * Split out a line by chopping off what won't fit
	 * @param isFirstLine_ is this the 1st time we're splitting out a line
	 * @return what will fit on the line for further processing
	 */
	public String splitOutLine(boolean isFirstLine_)
	{
        int dataLength = _annotationData.getByteLength(); // all data
		int maxDataLength = getDataLengthWithinLine(); // mid lines
        // Lengths are counted in bytes of the chosen CCSID, not in characters. Empty data still
        // counts as a last line and yields a lone " ".
        boolean isLastLine = dataLength <= getDataLengthWithinLastLine(maxDataLength, isFirstLine_);
        int substringLength = isLastLine ? 
        	dataLength : getDataLengthWithinContinuedLine(maxDataLength, isFirstLine_);
    	
    	// Copy the piece before removing it. The remaining data feeds the next call and
    	// hasMoreData.
    	String lineDataArea = _annotationData.substring(0, substringLength).toString();
    	removeSubstring(substringLength);
        return decorateLine(isFirstLine_, isLastLine, lineDataArea);    	
    }

	protected void removeSubstring(int substringLength)
	{
		_annotationData = _annotationData.delete(substringLength);
	}

	protected String decorateLine(boolean isFirstLine_, boolean isLastLine_, String lineDataArea_)
	{
		// A "+" marks a line that continues and a space marks the final line. This marker byte is
		// the extra 1 subtracted in getDataLengthWithinLine.
		return new StringBuilder(isLastLine_ ? " " : "+").append(lineDataArea_).toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/*
     * Is there more to parse or have we reached the end?
     */
	public boolean hasMoreData() 
	{
		if (_annotationData.getByteLength() > 0) 
			return true;           
		return false;
	}


	/**
	 * Compute data area length within the line, using the data length within the line
	 * (always the same) and the +/space prefix.
	 * @return length of data in the line
	 */
	protected int getDataLengthWithinLine()
	{
		// special comment lines are all 80 bytes long minus the length of the Id and parens and +/space prefix
		return 80 - (_prefixLength+1);
	}

	/**
	 * Get the length of a 'continued' line - but by default that's the same as a simple data line
	 * @param lineDataLength_ the length of data on a non end of special comment line
	 * @param isFirst_ is this the first line being processed
	 * @return the length of this particular line
	 */
	protected int getDataLengthWithinContinuedLine(int lineDataLength_, boolean isFirst_)
	{
		return lineDataLength_;
	}

    /**
     * Get the length of the last line - by default that's the same as a simple data line.
     * Subclasses may allow the last line to be shorter.
     * @param currentLineDataLength_ the length of data on a regular line
     * @param isFirst_ is this the first line being processed
     * @return the length of the last line
     */
    protected int getDataLengthWithinLastLine(int currentLineDataLength_, boolean isFirst_) 
    {
        return currentLineDataLength_;
    }

    public void initialize(SpecialComment comment_, String annotationData_, Integer ccsid)
    {
    	_comment = comment_;
    	Annotation annotation = (Annotation) comment_.eContainer();
		// The prefix is 9 plus the id length. A two-character id such as "TS" gives 11, leaving 80
		// - (11 + 1) = 68 data bytes per line.
		_prefixLength = 9+comment_.getId().length();
    	
		// get the ccsid
		int actual_ccsid = 0;
    	// The CCSID is the explicit argument if given, else the model's, else 37 when the
    	// annotation, its container or the model is null.
    	if (null != ccsid) {
			actual_ccsid = ccsid.intValue();
			this._annotationData = new StringNL(annotationData_, actual_ccsid);
    	}
    	else
    	{
			if (annotation != null && annotation.getAnnotationContainer()!= null) {
				if (annotation.getAnnotationContainer().getModel() != null) {
					actual_ccsid = annotation.getAnnotationContainer().getModel().getCcsid();
					this._annotationData = new StringNL(annotationData_, actual_ccsid);
				}
				else {
					this._annotationData = new StringNL(annotationData_, 37);
				}
			}
			else {
				this._annotationData = new StringNL(annotationData_, 37);
			}
		}
    }

	public String getTrimmedLine(String continuationLine_) 
	{
		// Drops a fixed 12 characters, which matches the prefix plus marker only for a
		// two-character id (9 + 2 + 1).
		return continuationLine_.substring(12);
	}
}
