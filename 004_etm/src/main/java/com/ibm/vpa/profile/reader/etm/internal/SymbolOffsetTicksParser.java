package com.ibm.vpa.profile.reader.etm.internal;

import com.ibm.vpa.common.util.IndexedList;
import com.ibm.vpa.profile.core.model.DataReference;
import com.ibm.vpa.profile.core.model.ProfileModel;
import com.ibm.vpa.profile.core.model.SymbolOffsetBarrel;
import com.ibm.vpa.profile.core.model.SymbolOffsetTicks;
import com.ibm.vpa.profile.core.readers.IProfileReader;
import com.ibm.vpa.profile.core.readers.ISymbolOffsetTicksParser;
import com.ibm.vpa.profile.core.readers.ProfileReadException;
import com.ibm.vpa.profile.core.util.XMLUtils;
import com.ibm.vpa.profile.reader.etm.ETMProfileReaderUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * Parser class to parse a range of data as SymbolOffsetTicks object
 */
public class SymbolOffsetTicksParser implements ISymbolOffsetTicksParser {
    // Attributes names used in parsing various nodes
    static final String ATTR_OFFSET = "offset"+"=\""; //$NON-NLS-1$ //$NON-NLS-2$
    static final String ATTR_DATAREFS = "dataRefs"+"=\""; //$NON-NLS-1$ //$NON-NLS-2$
    
    // The profile reader used for reading the file content
    private IProfileReader reader;
    private ProfileModel profile;
    
    /**
     * Constructor
     * @param reader Readed used to get the content
     * @param profile ProfileModel to which this parser belongs
     */
    public SymbolOffsetTicksParser(IProfileReader reader, ProfileModel profile) {
        this.reader = reader;
        this.profile = profile;
    }
    
    /**
     * Parse the symbol offsetticks and store it into barrel. The ranges required
     *   are available from barrel. 
     *   
     * @param barrel barrel object to store the offsetticks. The offset and length based
     * value needs to be available in this object
     * @throws ProfileReadException
     */
	public void parseSymbolOffsetTicks(SymbolOffsetBarrel barrel) throws ProfileReadException {
	    long offset = barrel.getOffset();
	    int size = barrel.getLength();
		// A negative offset or zero length leaves the barrel untouched; offset zero is still read.
		if (offset < 0 || size == 0) return;

		List<SymbolOffsetTicks> offsetTicks = new ArrayList<SymbolOffsetTicks>();
		String raw = reader.readRawContent(offset, size);

		// Offset ticks are always read in the compact line form here.
		ETMProfileReaderUtils.parseSymbolCompactOffsetTicks(offsetTicks, raw, profile.getNativeCounterCount());

		barrel.setOffsetTicks(offsetTicks);
	}

	/**
	 * Parse the data references and store it into barrel.
	 * The caller needs to set the range into the barrel object.
	 *  
	 * @param barrel
	 * @throws ProfileReadException
	 */
	public void parseDataReferences(SymbolOffsetBarrel barrel) throws ProfileReadException {
	    long offset = barrel.getOffset();
	    int size = barrel.getLength();
	    if (offset < 0 || size == 0) return;
	    
	    
	    String raw = reader.readRawContent(offset, size);
	    
		int index = -1;
		long instOffset = 0;

        // Starting the search after the list tag keeps "<OffsetTicksList>" from being taken as an
        // element.
        index = raw.indexOf("<OffsetTicksList>", index + 1); //$NON-NLS-1$        
		do {
		    // Each <OffsetTicks element must carry an offset, hex with or without "0x", and a
		    // dataRefs attribute. Parsing throws if either one is missing.
		    index = raw.indexOf("<OffsetTicks", index + 1); //$NON-NLS-1$
		    if (index >= 0) {
		    	String line = substringToEndOfTag(raw, index);
		    	String temp = XMLUtils.getAttribute(line, 0, ATTR_OFFSET, "OffsetTicks"); //$NON-NLS-1$
		        if (temp != null && temp.startsWith("0x")) //$NON-NLS-1$
		        	temp = temp.substring(2);
		        instOffset = Long.valueOf(temp, 16);
		        temp = XMLUtils.getAttribute(line, 0, ATTR_DATAREFS, "OffsetTicks"); //$NON-NLS-1$
		        IndexedList<String, DataReference> refs = ETMProfileReaderUtils.parseDataRefString(temp, instOffset);
	    		barrel.getDataRefs().addAll(refs.getList());
		    }
		} while (index >= 0);

		// The same text is then scanned for compact "0x..[..][..]" lines, and both forms append to
		// the same list. Element lines start with '<' and never match that pattern, so no
		// reference is added twice.
		ETMProfileReaderUtils.parseDataReferences(barrel, raw);
	}		

	/**
	 * Get the substring of raw from index to the end of the next tag ('>')
	 * e.g substringToEndOfTag("abcd&gt;ef&gt;gh", 2) returns "cd&gt;"
	 * @param raw input raw data from which to take the substring
	 * @param startIndex First index from which to get the substring.
	 * @return the substring to end of the next tag 
	 */
    private String substringToEndOfTag(String raw, int startIndex) {
        // If no '>' follows startIndex, the whole raw text is returned rather than a substring.
        String ret = raw;
        int index = raw.indexOf(">", startIndex); //$NON-NLS-1$
        if (index > 0)
            ret = raw.substring(startIndex, index+1);
        return ret;
    }
}
