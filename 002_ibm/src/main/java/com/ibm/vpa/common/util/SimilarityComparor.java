package com.ibm.vpa.common.util;

/**
 * Implementations define the scale of the result. No range or symmetry is fixed here.
 */
public interface SimilarityComparor<T> {

	/**
	 * Compare the similarity
	 * @param t1
	 * @param t2
	 * @return float The similarity is a float number
	 */
	public float compare(T t1,T t2);
}
