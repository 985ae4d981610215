package com.ibm.vpa.tr.traceReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * An interface for classes that implement in-memory representations of
 * trace buffers.
 * 
 */

public interface ITraceBuffer { 
	//some constants for getProcessKeyType()
	public static final int PROCESS_KEY_ID_AND_NAME = 1;
	/**
	 * These are the values returned by getProcessKeyType. With ID_AND_NAME the upper 32 bits of
	 * the key hold a name value, so such keys differ from plain process ids.
	 */
	public static final int PROCESS_KEY_ID_ONLY = 2;

	/**
	 * Format codes returned by getCounterFormat, which ITraceRecord.getCounterType refers to.
	 */
	public static final int COUNTER_SINGLE_TICK = 1;
	public static final int COUNTER_SINGLE_REFERENCED = 2;
	/**
	 * Used when each record carries several counted values, as opposed to ticks or on/off bits.
	 */
	public static final int COUNTER_MULTIPLE_COUNTED = 3;
	/**
	 * Each counter is binary, as set through ITraceRecord.setCounterBits.
	 */
	public static final int COUNTER_MULTIPLE_ONOFF = 4;
	
	/**
	 * Open and read a trace buffer from f
	 * @param f File containing buffer
	 * @exception FileNotFoundException When file can't be found
	 * @exception IOException When file can't be opened
	 */
	 
	public void open(File f) throws FileNotFoundException, IOException;
	/** Return the file name
	 * @return filename
	 */
	public String	getFileName();
	/**
	 * Close the trace buffer
	 */
	public void	close();
	/**
	 * Get the trace record at the given index in the buffer.
	 * @param index Index in the buffer
	 * @return The record at that index
	 */
	public ITraceRecord getTraceRecord(int index);

	/**
	 * Return the next trace record. When the end of the buffer is reached
	 * throws an ArrayIndexOutOfBounds exception.
	 * @return Next trace record
	 * @exception Exception thrown on error or EOB.
	 */
	public ITraceRecord	nextRecord();
	/**
	 * Number of records in the buffer. nextRecord signals the end by throwing rather than by
	 * returning null.
	 */
	public int		getRecordCount();

	/**
	 * Advance the trace buffer pointer to the start of the
	 * buffer.
	 */
	public void start();
	/**
	 * Return the format of the counters in the file
	 * @return format The following values are used:
	 * ITraceBuffer.COUNTER_SINGLE_TICK - multiple counters are ticks
	 * ITraceBuffer.COUNTER_SINGLE_REFERENCED - single counter that hold ticks and
	 * the record contains the return address.
	 * ITraceBuffer.COUNTER_MULTIPLE_COUNTED - Used for multiple counters
	 * ITraceBuffer.COUNTER_MULTIPLE_ONOFF - Multiple binary counters
	 */
	public int getCounterFormat();	
	/**
	 * Return the names of the counters used in the buffer. This is one
	 * name per counter.
	 * @return String array with counter names
	 */
	public String[] getCounterNames();

	/**
	 * Return the descriptions for each of the counters
	 * @return Array of strings with counter descriptions
	 */
	public String[] getCounterDescriptions();

	/**
	 * Return the number of counters in the buffer.
	 * @return Number of counters.
	 */
	public int getCounterCount();

	/**
	 * Give a chance to post-process counters
	 */
	 
	public void postProcessCounters(ProfData profData);
	
	/**
	 * Do counter data from this buffer support postproccessing?
	 */
	
	public boolean supportsPostProcessCounters();
	
	/**
	 * Pass an array of strings which are user parameters for code
	 *  specific to reading a particular trace record buffer.
	 */

	public void setUserParms(ArrayList parms);
	
	/**
	 * Returns sampling rate x numsamples.
	 * @return Total number of time slots
	 */

	public long	getTimeSlots();
	
	 /**
	  * Get/set the number of CPU's per chip	 
	  */

	public void	setNumCPUs(int numCPUs);
	/**
	 * Counts CPUs per chip, as stored by setNumCPUs.
	 */
	public int	getNumCPUs();

	
	/**
	 * Returns details about the trace buffer.
	 */

	public Map readCustomDetailsFromBuffer();

	/**
	 * Ticks / sec
	 * @return ticks/sec within some understanding of milliseconds
	 */
	public float getTraceTime();

	
	// Information about the buffer
	
	/**
	 * Returns the platform that was used to generate the trace buffers.
	 * @return String with platform. Eg RS/6000
	 */

	public String getPlatform();
	

	/**
	 * Returns the disassembler to use for the trace buffer.
	 * @return Disassembler string
	 */

	public String getDisassembler();
	
	/**
	 * Does a physical address check on a recently read buffer
	 * to verify integrity of the buffer. 
	 */

	public boolean verify();

	/**
	 * Return the version of the profiler.
	 */
	 
	public String	version();

	
	/**
	 * Copy one trace record to another
	 */

	public void copyTraceRecord(ITraceRecord from, ITraceRecord to);

	/**
	 * Create a separate TraceRecord to copy to.. Cast
	 *  as necessary
	 */

	public ITraceRecord	newTraceRecord();
	/**
	 * How is the trace buffer process key computed?
	 * @return An int describing the process key
	 * type. The following are defined:
	 * ITraceBuffer.PROCESS_KEY_ID_ONLY - Return the process
	 * id without an offset.
	 * ITraceBuffer.PROCESS_KEY_ID_AND_NAME - Return the
	 * process id with a name value in the upper 32 bits of the return
	 * value
	 */
	 
	 public int getProcessKeyType();
	
	 
}
