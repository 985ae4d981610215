package com.ibm.etools.systems.editor;

import com.ibm.lpex.alef.LpexSourceViewerConfiguration;

/**
 * A parser that gives the editor its source viewer configuration.
 */
public interface ISystemTextEditorSourceViewerConfigurationContributor
{
	public LpexSourceViewerConfiguration getSourceViewerConfiguration();
}
