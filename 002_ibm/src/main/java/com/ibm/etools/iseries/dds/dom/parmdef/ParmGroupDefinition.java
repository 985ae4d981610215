package com.ibm.etools.iseries.dds.dom.parmdef;

import com.ibm.etools.iseries.dds.dom.IParmName;
import com.ibm.etools.iseries.dds.dom.KeywordParmComposite;
import com.ibm.etools.iseries.dds.dom.ParmContainer;

import java.util.Iterator;

/**
 * A parm definition that handles the construction of aggregate parms.
 */
public abstract class ParmGroupDefinition extends TerminalParmDefinition {

	/**
	 * Create a new ParmGroupDefinition.
	 *
	 * @param parmName Can be null.
	 */
	public ParmGroupDefinition(IParmName parmName) {
		super(parmName);
	}

	public ParmDefCollection getSubDefinitions() {
		return _subDefinitions;
	}

	public void setSubDefinitions(ParmDefCollection definitions) {
		_subDefinitions = definitions;
	}

	/**
	 * @see ParmDefinition
	 */
	protected ParmAssembly createParm(boolean createIfOptional) {
		// setSubDefinitions must have been called first; otherwise getSubDefinitions() is null and
		// this throws.
		ParmContainer parmGroup = createThisParm();

		Iterator<ParmDefinition> subDefinitions = getSubDefinitions().getSubDefinitions().iterator();

		while (subDefinitions.hasNext()) {
			ParmDefinition parmDef = subDefinitions.next();
			ParmAssembly createdAssembly = parmDef.createParm(createIfOptional);
			// Only the first parm of each subassembly is kept. A subdefinition that creates
			// nothing (null) is skipped.
			KeywordParmComposite createdParm = createdAssembly.next();

			// Appending at size() keeps the children in subdefinition order.
			if (createdParm != null)
				parmGroup.addParmAt(parmGroup.size(), createdParm);
		}

		return createParmAssembly(parmGroup);
	}

	/**
	 * Subclasses must define an override of this method which will create an instance
	 * of the parm represented by this definition but *not* include the parsed parms.
	 *
	 * @return A new, empty parm container
	 */
	protected abstract ParmContainer createThisParm();

	/**
	 * Null until setSubDefinitions is called.
	 */
	ParmDefCollection _subDefinitions;
}
