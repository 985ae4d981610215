package com.ibm.etools.multicore.plie;

import com.ibm.etools.multicore.plie.confidence.Confidence;
import com.ibm.etools.multicore.plie.nl.Messages;

import java.util.ArrayList;
import java.util.Date;

/**
 * Ordered by confidence level first, then by the query object, so entries with equal confidence
 * are still ordered by qo.
 */
public class RelatedQueryObject implements Comparable<RelatedQueryObject> {

	public QueryObject qo;
	public Confidence confidence;

	/**
	 * Additional query objects that make the same conclusion 
	 */
	ArrayList<QueryObject> additionalQueryObjects = new ArrayList<QueryObject>();

	/**
	 * Query objects that belong to a set of other related query objects
	 * that all suggest the same conclusion
	 */
	ArrayList<QueryObject> sameSuggestionQueryObjects = new ArrayList<QueryObject>();

	/**
	 * 24*60*60*1000 = 86,400,000 milliseconds; the cast makes the product long arithmetic.
	 */
	static final long MILLI_SECOND_PER_24_HOURS = (long)24*60*60*1000;

	@Override
	public int  compareTo(RelatedQueryObject o) {
		int c = confidence.compareTo(o.confidence);
		if (c != 0)
			return c;
		else {
			return qo.compareTo(o.qo);
		}
	}

	/**
	 * True exactly when compareTo reports a tie: equal confidence level and qo comparing equal.
	 */
	public boolean equals(RelatedQueryObject o) {
		if (compareTo(o) == 0)
			return true;
		else
			return false;
	}

	public RelatedQueryObject(QueryObject t, Confidence c) {
		qo = t;
		confidence = c;
	}

	/**
	 * Captured once, when the class is initialized, not on each use.
	 */
	static final Date TODAY = new Date(System.currentTimeMillis());
	
	@Override
	public String toString() {
		String fieldName = "name";
	
		try {
			// Example: a confidence level of 0.8765 prints as "(87.6)" after Confidence.output.
			return qo.getFieldByName(fieldName) + "(" +
					Confidence.output(confidence.getConfidenceLevel()) + ")";
		} catch (NoSuchFieldException e) {
			return Messages.bind(Messages.NL_No_Such_Field, fieldName);
		}
	}

	public void addSameConclusionQueryObject(QueryObject qo) {
		additionalQueryObjects.add(qo);
	}
	
	/**
	 * Obtain the list of related query objects that suggest the same outcome as this.qo
	 */
	public ArrayList<QueryObject> getSameConclusionQueryObjects() {
		return additionalQueryObjects;
	}

	/**
	 * Add a list of related query objects from a set of related query objects
	 * that totally suggest the same outcome as this query object
	 */
	public void addSameSuggestionQueryObject(RelatedQueryObject r) {
		// Adds r's own query object first, then those gathered through its
		// addSameConclusionQueryObject.
		this.sameSuggestionQueryObjects.add(r.qo);
		this.sameSuggestionQueryObjects.addAll(r.additionalQueryObjects);
	}

	public ArrayList<QueryObject> getSameSuggestionQueryObjects() {
		return sameSuggestionQueryObjects;
	}

}
