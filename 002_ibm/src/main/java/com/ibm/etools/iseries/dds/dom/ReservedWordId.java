package com.ibm.etools.iseries.dds.dom;

/**
 * DDS reserved words (written with a leading asterisk in source); here the date formats.
 */
public enum ReservedWordId
{
	JOB_LITERAL, MDY_LITERAL, DMY_LITERAL, YMD_LITERAL, JUL_LITERAL, ISO_LITERAL, USA_LITERAL, EUR_LITERAL, JIS_LITERAL;
}
