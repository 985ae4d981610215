package com.ibm.etools.dynamicgui.controls;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Refuses text that holds a character outside a set of valid characters.
 */
public class CharacterSetVerifier implements VerifyListener {

	private String validChars;

	/**
	 * @param validChars
	 *            the characters allowed; null allows every character
	 */
	public CharacterSetVerifier(char[] validChars) {
		this.validChars = validChars == null ? null : new String(validChars);
	}

	public void verifyText(VerifyEvent e) {
		if (validChars == null)
			return;
		for (int i = 0; i < e.text.length(); i++) {
			if (validChars.indexOf(e.text.charAt(i)) < 0) {
				e.doit = false;
				return;
			}
		}
	}
}
