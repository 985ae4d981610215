package com.ibm.etools.tui.models;

/**
 * How brightly text is shown. There is one instance per intensity, compared with ==.
 */
public class TuiTextIntensity {

	public static final TuiTextIntensity TEXT_INTENSITY_NORMAL = new TuiTextIntensity("normal"); //$NON-NLS-1$
	public static final TuiTextIntensity TEXT_INTENSITY_BRIGHT = new TuiTextIntensity("bright"); //$NON-NLS-1$
	public static final TuiTextIntensity TEXT_INTENSITY_DIM = new TuiTextIntensity("dim"); //$NON-NLS-1$
	/** Shown as typed characters are hidden, as in a password field; drawn like normal text. */
	public static final TuiTextIntensity TEXT_INTENSITY_MASKED = new TuiTextIntensity("masked"); //$NON-NLS-1$
	/** Not shown at all. */
	public static final TuiTextIntensity TEXT_INTENSITY_NONDISPLAY = new TuiTextIntensity("nondisplay"); //$NON-NLS-1$

	private final String name;

	private TuiTextIntensity(String name) {
		this.name = name;
	}

	public boolean isBright() {
		return this == TEXT_INTENSITY_BRIGHT;
	}

	public boolean isDim() {
		return this == TEXT_INTENSITY_DIM;
	}

	public boolean isNonDisplay() {
		return this == TEXT_INTENSITY_NONDISPLAY;
	}

	public String toString() {
		return name;
	}
}
