package org.eclipse.gef.internal.compat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in for the workbench's internal drag cursors (org.eclipse.ui.internal.DragCursors, gone
 * from the current workbench), which GEF's flyout palette asks for while it is dragged to a new
 * dock side. The re-packaged GEF jar calls this class instead.
 */
public class DragCursors {

	/**
	 * Returns the system cursor for a drag feedback code: 0 no drop, 1 left, 2 right, 3 top,
	 * 4 bottom, 5 centre; others an arrow.
	 */
	public static Cursor getCursor(int code) {
		int[] cursors = { SWT.CURSOR_NO, SWT.CURSOR_SIZEW, SWT.CURSOR_SIZEE, SWT.CURSOR_SIZEN, SWT.CURSOR_SIZES,
				SWT.CURSOR_SIZEALL };
		return Display.getDefault().getSystemCursor(code >= 0 && code < cursors.length ? cursors[code] : SWT.CURSOR_ARROW);
	}
}
