package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.profile.core.model.profiledata.Ticks;

import java.util.HashMap;
import java.util.Map;

/**
 * This visitor collects ticks of profile objects in the profile model.
 * It can be set to collect ticks of specific profile objects through constructor parameter. 
 *
 */
public class ProfileDataTicksVisitor implements IProfileModelNodeVisitor {

	private Class<? extends IProfileObject> clazz;
	private Map<IProfileObject, ITicks> map;
	
	
	/**
	 * @param clazz can be any subtype of IProfileObject
	 */
	public ProfileDataTicksVisitor(Class<? extends IProfileObject> clazz) {
		this.clazz = clazz;
		this.map = new HashMap<IProfileObject, ITicks>();
	}

	public VisitorSignal visit(ProfileModelNode profileModelObject) {
		IProfileObject profileData = profileModelObject.getProfileObject();
		ITicks ticks = profileModelObject.getTicksObject();
		
		// Matches are keyed by profile object. The same object found under several parents ends up
		// as one summed entry.
		if (clazz.isInstance(profileData)) {
			ITicks foundTicks = this.map.get(profileData);
			if (foundTicks != null) {
				foundTicks.addTicksAndCounterTicks(ticks);
			} else {
				// The first match stores a new Ticks built from the node's ticks. Later matches
				// add into that object, not into the node's own ticks.
				this.map.put(profileData, new Ticks(ticks));
			}
			// A match returns VISIT_SKIP instead of VISIT_CONTINUE.
			return VisitorSignal.VISIT_SKIP;
		}
		return VisitorSignal.VISIT_CONTINUE;
	}
	
	/**
	 * Returns the live map, which keeps growing if this visitor is used again.
	 */
	public Map<IProfileObject, ITicks> getTicksMap() {
		return map;
	}

}
