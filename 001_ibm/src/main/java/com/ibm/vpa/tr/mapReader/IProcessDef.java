package com.ibm.vpa.tr.mapReader;

/** Defines the common elements of a Process definition. */
public interface IProcessDef {
	/** Obtains the ID of this Process */
	public long getProcessID();

	public String getProcessName();

	/**
	 * Returned separately from getProcessID; both are long values.
	 */
	public long getJavaProcessID();
}
