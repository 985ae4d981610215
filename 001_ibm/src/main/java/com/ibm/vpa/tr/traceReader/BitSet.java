package com.ibm.vpa.tr.traceReader;

/**
 * Bit set class intended to make use of bit counts easier.
 * 
 */
public class BitSet {
    private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, " +
    "(C) Copyright Example Corp. 2005-2006 - All Rights reserved. US Government Users Restricted " +
    "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Positions past the end read as false. get and set grow the array to exactly pos+1 entries.
     */
    boolean[]	bset	= null;		// We really should implement this as
									// an array of bits
	
	int maxLen = 1;				// Max length

    BitSet() {
        bset = new boolean[this.maxLen];
    }


    /**
     * Get the value at the bit. 
     * @param pos Bit to check
     * @return Value in bit
     */
    public boolean get(int pos) {
        // Reading past the end also grows the array, so get changes length().
        if (pos >= this.bset.length)
            resize(pos+1);    // Resize it.
        return bset[pos];
    }

    public void set(int pos) {
        if (pos >= this.bset.length)
            resize(pos+1);
        this.bset[pos] = true;
    }

    /**
     * The argument is the new length, not a position. Only the first maxLen entries are copied,
     * which matches the old array because maxLen always tracks bset.length.
     */
    private void resize(int pos) {
        boolean[] tmp = new boolean[pos];
        for (int a = 0; a < this.maxLen; a++)         // copy oldSet to bit array
            tmp[a] = bset[a];

        this.bset = tmp;           // And make tmp The new array
        this.maxLen = pos;         // Set maxLen for the new array size
    }

    /**
     * Keeps the current length and only resets every entry to false.
     */
    public void clear() {
        for (int a = 0; a < this.maxLen; a++)
            bset[a] = false;
    }
    
    public int length() { return this.maxLen; }
}
