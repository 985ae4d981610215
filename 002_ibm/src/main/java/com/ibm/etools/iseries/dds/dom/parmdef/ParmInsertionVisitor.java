package com.ibm.etools.iseries.dds.dom.parmdef;

import com.ibm.etools.iseries.dds.dom.IParmName;
import com.ibm.etools.iseries.dds.dom.ParmContainer;

/**
 * An implementation of a parm definiton visitor that will find a specified
 * named parm definition in a parm and add the created parm to that definiton.
 */
public class ParmInsertionVisitor implements IParmDefinitionVisitor {

	IParmName _targetName;
	ParmAssembly _parmToInsert;
	boolean _finishedInserting = false;

	/**
	 * Create a visitor that will insert a parm assembly into another assembly.  Since the
	 * parm assembly has already been constructed, we can safely just insert it into the first
	 * spot we can find.
	 *
	 * @param name the name of the parm definition to find
	 * @param createdParm the assembly that represents the created subassembly
	 */
	public ParmInsertionVisitor(IParmName name, ParmAssembly createdParm) {
		_targetName = name;
		_parmToInsert = createdParm;
	}

	/**
	 *
	 * @see IParmDefinitionVisitor
	 */
	public Object getResult() {
		// The assembly being inserted; its cursor is left wherever insertion stopped.
		return _parmToInsert;
	}

	/**
	 * Return true if we are finished inserting.  That is true when we either successfully visit
	 * or have inserted the parm.
	 *
	 * @see IParmDefinitionVisitor
	 */
	public boolean isFinished() {
		return _finishedInserting;
	}

	/**
	 * @see IParmDefinitionVisitor
	 */
	public boolean visit(ParmDefinition definition, ParmAssembly parms, int numMatches) {
		IParmName definitionName = definition.getName();

		// The name already matched an existing parm, so nothing is inserted. The visitor simply
		// stops.
		if ((definitionName != null) && definitionName.equals(_targetName)) {
			_finishedInserting = true;
			return true;
		}

		return false;
	}

	/**
	 * Inserts every remaining element of _parmToInsert from its cursor and returns how many were
	 * placed. With no container it returns 0 and does not mark the visitor finished.
	 */
	protected int insertParm(ParmAssembly parms, boolean append, boolean replace) {
		ParmContainer parmC = (ParmContainer)parms.getParmContainer();
		int numMatches = 0;

		if (parmC != null) {
			int parmCount = parmC.size();
			int indexToAddAt = parms.getCurrentParmIndex();

			// Without append, step back onto the parm just consumed. For example, current index 3
			// gives insertion at 2. Index 0 stays 0.
			if (!append && (indexToAddAt > 0))
				indexToAddAt--;

			while (_parmToInsert.hasNext()) {
				// If we are replacing, remove the parm that is current
				if (replace && (indexToAddAt < parmCount))
					parmC.getParms().remove(indexToAddAt);

				// parmCount is the size before insertion. Positions below the original size use
				// addParmAt, and anything beyond is appended.
				if (indexToAddAt < parmCount)
					parmC.addParmAt(indexToAddAt, _parmToInsert.next());
				else
					parmC.getParms().add(_parmToInsert.next());

				numMatches++;
				// Advances the caller's cursor so it stays past each inserted parm.
				parms.next();
				indexToAddAt++;
			}

			_finishedInserting = true;
			return numMatches;
		} else
			return numMatches;
	}

	/**
	 * @see IParmDefinitionVisitor
	 */
	public int visitNoMatch(ParmDefinition definition, ParmAssembly parms) {
		IParmName definitionName = definition.getName();

		if ((definitionName != null) && definitionName.equals(_targetName))
			return insertParm(parms, true, false);

		// Even if we didn't find the specified definition, search down to see whether
		// the definition we are visiting matches a sub definition with the target name

		ParmAssembly parmToInsertAt = definition.findNamedParmAssembly(_targetName, _parmToInsert);

		// The search above advanced _parmToInsert's cursor, so rewind before inserting all of it.
		if (parmToInsertAt != null) {
			_parmToInsert.resetToBeginning();
			return insertParm(parms, true, false);
		}

		// Rewind on failure too, so the next visit sees the whole assembly.
		_parmToInsert.resetToBeginning();

		return 0;
	}
}
