/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.ui.RSEUIPlugin (not served by any registry),
 * written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.ui;

/**
 * The RSE UI plug-in.
 */
public class RSEUIPlugin extends SystemBasePlugin
{
}
