package com.ibm.vpa.profile.core.model;

/**
 * The tick data of symbol data objects are aggregated in the profile tree.
 * When this visitor is added to the profile model, the tick data of parent objects
 * will include those of the child objects.
 *
 */
public class ProfileDataTicksAggregationVisitor implements IProfileModelNodeVisitor {

	/**
	 * Only symbol nodes pass their ticks upward. This keeps intermediate nodes from being summed
	 * into their ancestors a second time.
	 */
	public VisitorSignal visit(ProfileModelNode profileModelObject) {
		IProfileObject profileData = profileModelObject.getProfileObject();
		if (profileData instanceof ISymbolData) {			
			ITicks ticks = profileModelObject.getTicksObject();
			// add the symbol data ticks to all its parents
			ProfileModelNode parent = profileModelObject.getParent();
			// Walks up to the root, so every ancestor receives the symbol's ticks.
			while (parent != null) {
				parent.getTicksObject().addTicksAndCounterTicks(ticks);
				parent = parent.getParent();
			}			
		}
		return VisitorSignal.VISIT_CONTINUE;
	}

}
