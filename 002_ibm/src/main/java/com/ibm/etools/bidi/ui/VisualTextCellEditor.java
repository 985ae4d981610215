package com.ibm.etools.bidi.ui;

import com.ibm.etools.bidi.BidiTools;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A text cell editor for bidirectional text that is stored in visual order. The user types and
 * sees the text in logical order; setValue takes the stored form and getBidiValue(true) gives it
 * back. Bidi behaviour comes from high style bits, which are not passed on to the text control:
 * BIDI on, VISUAL stored order, SYMMETRIC and NUMERIC swapping; SWT.RIGHT_TO_LEFT makes the
 * logical text right to left.
 */
public class VisualTextCellEditor extends TextCellEditor {

	public static final int VISUAL = 0x80000000;
	public static final int BIDI = 0x10000000;
	public static final int SYMMETRIC_SWAP = 0x20000000;
	public static final int NUMERIC_SWAP = 0x40000000;
	private static final int BIDI_BITS = VISUAL | BIDI | SYMMETRIC_SWAP | NUMERIC_SWAP;

	public VisualTextCellEditor(Composite parent, int style) {
		super(parent, style);
	}

	protected Control createControl(Composite parent) {
		int style = getStyle();
		setStyle(style & ~BIDI_BITS);
		Control control = super.createControl(parent);
		setStyle(style);
		return control;
	}

	/**
	 * Sets the text from its stored form.
	 */
	protected void doSetValue(Object value) {
		super.doSetValue(toStored((String) value, true));
	}

	/**
	 * Returns the text in its stored form (visual order, swapped) if stored is true, else as
	 * typed.
	 */
	public Object getBidiValue(boolean stored) {
		String text = (String) doGetValue();
		return stored ? toStored(text, false) : text;
	}

	/**
	 * Converts text as typed to the stored form, or back. The swaps are their own inverse.
	 */
	private String toStored(String text, boolean back) {
		int style = getStyle();
		if (text == null || (style & BIDI) == 0)
			return text;
		if ((style & VISUAL) != 0) {
			int logical = (style & SWT.RIGHT_TO_LEFT) != 0 ? 2 : 0;
			text = back ? BidiTools.bidiReorder(text, 20, logical) : BidiTools.bidiReorder(text, logical, 20);
		}
		if ((style & SYMMETRIC_SWAP) != 0)
			text = BidiTools.doSymSwap(text);
		if ((style & NUMERIC_SWAP) != 0)
			text = BidiTools.doNumSwap(text);
		return text;
	}
}
