package com.ibm.vpa.tr.mapReader;

/** Defines the common elements of a Module definition. */
public interface IModuleDef extends INamedAddressRange {

	/**
	 * Start and end addresses are inherited from INamedAddressRange.
	 */
	public boolean canResolveSymbols();

	public String getListingFile();

	/* Given an integer address, figure out if this NamedRange contains it */
	boolean containsAddress(long address);

	public int getSystemRef();

}
