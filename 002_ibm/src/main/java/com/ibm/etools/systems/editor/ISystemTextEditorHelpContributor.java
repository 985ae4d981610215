package com.ibm.etools.systems.editor;

import com.ibm.lpex.alef.LpexLanguageHelp;

/**
 * A parser that gives the editor its language help.
 */
public interface ISystemTextEditorHelpContributor
{
	/**
	 * @return the language help handler, or null to use the parser itself when it is one
	 */
	public LpexLanguageHelp getLpexLanguageHelpHandler();
}
