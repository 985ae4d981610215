package com.ibm.etools.bidi;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.Bidi;

import org.eclipse.swt.SWT;

/**
 * Conversions of bidirectional (Arabic, Hebrew) text between its logical order, in which it is
 * stored and typed, and its visual order, in which a terminal shows it from left to right.
 * <p>
 * Text types: 0 logical, left to right; 2 logical, right to left; 20 visual.
 * </p>
 */
public class BidiTools {

	private static final int RTL = 2;
	private static final int VISUAL = 16;

	/**
	 * Returns true if the text holds Arabic presentation forms (U+FB50 to U+FDFF, U+FE70 to
	 * U+FEFF), that is, text already shaped.
	 */
	public static boolean isArabicShapedString(String text) {
		if (text == null)
			return false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= '\uFB50' && c <= '\uFDFF') || (c >= '\uFE70' && c <= '\uFEFF'))
				return true;
		}
		return false;
	}

	/**
	 * Converts text from one text type to another; between two logical types the text passes
	 * through the visual order.
	 */
	public static String bidiReorder(String text, int fromType, int toType) {
		if (text == null || fromType == toType)
			return text;
		if ((fromType & VISUAL) == 0)
			text = reorder(text, (fromType & RTL) != 0, false);
		if ((toType & VISUAL) == 0)
			text = reorder(text, (toType & RTL) != 0, true);
		return text;
	}

	/**
	 * Logical to visual order, or the inverse, in a paragraph of the given direction.
	 */
	private static String reorder(String text, boolean rtl, boolean inverse) {
		Bidi bidi = new Bidi();
		bidi.setInverse(inverse);
		bidi.setPara(text, rtl ? Bidi.RTL : Bidi.LTR, null);
		return bidi.writeReordered(0);
	}

	/**
	 * Swaps the symmetric characters, such as ( and ), [ and ], &lt; and &gt;, for their mirror
	 * images, as a right-to-left view shows them.
	 */
	public static String doSymSwap(String text) {
		if (text == null)
			return null;
		StringBuffer result = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
			result.append((char) UCharacter.getMirror(text.charAt(i)));
		return result.toString();
	}

	/**
	 * Swaps European digits (0-9) for Arabic-Indic ones (U+0660 to U+0669) and back.
	 */
	public static String doNumSwap(String text) {
		if (text == null)
			return null;
		StringBuffer result = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9')
				c = (char) (c - '0' + '\u0660');
			else if (c >= '\u0660' && c <= '\u0669')
				c = (char) (c - '\u0660' + '0');
			result.append(c);
		}
		return result.toString();
	}

	/**
	 * Returns true for the key that opens the bidi entry dialog: Ctrl+Alt+B.
	 */
	public static boolean isBidiDialogNeeded(int keyCode, int stateMask) {
		return keyCode == 'b' && (stateMask & SWT.MODIFIER_MASK) == (SWT.CTRL | SWT.ALT);
	}
}
