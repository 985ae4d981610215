package com.ibm.vpa.tr.traceReader;

/**
 * Thrown by a trace buffer that cannot handle a user parameter. Unchecked, like
 * TraceReadException; Main reports its message and exits.
 */
public class UnsupportedUserParmException extends RuntimeException {
}
