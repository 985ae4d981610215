package com.ibm.vpa.tr.traceReader;

/**
 * A trace record is made up out of a an address, process ID,
 * thread ID and counter (currently).
 *
 */

public interface ITraceRecord {
	/**
	 * Sentinel returned by getTimeStamp when a record carries no timestamp. Real timestamps must
	 * therefore never be -1.
	 */
	public static final long TIMESTAMP_UNAVAILABLE = -1;
	
	/**
	 * Return value of trace record's instruction address
	 * @return instruction address
	 */
	
	public long getAddress(); // Gets the instruction address

	/**
	 * Return value of trace record's return instruction address. If no such
	 * value exists -1 is returned
	 * @return address of instruction called for last trace (bctr or blr) or
	 * -1 for no value
	 */
	
	public long getReturnAddress();
	
	/**
	 * Return value of trace record's process ID
	 * @return Long with an ID (not process name hash)
	 */
	
	public long getProcessId();

	/**
	 * Return value of trace record's thread ID
	 * @return long with an index value
	 */
	 
	public long getThreadId();

	/**
	 * Return value of trace record's counter
	 * @return Format of the counter.
	 * @see com.ibm.vpa.tr.traceReader.ITraceBuffer
	 */
	 
	public int getCounterType();

	/**
	 * Pass through the buffer's setCounter
	 */
	 
	public void setCounterBits(BitSet counters);
		
	/**
	 * Pass through the buffer's setCounter
	 */
	 
	public void setCounters( float[] counters);

	
	/**
	 * Return the TimeStamp for the trace record
	 */

	public long getTimeStamp();

	/**
	 * Is this record a normal entry?
	 */

	public boolean isNormal();
	
	/**
	 * Is this a valid trace record?
	 */

	public boolean isValid();
	
	/**
	 * Looks up the name of the process, and returns it.
	 * 
	 * @return the name of the process
	 */

	public String getProcessName();

	/**
	 * Return the value of the LPAR
	 * @return Int with the value
	 */
	
	public int	getLpar();

	/**
	 * Get the value of the address space ID (ASID)
	 */

	public int	getAddressSpace();
}
