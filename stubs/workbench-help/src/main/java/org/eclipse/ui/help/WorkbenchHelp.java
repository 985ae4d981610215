package org.eclipse.ui.help;

import org.eclipse.swt.widgets.Control;

/**
 * Stand-in for org.eclipse.ui.help.WorkbenchHelp, removed from the current workbench, with the one
 * method the TUI designer's dynamic controls call. It sets the help context of a control as the
 * control's data under the key "org.eclipse.ui.help", where a help system finds it. (It cannot
 * hand the control to the workbench's help system: the workbench jar is signed, so no other class
 * of this package may load beside this one.)
 */
public class WorkbenchHelp {

	public static void setHelp(Control control, String contextId) {
		control.setData("org.eclipse.ui.help", contextId); //$NON-NLS-1$
	}
}
