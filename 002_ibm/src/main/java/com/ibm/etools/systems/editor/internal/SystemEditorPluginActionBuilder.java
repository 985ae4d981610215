/*
 * Turns each configuration element of the editorActions extension point into a descriptor, one per
 * element and in the registry's order. The descriptors make their actions later, on first use.
 */
package com.ibm.etools.systems.editor.internal;

import com.ibm.etools.systems.editor.ISystemEditorConstants;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * Reads the actions that plug-ins contribute through the extension point editorActions.
 */
public class SystemEditorPluginActionBuilder
{
	public static final String EXTENSION_POINT = ISystemEditorConstants.PLUGIN_ID + ".editorActions"; //$NON-NLS-1$

	private static final SystemEditorPluginActionBuilder _instance = new SystemEditorPluginActionBuilder();

	public static SystemEditorPluginActionBuilder getInstance()
	{
		return _instance;
	}

	/**
	 * @return the contributed actions, or null when no extension registry runs
	 */
	public SystemEditorPluginActionDescriptor[] getActionExtensions()
	{
		// There is no registry when the code runs without the Eclipse runtime, so callers must
		// handle null as well as an empty array.
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null)
			return null;
		IConfigurationElement[] elements = registry.getConfigurationElementsFor(EXTENSION_POINT);
		SystemEditorPluginActionDescriptor[] descriptors = new SystemEditorPluginActionDescriptor[elements.length];
		for (int i = 0; i < elements.length; i++)
			descriptors[i] = new SystemEditorPluginActionDescriptor(elements[i]);
		return descriptors;
	}
}
