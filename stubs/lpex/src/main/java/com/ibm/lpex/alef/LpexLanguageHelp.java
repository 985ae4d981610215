/*
 * Stand-in for the LPEX editor interface com.ibm.lpex.alef.LpexLanguageHelp (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.alef;

/**
 * A handler of language help for the editor, set with LpexTextEditor.setLanguageHelp.
 */
public interface LpexLanguageHelp
{
}
