package com.ibm.etools.tui.ui.editors.pages;

import com.ibm.etools.tui.ui.TuiResourceBundle;
import com.ibm.etools.tui.ui.TuiUiPlugin;
import com.ibm.etools.tui.ui.editors.preferences.TuiEditorPreferences;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The toolbar of a design page: toggle buttons for the grid, the sample data and the black and
 * white view, and the name of the filter in use, which opens the filter selection when pressed.
 * A pressed toggle button, like the bidi actions, fires a property change event whose property is
 * the preference key and whose new value is the new setting.
 */
public class TuiDesignPageToolbar {

	public static final String SHOW_GRID = "com.ibm.etools.tui.ui.preferences.showGrid"; //$NON-NLS-1$
	public static final String SHOW_SAMPLE_DATA = "com.ibm.etools.tui.ui.preferences.showSampleData"; //$NON-NLS-1$
	public static final String SHOW_BW = "com.ibm.etools.tui.ui.preferences.showBW"; //$NON-NLS-1$

	private ToolBar toolbar;
	private ToolItem gridButton;
	private ToolItem sampleDataButton;
	private ToolItem bwButton;
	private ToolItem filterItem;
	private ListenerList listeners = new ListenerList();

	public TuiDesignPageToolbar(Composite parent, TuiEditorPreferences preferences, IAction filterAction) {
		toolbar = new ToolBar(parent, SWT.FLAT | SWT.HORIZONTAL);
		gridButton = createButton(TuiUiPlugin.IMAGE_GRID, TuiResourceBundle.TUI_Grid_Toggle_ToolTip, SHOW_GRID,
				preferences);
		sampleDataButton = createButton(TuiUiPlugin.IMAGE_SAMPLE_DATA,
				TuiResourceBundle.TUI_SampleData_Toggle_ToolTip, SHOW_SAMPLE_DATA, preferences);
		bwButton = createButton(TuiUiPlugin.IMAGE_BW_MODE, TuiResourceBundle.TUI_BW_Toggle_ToolTip, SHOW_BW,
				preferences);
		filterItem = new ToolItem(toolbar, SWT.PUSH);
		filterItem.setToolTipText(TuiResourceBundle.TUI_Filter_ToolTip);
		filterItem.addListener(SWT.Selection, event -> filterAction.run());
	}

	/**
	 * Creates a check button showing the setting of the key; it shows the image if the plug-in
	 * has registered it, else its tooltip.
	 */
	private ToolItem createButton(String image, String toolTip, final String key, TuiEditorPreferences preferences) {
		final ToolItem item = new ToolItem(toolbar, SWT.CHECK);
		ImageDescriptor descriptor = TuiUiPlugin.getInstance().getImageDescriptor(image);
		if (descriptor != null)
			item.setImage(TuiUiPlugin.getImage(image));
		else
			item.setText(toolTip);
		item.setToolTipText(toolTip);
		item.setSelection(preferences.getBoolean(key));
		item.addListener(SWT.Selection, event -> firePropertyChangeEvent(new PropertyChangeEvent(this, key,
				Boolean.valueOf(!item.getSelection()), Boolean.valueOf(item.getSelection()))));
		return item;
	}

	public ToolBar getControl() {
		return toolbar;
	}

	public void setGridButtonState(boolean on) {
		gridButton.setSelection(on);
	}

	public void setSampleDataButtonState(boolean on) {
		sampleDataButton.setSelection(on);
	}

	public void setBWViewButtonState(boolean on) {
		bwButton.setSelection(on);
	}

	/**
	 * Shows the name of the filter in use.
	 */
	public void updateFilterSelection(String filterName) {
		filterItem.setText(filterName == null ? "" : filterName); //$NON-NLS-1$
		toolbar.getParent().layout();
	}

	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		listeners.add(listener);
	}

	public void firePropertyChangeEvent(PropertyChangeEvent event) {
		Object[] array = listeners.getListeners();
		for (int i = 0; i < array.length; i++)
			((IPropertyChangeListener) array[i]).propertyChange(event);
	}
}
