package com.ibm.etools.multicore.plie;

/**
 * This class encapsulates a single, concrete recommendation together with its predicate
 * and the reason it was suggested.
 */

public class PredicatedQueryObjectCandidate {

	private QueryObject rec;
	private Double predicate;
	private String reason;
	
	class PredicateAndReason {
		Double predicate;
		String reason;
		PredicateAndReason(Double predicate, String reason){
			this.predicate = predicate;
			this.reason = reason;
		}
		Double getPredicate() {
			return predicate;
		}
		String getReason() {
			return reason;
		}
	}
	
	public PredicatedQueryObjectCandidate(QueryObject rec,double predicate,String reason, ProbabilisticLogicInferenceEngine plie){
		this.rec = rec;
		this.predicate = predicate;
		// Share equal reason strings through the engine's string pool
		this.reason = plie.stringPool.get(reason);
		if(this.reason == null) {
			plie.stringPool.put(reason,reason);
			this.reason = reason;
		}

	}
	 
	public QueryObject getRec() {
		return rec;
	}
	
	/**
	 * The argument is ignored; the same predicate is returned for every object.
	 */
	public double getPredicate(QueryObject tbi){
		return this.predicate; 
	}
	
	public String getReason(QueryObject tbi){
		return this.reason;
		
	}

	/**
	 * Unlike the constructor, this stores the reason without going through the string pool.
	 */
	public void setPredicateAndReason(double predicate, String reason){
		this.predicate = predicate;
		this.reason = reason;
	}

	/**
	 * @param qo
	 * @return true if this object has a predicate
	 */
	public boolean isValidFor(QueryObject qo){
		// Both writers store a primitive double, so predicate is never null here and this returns
		// true for any qo.
		if(this.predicate!=null) return true;
		return false;
	}
}
