package com.ibm.vpa.profile.reader.etm;

/**
 * A collection of constants used in reading the ETM format.
 */
class ETMReaderConstants {
	
	/**
	 * Each name carries its '="', so a match ends exactly where the quoted value begins, and a
	 * longer name that only starts with the same letters is not hit. Matching is case-sensitive. A
	 * shorter name can still be found inside a longer one that ends with it, as id=" is found
	 * inside refid=".
	 */
	final static String ATTR_THREAD_ID = "threadId" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_JIT_PROC_ID = "jitProcId" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_ID = "id" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$ 
	final static String ATTR_COUNTER_TICKS ="counterTicks" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_TICKS = "ticks" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_PROCID ="procid" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_MERGED = "merged" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_SYSTEM_REF = "systemRef" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_CODE_LENGTH = "codeLength" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_LONG_NAME = "longName" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_NAME = "name" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_SOURCE_FILE = "sourceFile" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_REFID = "refid" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_OFFSET_IN_MODULE = "offsetInModule" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_TRACETIME = "tracetime" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_BUCKETS = "buckets" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_MERGE_INPUTS = "mergeInputs" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_DATA_COUNTER_NAMES = "dataCounterNames" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_COUNTER_NAMES = "counterNames" + "=\"";  //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_DISASSEMBLER = "disassembler" + "=\"";  //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_PLATFORM = "platform" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_TITLE = "title" + "=\"";  //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_VERSION = "version" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$
	final static String ATTR_STARTING_ADDRESS = "startingAddress" + "=\""; //$NON-NLS-1$ //$NON-NLS-2$

}
