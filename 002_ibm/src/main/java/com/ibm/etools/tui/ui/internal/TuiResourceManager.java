package com.ibm.etools.tui.ui.internal;

import com.ibm.etools.tui.models.TuiColor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Shares the colours and fonts of the TUI views, one manager per display. The manager owns them:
 * callers must not dispose them; disposeInstances releases them all.
 */
public class TuiResourceManager {

	private static Map instances = new HashMap();

	private Display display;
	private Map colors = new HashMap();
	private Map fonts = new HashMap();

	private TuiResourceManager(Display display) {
		this.display = display;
	}

	/**
	 * Returns the manager of the current display, or of the default display off the UI thread.
	 */
	public static TuiResourceManager getInstance() {
		return getInstance(null);
	}

	/**
	 * Returns the manager of the given display; null stands for the current or default display.
	 */
	public static synchronized TuiResourceManager getInstance(Display display) {
		if (display == null)
			display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		TuiResourceManager manager = (TuiResourceManager) instances.get(display);
		if (manager == null) {
			manager = new TuiResourceManager(display);
			instances.put(display, manager);
		}
		return manager;
	}

	/**
	 * Disposes the colours and fonts of every manager and forgets the managers.
	 */
	public static synchronized void disposeInstances() {
		for (Iterator it = instances.values().iterator(); it.hasNext();)
			((TuiResourceManager) it.next()).dispose();
		instances.clear();
	}

	public Color getColor(RGB rgb) {
		Color color = (Color) colors.get(rgb);
		if (color == null) {
			color = new Color(display, rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	public Color getColor(TuiColor color) {
		return getColor(color.getRGB());
	}

	public Font getFont(String name, int height, int style) {
		String key = name + '|' + height + '|' + style;
		Font font = (Font) fonts.get(key);
		if (font == null) {
			font = new Font(display, name, height, style);
			fonts.put(key, font);
		}
		return font;
	}

	private void dispose() {
		if (!display.isDisposed()) {
			for (Iterator it = colors.values().iterator(); it.hasNext();)
				((Color) it.next()).dispose();
			for (Iterator it = fonts.values().iterator(); it.hasNext();)
				((Font) it.next()).dispose();
		}
		colors.clear();
		fonts.clear();
	}
}
