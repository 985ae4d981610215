package com.ibm.etools.iseries.dds.dom.parmdef;

public class ValidationUtils {

	/** 
	 * Check if the character is a valid code for the EDTCDE or EDTWRD keyword.
	 * 
	 * @param code
	 * @return true if code is a valid code value
	 */
	public static boolean isValidEditCode(char code) {
		// Only uppercase letters and the digits 1 to 9 are valid; '0' and lowercase letters are
		// rejected.
		if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ123456789".indexOf(code) != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false if the specified char is not a user defined edit code or word.
	 * 
	 * @param code
	 * @return true if code is in the range '5' to '9'
	 */
	public static boolean isUserDefinedEditCode(char code) {
		// A subset of the valid codes: only the digits '5' to '9', compared by character code.
		if ('5' <= code && code <= '9') {
			return true;
		} else {
			return false;
		}
	}

}
