package com.ibm.vpa.tr.traceReader;

/**
 * This is an XXXPassThruTraceRecord (aka ptr) That holds info which is
 * not counter based or group based.
 * 
 * 
 */

public interface IPassThruTraceRecord extends ITraceRecord {
	/**
	 * If true the ptr was from a normal instr edge (INSTR_NORMAL) else it was
	 * from some other kinda edge.
	 */
	public boolean containsNormal();
}
