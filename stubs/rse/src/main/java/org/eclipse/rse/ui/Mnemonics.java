/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.ui.Mnemonics (not served by any registry),
 * written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.ui;

/**
 * Mnemonics (the character after an ampersand) of labels.
 */
public class Mnemonics
{
	/** The label without its mnemonic: "&Next" and "Next(&N)" both give "Next". */
	public static String removeMnemonic(String label)
	{
		if (label == null)
			return null;
		return label.replaceAll("\\(&.\\)", "").replace("&", "");
	}
}
