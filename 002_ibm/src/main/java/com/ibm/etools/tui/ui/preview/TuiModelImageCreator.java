package com.ibm.etools.tui.ui.preview;

import com.ibm.etools.tui.ui.editors.preferences.TuiEditorPreferences;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Base of the preview image creators: draws a model in character cells whose size comes from
 * the font.
 */
public abstract class TuiModelImageCreator {

	protected Font font;
	protected TuiEditorPreferences preferences;
	protected int charWidth;
	protected int charHeight;

	public TuiModelImageCreator(Font font, TuiEditorPreferences preferences) {
		this.font = font;
		this.preferences = preferences;
		GC gc = new GC(getDisplay());
		try {
			gc.setFont(font);
			FontMetrics metrics = gc.getFontMetrics();
			charWidth = (int) Math.ceil(metrics.getAverageCharacterWidth());
			charHeight = metrics.getHeight();
		} finally {
			gc.dispose();
		}
	}

	/**
	 * Returns the width of a cell in pixels.
	 */
	public int getCharWidth() {
		return charWidth;
	}

	/**
	 * Returns the height of a character in pixels; rows are drawn a little higher.
	 */
	public int getCharHeight() {
		return charHeight;
	}

	/**
	 * Returns the current display, or the default display off the UI thread.
	 */
	public Display getDisplay() {
		return Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
	}

	/**
	 * Returns the image of the model, which the caller disposes.
	 */
	public abstract Image createImage();
}
