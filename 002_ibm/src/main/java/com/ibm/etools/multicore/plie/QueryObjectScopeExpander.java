package com.ibm.etools.multicore.plie;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class QueryObjectScopeExpander {

	/**
	 * This function returns the list of records in the scope of the given qo.
	 *
	 */
	abstract public List<QueryObject> expandScope(QueryObject qo);

	/**
	 * This function produces a hasmap that tells the list of qos for every qo in a qo list.
	 */
	public void expandScope(List<QueryObject> queryObjects,HashMap<QueryObject, HashSet<QueryObject>> specificScope) {
		// Results are merged into any existing set, so repeated or duplicate qos accumulate into
		// one deduplicated scope. expandScope(qo) must not return null.
		for(QueryObject qo: queryObjects){
			HashSet<QueryObject> specific = specificScope.get(qo);
			if(specific==null) {
				specific = new HashSet<QueryObject>();
				specificScope.put(qo,specific);
			}
			List<QueryObject> list = this.expandScope(qo);
			for(QueryObject qoc: list){
				specific.add(qoc);
			}
		}
	}

}
