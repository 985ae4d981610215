package com.ibm.etools.multicore.plie.confidence;

/**
 * One piece of evidence; Confidence combines each getFactor as an independent probability.
 */
public abstract class ConfidenceFactor implements Comparable<ConfidenceFactor>
{
	/**
	 * @return The confidence that this factor provides to the analysis
	 */
	public abstract double getFactor();
	
	/**
	 * @return A sentence that explains this confidence factor in simple language
	 */
	public abstract String getExplanation();
}
