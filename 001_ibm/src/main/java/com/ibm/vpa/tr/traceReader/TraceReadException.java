package com.ibm.vpa.tr.traceReader;

/**
 * Thrown by a trace buffer when a record cannot be read. Unchecked, since ITraceBuffer.nextRecord
 * and start declare no exceptions; Main stops reading when it catches one.
 */
public class TraceReadException extends RuntimeException {

	public TraceReadException(String message) {
		super(message);
	}
}
