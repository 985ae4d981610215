package com.ibm.etools.tui.ui;

/**
 * 
 * The TuiCharacterFunctions are the utility class to determine the 
 * character contents.
 * 
 */
public class TuiCharacterFunctions {

	/**
	 * SHIFT_OUT is a control character for the real terminal case,
	 * which indicates switch from SBCS to DBCS
	 */
	public static final char SHIFT_OUT = (char)0x1E;

	/**
	 * SHIFT_IN is a control character for the real terminal case,
	 * which indicates switch from DBCS to SBCS
	 */
	public static final char SHIFT_IN = (char)0x1F;

	/**
	 * Returns true if the character is BIDI character
	 * 
	 * @return boolean
	 * @param unichar char
	 */
	public static final boolean isBIDIChar(char unichar) {
		// Hebrew, Arabic, Arabic Presentation Forms-B, the LRM and RLM marks, and the embedding
		// and override controls U+202A to U+202E.
		if ((0x0590 <= unichar && unichar <= 0x05ff)
			|| (0x0600 <= unichar && unichar <= 0x06ff)
			|| (0xfe70 <= unichar && unichar <= 0xfeff)
			|| (0x200e <= unichar && unichar <= 0x200f)
			|| (0x202a <= unichar && unichar <= 0x202e)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns true if the character is DBCS character
	 * 
	 * @return boolean
	 * @param unichar char
	 */
	public static final boolean isDBCSChar(char unichar) {
		// Checked first so that no BIDI character is ever counted as DBCS, even where the ranges
		// below overlap, such as 0x0600-0x06FF and 0xFE70-0xFEFF.
		if (isBIDIChar(unichar)) {
			return false;
		}

		// Stays false for anything outside the ranges, for example ASCII 'A' (0x41).
		boolean bDBCS = false;

		// Must come before the range test, because 0x20A9 falls inside 0x1E00-0x27BF and would
		// otherwise return true.
		if (unichar == 0x20A9) {
			// HANGUL CURRENCY SIGN
			return false;
		}
		// 0x20AC also lies inside 0x1E00-0x27BF, so this early return gives the same result the
		// range test would.
		if (unichar == 0x20AC) {
			// EURO SIGN.
			return true;
		}
		
	    // Determining DBCS code range
	    // We might need a refinement here. We could as well determine
	    // the DBCS range by the codepage instead of matching the characters range.
		if ((0x0600 <= unichar && unichar <= 0x06FF)
			|| (0x0F00 <= unichar && unichar <= 0x0FFF)
			|| (0x1100 <= unichar && unichar <= 0x11FF)
			|| (0x1800 <= unichar && unichar <= 0x18FF)
			|| (0x1E00 <= unichar && unichar <= 0x27BF)
			|| (0x2E80 <= unichar && unichar <= 0x2EF3)
			|| (0x2FF0 <= unichar && unichar <= 0x2FFB)
			|| (0x3000 <= unichar && unichar <= 0x33FF)
			|| (0x3400 <= unichar && unichar <= 0x4DFF)
			|| (0x4E00 <= unichar && unichar <= 0x9FA5)
			|| (0xA000 <= unichar && unichar <= 0xA4FF)
			|| (0xAC00 <= unichar && unichar <= 0xD7A3)
			|| (0xE000 <= unichar && unichar <= 0xF86F)
			|| (0xF900 <= unichar && unichar <= 0xFB4F)
			|| (0xFB50 <= unichar && unichar <= 0xFDFF)
			|| (0xFE20 <= unichar && unichar <= 0xFE6F)
			|| (0xFE70 <= unichar && unichar <= 0xFEFF)
			|| (0xFF00 <= unichar && unichar <= 0xFF5F)
			|| (0xFFE0 <= unichar && unichar <= 0xFFE6)
			|| (0xFFF0 <= unichar && unichar <= 0xFFFF)){
			bDBCS = true;
		}
		return bDBCS;
	}
}
