package com.ibm.etools.dynamicgui.controls;

import com.ibm.etools.dynamicgui.GeneratorHints;
import com.ibm.etools.dynamicgui.IllegalDynamicControlException;
import com.ibm.etools.dynamicgui.properties.CustomIntegerProperty;
import com.ibm.etools.dynamicgui.properties.CustomProperty;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * This class create an integer only text input field.
 */
public class DynamicIntegerOnlyTextboxControl extends DynamicTextboxControl {
/**
 * Create a new instance of the DynamicIntegerOnlyTextboxControl.
 *
 * @see DynamicControl;
 */
public DynamicIntegerOnlyTextboxControl(CustomProperty customProperty) throws IllegalDynamicControlException {
	super(customProperty);
}
/**
 * This method is overwritten in order to set up a VerifyListener
 * and set the size of the text field.
 *
 * @see DynamicControl.
 */
public Control generateControl(Composite parent, GeneratorHints hints){
	
	// The cast assumes the superclass built a Text with GridData layout data.
	Text text = (Text) super.generateControl(parent, hints);
	((GridData)text.getLayoutData()).widthHint=50;
	// Only integer properties get a range check; other properties accept any text.
	if(customProperty instanceof CustomIntegerProperty){
		CustomIntegerProperty prop = ((CustomIntegerProperty)customProperty);	
		int max = prop.getMax();
		int min = prop.getMin();
		// Zero is allowed only when min..max contains it.
		text.addVerifyListener(new IntegerVerifier(	min, max));
	}
	PlatformUI.getWorkbench().getHelpSystem().setHelp(text, customProperty.getHelpID());
	return text;
}
}
