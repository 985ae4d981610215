package com.ibm.vpa.profile.reader.etm;

import com.ibm.vpa.common.util.CounterTicksUtil;
import com.ibm.vpa.common.util.IndexedList;
import com.ibm.vpa.common.util.LineIterator;
import com.ibm.vpa.common.util.StringUtils;
import com.ibm.vpa.common.util.UnsignedLong;
import com.ibm.vpa.profile.core.model.DataReference;
import com.ibm.vpa.profile.core.model.IOffsetTicks;
import com.ibm.vpa.profile.core.model.ITicks;
import com.ibm.vpa.profile.core.model.ModelFactory;
import com.ibm.vpa.profile.core.model.SymbolOffsetBarrel;
import com.ibm.vpa.profile.core.model.SymbolOffsetTicks;
import com.ibm.vpa.profile.core.readers.ProfileReadException;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A utility class used by parsers for the ETM format reader.  
 */
public class ETMProfileReaderUtils {
    
	public final static String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp, ****-***, (C) Copyright Example Corp. 2005-2009 - All Rights reserved. " +  //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp." ; //$NON-NLS-1$
	
    /**
     * Parse the raw data into a list of offset ticks where the data is of 
     *   SymbolData compact format.
     * @param list List of offset ticks
     * @param raw Raw data to be parsed into list
     * @param counterCount Number of counters
     */
    public static void parseSymbolDataCompactOffsetTicks(List<IOffsetTicks> list, String raw, int counterCount) {
        // Each line is expected as offset[ticks][opcode]. Brackets after the offset are optional,
        // and lines with no '[' at all are skipped.
        LineIterator iter = new LineIterator(raw);
        // parse offset ticks
        while (iter.hasNext()) {
            String line = iter.next();
            StringBuffer sb = new StringBuffer(line);
            // offset
            String value = getCompactOffset(sb);
            // A line with no '[', or with nothing before it, yields no entry.
            if (StringUtils.isNullOrEmpty(value)) continue;
            long instOffset = StringUtils.parseLong(value);
            ITicks ticks = null;
            // ticks
            value = getCompactAttribute(sb);
            if (!StringUtils.isNullOrEmpty(value)) {
                ticks = parseCompactOffsetTicksString(value, counterCount);
            }
            // A missing or empty ticks bracket still gives an entry, with ticks made of
            // counterCount zeroed counters.
            if (ticks == null) {
                ticks = ModelFactory.createTicks(counterCount);
            }
            // The entry is added before the opcode is read, so a line without an opcode bracket is
            // still kept.
            IOffsetTicks offsetTicks = ModelFactory.createOffsetTicks(instOffset, ticks);
            list.add(offsetTicks);
            // opcode
            value = getCompactAttribute(sb);
            if (!StringUtils.isNullOrEmpty(value))
                offsetTicks.setOpCode(value);
        }
    }

    /**
     * Parse the raw data into a list of offset ticks where the data is in 
     * 	the compact format.
     * @param list List of offset ticks
     * @param raw Raw data to be parsed into list
     * @param counterCount Number of counters
     */
    public static void parseSymbolCompactOffsetTicks(List<SymbolOffsetTicks> list, String raw, int counterCount) {
        LineIterator iter = new LineIterator(raw);
        // parse offset ticks
        while (iter.hasNext()) {
            String line = iter.next();
            StringBuffer sb = new StringBuffer(line);
            // offset
            String value = getCompactOffset(sb);
            if (StringUtils.isNullOrEmpty(value)) continue;
            // Unlike the SymbolData variant, the entry is added before its ticks are parsed, and
            // the opcode bracket is never read. Without a ticks bracket the entry keeps its
            // default ticks.
            SymbolOffsetTicks offsetTicks = new SymbolOffsetTicks();
            list.add(offsetTicks);
            long instOffset = StringUtils.parseLong(value);
            offsetTicks.setOffset(instOffset);
            // ticks
            value = getCompactAttribute(sb);
            if (!StringUtils.isNullOrEmpty(value)) {
                ITicks ot = parseCompactOffsetTicksString(value, counterCount);
                if (ot != null)
                    offsetTicks.setTicksObject(ot.getTicks(), ot.getCounterTicks());
            }
        }
    }

    /**
     * Get the instruction offset from the line given that the line contains
     *   an instruction offset + attributes.
     * @param line Input line
     * @return Offset
     */
    static String getCompactOffset(StringBuffer line) {
        // Everything before the first '[' is the offset, and the buffer is cut so it starts at
        // that '['. For "0x10[5][lwz]" this returns "0x10" and leaves "[5][lwz]".
        int start = line.indexOf("["); //$NON-NLS-1$
        if (start != -1) {
        	String value = line.substring(0, start);
        	line.delete(0, start);
        	return value;
        }
        return null;
    }
    
    /**
     * Gets the next attribute found in in the line.
     * @param line Input line.
     * @return The next attribute string value;
     */
    static String getCompactAttribute(StringBuffer line) {
        int start = line.indexOf("["); //$NON-NLS-1$
        // The ']' is searched for only after the '['. The buffer is cut up to but not including
        // the ']', so "[5][lwz]" returns "5" and leaves "][lwz]". The next call still works
        // because it looks for '[' first.
        int end = line.indexOf("]", start+1); //$NON-NLS-1$
        if (start != -1 && end != -1){
        	String value = line.substring(start+1, end);
            line.delete(0, end);
            return value;
        }
        return null;
    }

