package com.ibm.etools.dynamicgui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Creates the composite in which the dynamic controls are placed: a label and a control on each
 * row.
 */
public class DynamicPlaceholderFactory {

	public Composite createPlaceholder(Composite parent) {
		Composite placeholder = new Composite(parent, SWT.NONE);
		placeholder.setLayout(new GridLayout(2, false));
		placeholder.setLayoutData(new GridData(GridData.FILL_BOTH));
		return placeholder;
	}
}
