package com.ibm.etools.systems.editor.internal;

import com.ibm.etools.systems.editor.SystemEditorPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * One action of the extension point editorActions: its class, the parser it is for (all when
 * none), and the Source menu group and tool bar group it goes in.
 */
public class SystemEditorPluginActionDescriptor
{
	private final IConfigurationElement _element;
	private SystemEditorPluginAction _action;

	public SystemEditorPluginActionDescriptor(IConfigurationElement element)
	{
		_element = element;
	}

	/**
	 * @return the action, made on first use; null when it cannot be made
	 */
	public SystemEditorPluginAction getAction()
	{
		if (_action == null)
		{
			try
			{
				_action = (SystemEditorPluginAction)_element.createExecutableExtension("class"); //$NON-NLS-1$
				_action.setId(_element.getAttribute("id")); //$NON-NLS-1$
				_action.setText(_element.getAttribute("label")); //$NON-NLS-1$
			}
			catch (CoreException e)
			{
				SystemEditorPlugin.logError("SystemEditorPluginActionDescriptor: cannot make the action", e); //$NON-NLS-1$
			}
		}
		return _action;
	}

	public String getParserName()
	{
		return _element.getAttribute("parser"); //$NON-NLS-1$
	}

	public String getMenuGroup()
	{
		return _element.getAttribute("menuGroup"); //$NON-NLS-1$
	}

	public String getToolbarGroup()
	{
		return _element.getAttribute("toolbarGroup"); //$NON-NLS-1$
	}
}
