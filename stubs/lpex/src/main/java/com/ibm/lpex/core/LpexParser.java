/*
 * Stand-in for the LPEX editor interface com.ibm.lpex.core.LpexParser (not served by any registry),
 * written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.core;

/**
 * The parser of a view (LpexView.parser()). The stand-in loads no parsers; the editor tests a
 * view's parser for its own extension interfaces.
 */
public interface LpexParser
{
}
