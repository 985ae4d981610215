package com.ibm.etools.tui.ui.directedit;

import com.ibm.etools.tui.ui.editparts.TuiFieldEditPart;

import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;

/**
 * Starts editing the text of a field in place, for example after it was created.
 */
public class DirectEdit implements Runnable {

	private TuiFieldEditPart part;

	public DirectEdit(TuiFieldEditPart part) {
		this.part = part;
	}

	public void run() {
		if (part.isActive())
			part.performRequest(new Request(RequestConstants.REQ_DIRECT_EDIT));
	}
}
