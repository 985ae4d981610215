package com.ibm.etools.tui.ui.editors.palette;

import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * CreationEntry used for the Tui Editor Palette
 */
public class TuiCreationEntry extends CombinedTemplateCreationEntry {

	/**
	 * False unless the constructor sets it; copied onto every tool that createTool builds.
	 */
	private boolean unloadWhenFinished = false;

	/**
	 * Contructor for the creation entry
	 * 
	 * @param label
	 *            - String to be displayed in the palette
	 * @param desc
	 *            - String to be displays as Tool Tip in palette
	 * @param template
	 *            - The string of the model object to create
	 * @param factory
	 *            - The factory used to create the object
	 * @param iconSmall
	 *            - The small icon for the palette
	 * @param iconLarge
	 *            - The large icon for the palette
	 * @param unload
	 *            - Whether the tool is unloaded when finished
	 */
	public TuiCreationEntry(String label, String desc, Object template,
			CreationFactory factory, ImageDescriptor iconSmall,
			ImageDescriptor iconLarge, boolean unload) {
		super(label, desc, template, factory, iconSmall, iconLarge);

		unloadWhenFinished = unload;
	}

	/**
	 * Factory method that returns an instance of TuiCreationTool.
	 * 
	 * @see CombinedTemplateCreationEntry#createTool()
	 */
	public Tool createTool() {
		// Builds a fresh tool on every call from the factory held by the superclass entry, so each
		// tool gets the unload setting again.
		TuiCreationTool tool = new TuiCreationTool(factory);
		tool.setUnloadWhenFinished(unloadWhenFinished);
		return tool;
	}
}
