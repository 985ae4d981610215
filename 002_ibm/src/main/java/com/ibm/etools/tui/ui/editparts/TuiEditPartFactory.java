package com.ibm.etools.tui.ui.editparts;

import com.ibm.etools.tui.models.ITuiField;
import com.ibm.etools.tui.models.ITuiMapComposite;
import com.ibm.etools.tui.models.ITuiPresentationModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Creates the edit parts of a screen, its maps and their fields. Designers may declare a subclass
 * in the editPartFactory extension point.
 */
public class TuiEditPartFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;
		if (model instanceof ITuiPresentationModel)
			part = new TuiPresentationModelEditPart();
		else if (model instanceof ITuiMapComposite)
			part = new TuiMapCompositeEditPart();
		else if (model instanceof ITuiField)
			part = new TuiFieldEditPart();
		if (part != null)
			part.setModel(model);
		return part;
	}
}
