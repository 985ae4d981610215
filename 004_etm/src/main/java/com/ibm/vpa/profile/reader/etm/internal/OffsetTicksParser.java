package com.ibm.vpa.profile.reader.etm.internal;

import com.ibm.vpa.common.util.CounterTicksUtil;
import com.ibm.vpa.common.util.StringUtils;
import com.ibm.vpa.common.util.UnsignedLong;
import com.ibm.vpa.profile.core.model.IOffsetTicks;
import com.ibm.vpa.profile.core.model.ModelFactory;
import com.ibm.vpa.profile.core.model.ProfileModel;
import com.ibm.vpa.profile.core.readers.IOffsetTicksParser;
import com.ibm.vpa.profile.core.readers.IProfileReader;
import com.ibm.vpa.profile.core.readers.ProfileReadException;
import com.ibm.vpa.profile.core.util.XMLUtils;
import com.ibm.vpa.profile.reader.etm.ETMProfileReaderUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * Parser class to parse the given range of data as the list of offset ticks and 
 * create the list of IOffsetTicks objects. 
 */
public class OffsetTicksParser implements IOffsetTicksParser {
    private static final String ATTR_OPCODE = "opcode"+"=\""; //$NON-NLS-1$ //$NON-NLS-2$
    private static final String ATTR_COUNTER_TICKS = "counterTicks"+"=\""; //$NON-NLS-1$ //$NON-NLS-2$
    private static final String ATTR_TICKS = "ticks"+"=\""; //$NON-NLS-1$ //$NON-NLS-2$
    private static final String ATTR_OFFSET = "offset"+"=\""; //$NON-NLS-1$ //$NON-NLS-2$
    
    // The profile reader used for reading the file content
    private IProfileReader reader;
	private ProfileModel profile;
    /**
     * This flag reaches CounterTicksUtil only for the counterTicks attribute of the element
     * format; the compact path ignores it.
     */
    private boolean zeroCompact;
    
    public OffsetTicksParser(IProfileReader reader, ProfileModel profile, boolean compact) {
        this.reader = reader;
        this.profile = profile;
        this.zeroCompact = compact;
    }
    
    /**
     * Parse the data from the given offset to the given length and 
     *   return the list of IOffsetTicks objects.
     *   
     * @param offset start offset
     * @param size length of data
     * @param baseAddress supposedly the offset of the first instruction of the METHOD.
     * @return the list of IOffsetTicks objects
     * @throws ProfileReadException
     */
    public List<IOffsetTicks> parseOffsetTicks(long offset, int size, UnsignedLong baseAddress) throws ProfileReadException {
        List<IOffsetTicks> ret = new ArrayList<IOffsetTicks>();
        // Offset zero or below means there is no data, and an empty list is returned.
        if (offset <= 0) return ret;
        
        String raw = reader.readRawContent(offset, size);
        
        int index = -1;
    	// These are declared outside the loop, so an element lacking offset or ticks reuses the
    	// previous element's value.
    	long off = 0;
    	float ticks = 0;
    	float[] counterTicks = new float[0];
    
    	// Searching from index + 1 skips "<OffsetTicksList>" itself, which also begins with
    	// "<OffsetTicks". With no list tag, index is -1 and searching starts at 0.
    	index = raw.indexOf("<OffsetTicksList>", index + 1); //$NON-NLS-1$
    	// With no <OffsetTicks element after the list tag, the content is parsed as compact lines
    	// of offset[ticks][opcode].
    	if (raw.indexOf("<OffsetTicks", index + 1) == -1) { //$NON-NLS-1$
    		// compact format
    	    ETMProfileReaderUtils.parseSymbolDataCompactOffsetTicks(ret, raw, profile.getNativeCounterCount());
    	} else {
        	do {
        	    // Each element is read up to its closing '>', and the loop ends when no further
        	    // "<OffsetTicks" is found.
        	    index = raw.indexOf("<OffsetTicks", index + 1);
        	    if (index >= 0) {
        	    	String line = XMLUtils.substringToEndOfTag(raw, index);
        	    	String temp = XMLUtils.getAttribute(line, 0, ATTR_OFFSET, "OffsetTicks"); //$NON-NLS-1$
        	        if (temp != null)
        	        	off = StringUtils.parseLong(temp);
        	        temp = XMLUtils.getAttribute(line, 0, ATTR_TICKS, "OffsetTicks"); //$NON-NLS-1$
        	        if (temp != null)
        	        	ticks = Float.parseFloat(temp);
        	        temp = XMLUtils.getAttribute(line, 0, ATTR_COUNTER_TICKS, "OffsetTicks"); //$NON-NLS-1$
        	        counterTicks = getCounterTicksFromString(temp);
        	        IOffsetTicks offsetTicks = ModelFactory.createOffsetTicks(off, ticks, counterTicks);
        	        String opcode = XMLUtils.getAttribute(line, 0, ATTR_OPCODE, "OffsetTicks"); //$NON-NLS-1$
        	        if (opcode != null)
        	            offsetTicks.setOpCode(opcode);
        	        ret.add(offsetTicks);
        	    }
        	} while (index >= 0);
    	}
        return ret;
    }
    
    /**
     * Convert the counterTicks str to an array of float values. 
     * Considered as private for inside onlye use.
     * 
     * @param s the counterTicks str
     * @return an array of float values
     */
    private float[] getCounterTicksFromString(String s) {
    	return CounterTicksUtil.getCounterTicksFromString(s, profile.getNativeCounterCount(), zeroCompact);
    }
}
