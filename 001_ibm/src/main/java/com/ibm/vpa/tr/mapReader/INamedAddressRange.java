package com.ibm.vpa.tr.mapReader;

/**
 * This interface represents, in general terms, a memory range with both an entry and an end point, and a name associated with the range.
 *
 *
 */
public interface INamedAddressRange {
	public long getStartingAddress();

	public long getEndingAddress();

	public String getHashName();

	public String getFullName();

	public boolean isContiguousRange();

	/**
	 * Takes a process index; ISymbolDef adds a no-argument overload.
	 */
	public long requestDisassemblyRetrieval(long processIndex, long requestIdentifier);

}
