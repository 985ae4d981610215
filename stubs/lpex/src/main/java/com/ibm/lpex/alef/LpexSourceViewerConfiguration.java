/*
 * Stand-in for the LPEX editor class com.ibm.lpex.alef.LpexSourceViewerConfiguration (not served by
 * any registry), written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.alef;

import org.eclipse.jface.text.source.SourceViewerConfiguration;

/**
 * The source viewer configuration of an LPEX editor.
 */
public class LpexSourceViewerConfiguration extends SourceViewerConfiguration
{
}
