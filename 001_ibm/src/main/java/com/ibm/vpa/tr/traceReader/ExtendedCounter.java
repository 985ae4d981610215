package com.ibm.vpa.tr.traceReader;

/**
 * Extended counter values of a time data bucket; TimeData declares one but sets none.
 */
class ExtendedCounter {
}
