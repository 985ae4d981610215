package com.ibm.vpa.profile.core.model;

/**
 * Interface for classes which wrap and encapsulate access and retrieval of optional symbol details.
 *
 */
public interface ISymbolDataDetailsProvider {
	
	/**
	 * Enum representing the different details that exist inside a symbol data object
	 */
	public enum DetailsType  {
	
		/** Type for symbol binary */
		BINARY, 
		
		/** Type for symbol name */
		NAME, 
		
		/** Type for symbols source line */
		SOURCE_LINE, 
		
		/** Type for the symbols source file name */
		SOURCE_FILE_NAME,
		
		/** Type for the symbols inlined source file */
		INLINED_SOURCE_FILE;
		
	}

	/**
	
	* @param type The type of details that is requested 
	* @param symbolData The symbol data
	* @param requiredInfo The required information for this symbol data
	* @return The details from this symbol data requested depending on the type specified. Requires casting to the specific type to use this
	* return value. Will be null if no details of the requested type are available for this symbol data
	 */
	public Object getDetails(DetailsType type, ISymbolData symbolData, Object requiredInfo);
	
	/**
	 * Returns a boolean value indicating whether this Symbol Details Provider is able to return the given type of details. A return value of false here may so be used
	 * to prevent calls to {@link #getDetails(DetailsType, ISymbolData, Object)} for the type of details that this class is not able to supply
	 *
	 * @param type The type for which it should be reported whether details are available
	 * @return true if this Symbol Details Provider is able to supply the given type of details otherwise false
	 */
	public boolean hasDetails(DetailsType type);
}
