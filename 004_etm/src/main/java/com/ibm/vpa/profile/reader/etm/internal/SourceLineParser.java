package com.ibm.vpa.profile.reader.etm.internal;

import com.ibm.vpa.common.util.UnsignedLong;
import com.ibm.vpa.profile.core.model.ISourceLine;
import com.ibm.vpa.profile.core.model.ModelFactory;
import com.ibm.vpa.profile.core.model.ProfileModel;
import com.ibm.vpa.profile.core.readers.IProfileReader;
import com.ibm.vpa.profile.core.readers.ISourceLineParser;
import com.ibm.vpa.profile.core.readers.ProfileReadException;
import com.ibm.vpa.profile.core.util.XMLUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * Parser class to parse the given range of data as source lines and 
 * create the list of ISourceLine objects. 
 */
public class SourceLineParser implements ISourceLineParser {
    private static final String ATTR_RANGE = "range" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
    private static final String ATTR_SOURCE = "source" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
    
    // The profile reader used for reading the file content
    private IProfileReader reader;
    private ProfileModel profileModel = null;
    
    public SourceLineParser(IProfileReader reader, ProfileModel profileModel) {
        this.reader = reader;
        this.profileModel = profileModel;
    }
    
    /**
     * Parse the data from the given offset to the given length and 
     *   return the list of ISourceLine objects.
     *   
     * @param offset start offset
     * @param size length of data
     * @param baseAddress supposedly the offset of the first instruction of the METHOD.
     * @param isJIT whether this is JIT code; on AIX, non-JIT ranges exclude the ending offset.
     * @return The list of ISourceLine objects
     * @throws ProfileReadException
     */
    public List<ISourceLine> parseSourceLines(long offset, int size, UnsignedLong baseAddress, boolean isJIT) throws ProfileReadException {
        ArrayList<ISourceLine> ret = new ArrayList<ISourceLine>();
        if (offset <= 0) return ret;
        
        String raw = reader.readRawContent(offset, size);
        int index = -1;
		
        // Searching from after "<LineNumbersList>" keeps its "<Line" prefix from being taken as a
        // line element.
        index = raw.indexOf("<LineNumbersList>", index + 1); //$NON-NLS-1$
		
		do {
		    index = raw.indexOf("<Line", index + 1); //$NON-NLS-1$
		    if (index >= 0) {
		        // These are reset for each element, so a line without a source or range attribute
		        // gets 0.
		        int lineNumber = 0;
		        long startingOffset = 0;
		        int length = 0;
		        String str = XMLUtils.substringToEndOfTag(raw, index);
		        String temp = XMLUtils.getAttribute(str, 0, ATTR_SOURCE, "Line"); //$NON-NLS-1$
		        if (temp != null) 
		            lineNumber = Integer.parseInt(temp);
		        temp = XMLUtils.getAttribute(str, 0, ATTR_RANGE, "Line"); //$NON-NLS-1$
		        if (temp != null) {
		            // A range looks like "0x100-0x10f", and two characters are dropped from each
		            // end as the "0x" prefix. A range without '-' keeps length 0.
		            String[] range = temp.split("-"); //$NON-NLS-1$
		            startingOffset = UnsignedLong.parseLong(range[0].substring(2), 16);
		            if (range.length > 1) {
		                long endingOffset = UnsignedLong.parseLong(range[1].substring(2), 16);
		                // On AIX non-JIT code the end is exclusive, so 0x100-0x10f gives length
		                // 15. Elsewhere the end is inclusive and gives 16.
		                if ((profileModel.getProfile().getPlatform().isAIX()) && (!isJIT)) {
		                    if (endingOffset == startingOffset)
		                        length = 0;
		                    else
		                        length = (int) (endingOffset - startingOffset);
		                } else {
		                    length = (int) (endingOffset - startingOffset + 1);
		                }
		            }
		        }		        
		        ISourceLine line = ModelFactory.createSourceLine(lineNumber, startingOffset, length);
				// Lines of zero or negative length are dropped, except on z, where a line without
				// a range is kept with length 0.
				if (length > 0)
					ret.add(line);
				else if (profileModel.getProfile().getPlatform().isZ()) // Special case where line without range
					ret.add(line);
		    }
		} while (index >= 0);
        return ret;
    }
}
