package com.ibm.etools.tui.models;

import org.eclipse.swt.graphics.RGB;

/**
 * The colours of a terminal screen. Each colour is one constant, compared by identity, so the
 * default colour is not green although it is drawn in green.
 */
public class TuiColor implements IRGBProvider {

	public static final TuiColor COLOR_DEFAULT = new TuiColor("default", new RGB(0, 255, 0)); //$NON-NLS-1$
	public static final TuiColor COLOR_BLUE = new TuiColor("blue", new RGB(0, 128, 255)); //$NON-NLS-1$
	public static final TuiColor COLOR_RED = new TuiColor("red", new RGB(255, 0, 0)); //$NON-NLS-1$
	public static final TuiColor COLOR_MAGENTA = new TuiColor("magenta", new RGB(255, 0, 255)); //$NON-NLS-1$
	public static final TuiColor COLOR_GREEN = new TuiColor("green", new RGB(0, 255, 0)); //$NON-NLS-1$
	public static final TuiColor COLOR_CYAN = new TuiColor("cyan", new RGB(0, 255, 255)); //$NON-NLS-1$
	public static final TuiColor COLOR_YELLOW = new TuiColor("yellow", new RGB(255, 255, 0)); //$NON-NLS-1$
	public static final TuiColor COLOR_WHITE = new TuiColor("white", new RGB(255, 255, 255)); //$NON-NLS-1$
	public static final TuiColor COLOR_BLACK = new TuiColor("black", new RGB(0, 0, 0)); //$NON-NLS-1$

	private final String name;
	private final RGB rgb;

	private TuiColor(String name, RGB rgb) {
		this.name = name;
		this.rgb = rgb;
	}

	public RGB getRGB() {
		return rgb;
	}

	public String toString() {
		return name;
	}
}
