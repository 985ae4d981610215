package com.ibm.etools.bidi;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

/**
 * Arabic shaping: the letters take their isolated, initial, medial or final forms from their
 * neighbours.
 */
public class BidiShape {

	/**
	 * Returns the text with the letter at the index replaced by its shaped form.
	 * 
	 * @param rtl
	 *            true if the text is in reading order, false if in visual order from left to
	 *            right
	 */
	public String ara_type(int index, String text, boolean rtl) {
		ArabicShaping shaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
				| ArabicShaping.LENGTH_FIXED_SPACES_NEAR
				| (rtl ? ArabicShaping.TEXT_DIRECTION_LOGICAL : ArabicShaping.TEXT_DIRECTION_VISUAL_LTR));
		try {
			String shaped = shaping.shape(text);
			return text.substring(0, index) + shaped.charAt(index) + text.substring(index + 1);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
