package com.ibm.vpa.tr.mapReader;

import com.ibm.vpa.tr.traceReader.ITraceRecord;

/**
 * Defines elements of a Thread (name)
 *
 *
 */
public interface IThreadDef
{
	/** Obtains the process to which this thread belongs to. */
	public long getParentProcessID();

	/** Obtains the system's ID of the thread (aka kernel thread) */
	public long getThreadID();

	/** Obtains the name string for this thread */
	public String getThreadName();

	/** Sets whether the thread name needs to be printed to the XML output */
	public void setNeedPrintXML(boolean needPrintXML);

	/** Allows caller to transfer information about the current trace record to the System Map
	 * If the system map wishes.
	 * @param itr The ITraceRecord being operated on.
	 */
	public void setAttributeForRecord(ITraceRecord itr);

	/** Obtains the thread name output status*/
	public boolean isNeedPrintXML();
}
