package com.ibm.etools.iseries.dds.dom.parmdef;

import com.ibm.etools.iseries.dds.dom.IParmName;

/**
 * That base class for all DDS parm definitions which are "terminal" in the sense that they do not
 * recurse into their definition to get a parm.
 */
public abstract class TerminalParmDefinition extends ParmDefinition {

	/**
	 * Create a terminal parm definition.
	 *
	 * @param name parm name. Can be null
	 */
	public TerminalParmDefinition(IParmName name) {
		super(name);
	}

	/**
	 * Because we are a leaf, we simply call visit on success.  There is no need to
	 * tell this object to recurse into a subpart when it is a terminal.
	 *
	 * @see IParmDefinitionVisitor
	 */
	public boolean matchAndVisit(ParmAssembly parms, IParmDefinitionVisitor visitor) {
		// match() consumes the parms. The visitor always gets 0 as numMatches, not the count, and
		// its return value is ignored. visitNoMatch is never called on failure.
		if (match(parms) > 0) {
			visitor.visit(this, parms, 0);
			return true;
		} else
			return false;
	}
}
