package com.ibm.vpa.tr.mapReader;

import com.ibm.vpa.tr.traceReader.Symbol;

import java.util.ArrayList;

/**
 * Defines elements of a Symbol (name,module reference and address range within module and/or process)
 *
 */
public interface ISymbolDef extends INamedAddressRange {
	/**
	 * Codes returned by disassemblyType, telling which getter holds disassembly. They start at 1,
	 * so 0 means none of them.
	 */
	public static final int DISASSEMBLY_NONE = 1;
	public static final int DISASSEMBLY_BYTES = 2;
	public static final int DISASSEMBLY_STRING_ARRAYLIST = 3;
	public static final int DISASSEMBLY_DEFERRED = 4;

	/** Obtain a reference to the Owning module */
	public IModuleDef getModule();

	/** Retrieves disassembly if it was returned by the system map */
	public byte[] getDisassemblyBytes();

	public ArrayList getDisassemblyArray();

	public int disassemblyType();

	public void freeDisassemblyBytes();

	/** Obtain a line-to-source mapping, if obtainable */
	public ArrayList getSourceLineNumbers();

	/** Request to possibly disassemble me */
	public long requestDisassemblyRetrieval();

	public String getSourceFileName();

	public void setNameDecoration(Symbol s);
}
