/*
 * Stores the colour and intensity as the shared constant objects, and the attribute flags packed
 * into one int. Each flag is a power of two, so flags combine by OR. The setters switch one bit
 * each through setBit, and the is-methods test one bit each through isBit. clone copies the int
 * and shares the two constants, so setting bits on a clone leaves the original's bits unchanged.
 */
package com.ibm.etools.tui.models;

/**
 * The look of a field's text: colour, intensity and the attribute bits blink 1, reverse 2,
 * underline 4, outline top 8, bottom 16, left 32, right 64 and column separator 128.
 */
public class TuiTextPresentationAttributes implements Cloneable {

	private static final int BLINK = 1;
	private static final int REVERSE = 2;
	private static final int UNDERLINE = 4;
	private static final int OUTLINE_TOP = 8;
	private static final int OUTLINE_BOTTOM = 16;
	private static final int OUTLINE_LEFT = 32;
	private static final int OUTLINE_RIGHT = 64;
	private static final int COLUMN_SEPARATOR = 128;

	/**
	 * A new instance starts with the default colour, normal intensity and no attribute bits.
	 */
	private TuiColor color = TuiColor.COLOR_DEFAULT;
	private TuiTextIntensity intensity = TuiTextIntensity.TEXT_INTENSITY_NORMAL;
	private int value;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public TuiColor getColor() {
		return color;
	}

	public void setColor(TuiColor color) {
		this.color = color;
	}

	public TuiTextIntensity getTextIntensity() {
		return intensity;
	}

	public void setTextInsensity(TuiTextIntensity intensity) {
		this.intensity = intensity;
	}

	/**
	 * Returns the attribute bits.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Clears every attribute bit when off is true.
	 */
	public void setOff(boolean off) {
		// Passing false leaves the bits as they are; it does not bring back bits cleared earlier.
		if (off)
			value = 0;
	}

	private void setBit(int bit, boolean on) {
		// Example: value 5 (blink and underline) with setBit(REVERSE, true) gives 5 | 2 = 7;
		// setBit(BLINK, false) then gives 7 & ~1 = 6.
		value = on ? (value | bit) : (value & ~bit);
	}

	private boolean isBit(int bit) {
		return (value & bit) != 0;
	}

	public void setBlink(boolean on) {
		setBit(BLINK, on);
	}

	public void setReverse(boolean on) {
		setBit(REVERSE, on);
	}

	public void setUnderline(boolean on) {
		setBit(UNDERLINE, on);
	}

	public void setOutlineTop(boolean on) {
		setBit(OUTLINE_TOP, on);
	}

	public void setOutlineBottom(boolean on) {
		setBit(OUTLINE_BOTTOM, on);
	}

	public void setOutlineLeft(boolean on) {
		setBit(OUTLINE_LEFT, on);
	}

	public void setOutlineRight(boolean on) {
		setBit(OUTLINE_RIGHT, on);
	}

	public void setColumnSeparator(boolean on) {
		setBit(COLUMN_SEPARATOR, on);
	}

	public boolean isReverse() {
		return isBit(REVERSE);
	}

	public boolean isUnderline() {
		return isBit(UNDERLINE);
	}

	public boolean isOutlineTop() {
		return isBit(OUTLINE_TOP);
	}

	public boolean isOutlineBottom() {
		return isBit(OUTLINE_BOTTOM);
	}

	public boolean isOutlineLeft() {
		return isBit(OUTLINE_LEFT);
	}

	public boolean isOutlineRight() {
		return isBit(OUTLINE_RIGHT);
	}
}