    /**
     * Parse the string into an object containing ticks and counter tick arrays. 
     * The given string is of form ticks[:counterTicks]. e.g. 22 or 22:0,22
     * 0:11,156,18,59,488,1084,0,5 etc.
     * @param ticksString input string of ticks and counterticks
     * @param counterCount Number of counters
     * 
     * @return the ITicks object equivalent of the string
     */
    static ITicks parseCompactOffsetTicksString(String ticksString, int counterCount) {
        ITicks ticksObject = null;
        // With a colon, the part before it is the total ticks and the part after it is the counter
        // list. "22:0,22" gives 22 ticks with counters from "0,22", and ":0,22" gives 0 ticks.
        if (ticksString.indexOf(":") != -1) { //$NON-NLS-1$
            String[] strings = ticksString.split(":"); //$NON-NLS-1$
        	float t = 0.0f;
        	if (!strings[0].equals("")) //$NON-NLS-1$
        		t = Float.parseFloat(strings[0]);
			return ModelFactory.createTicks(t, CounterTicksUtil
					.getCounterTicksFromString(strings[1], counterCount,
							true));
        } else {
        	// Without a colon only the total ticks are given, e.g. "22", and all counterCount
        	// counter ticks are zero.
        	float ticks = Float.parseFloat(ticksString);
            float[] counterTicks = new float[counterCount];
            ticksObject = ModelFactory.createTicks(ticks, counterTicks);
        }
        return ticksObject;
    }

    /**
     * Parse the data reference entries into a symbolOffsetBarrel
     * @param barrel Target model object into which to parse the data.
     * @param raw Raw references data to be parsed.
     * @throws ProfileReadException
     */
	public static void parseDataReferences(SymbolOffsetBarrel barrel, String raw) throws ProfileReadException {
	    String line = null;
	    LineIterator iter = new LineIterator(raw);

	    // Only lines matching PATTERN_SYMOFFINFO contribute, e.g. "0x1a[5][0x2000(3,1)]". Other
	    // lines, and lines with an empty reference part, are skipped.
	    while (iter.hasNext()) {
	    	line = iter.next();
	    	long instOffset = -1;
	    	String refString = null;
	    	Matcher m1 = PATTERN_SYMOFFINFO.matcher(line.trim());
	    	if (m1.matches() && m1.groupCount() == 3) {
	    		// The offset after "0x" is hex, so "1a" becomes 26.
	    		instOffset = Long.valueOf(m1.group(1), 16);
	    		refString = m1.group(3);
	    	}
	    	if (refString != null && !refString.equals("") && instOffset != -1) { //$NON-NLS-1$
	    		IndexedList<String, DataReference> refs = ETMProfileReaderUtils.parseDataRefString(refString, instOffset);
	    		barrel.getDataRefs().addAll(refs.getList());
	    	}
	    }
	}

    /**
     * The groups are the hex offset, the first bracket's content and the reference text. The
     * character classes around the last group each accept one bracket or '?'. For
     * "0x1a[5][0x2000(3,1)]" the groups are "1a", "5" and "0x2000(3,1)".
     */
    private final static Pattern PATTERN_SYMOFFINFO = Pattern.compile("0x([\\dA-Fa-f]+)\\[(.*)\\][\\[?](.+)[\\]?]");
    

	/**
	 * Parse the string containing the data references for an instruction offset.
	 * @param refString String containing the data reference entries
	 * @param instOffset Instruction offset to which the references belong
	 * @return A indexed list of data reference objects
	 */
	public static IndexedList<String, DataReference> parseDataRefString(String refString, long instOffset) {
		IndexedList<String, DataReference> dataReferences = new IndexedList<String, DataReference>();
		// Splitting on "0x" gives one piece per reference plus an empty leading piece, which is
		// skipped. "0x2000(3,1)0x2040(0,2)" becomes "", "2000(3,1)" and "2040(0,2)".
		String[] refs = refString.split("0x"); //$NON-NLS-1$
		for (int i = 0; i < refs.length; i++) {
			if (!refs[i].equals("")) { //$NON-NLS-1$
				// Each piece must hold "(" and ")". The address before "(" is hex and the
				// comma-separated counts inside are decimal, so "2000(3,1)" gives address 0x2000
				// and counts {3, 1}.
				int start = refs[i].indexOf("("); //$NON-NLS-1$
				int end = refs[i].indexOf(")"); //$NON-NLS-1$
				String dataAddrString = refs[i].substring(0, start);
				String values = refs[i].substring(start+1, end);
				String dataStrings[] = values.split(","); //$NON-NLS-1$
				long counts[] = new long[dataStrings.length];
				for (int j = 0; j < dataStrings.length; j++) {
					counts[j] = Long.valueOf(dataStrings[j]).longValue();
				}
				DataReference dataReference = new DataReference(instOffset, UnsignedLong.parseLong(dataAddrString, 16), counts);
				String lineIDString = dataReference.getCacheLineIDString();
				// References are keyed by their cache line ID string.
				dataReferences.add(lineIDString, dataReference);
			}
		}
		return dataReferences;
	}
}
