package com.ibm.etools.tui.ui.editors.preferences;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;

/**
 * The view settings of one TUI editor (background colour, grid, sample data, zoom, bidi options),
 * kept in the editor's working preference store.
 */
public class TuiEditorPreferences {

	private IPreferenceStore store;

	public TuiEditorPreferences(IPreferenceStore store) {
		this.store = store;
	}

	/**
	 * Returns the colour stored under the key; black if none is.
	 */
	public RGB getRGB(String key) {
		return PreferenceConverter.getColor(store, key);
	}

	public boolean getBoolean(String key) {
		return store.getBoolean(key);
	}

	public void setBoolean(String key, boolean value) {
		store.setValue(key, value);
	}

	public double getDouble(String key) {
		return store.getDouble(key);
	}

	public void setDouble(String key, double value) {
		store.setValue(key, value);
	}
}
