package com.ibm.vpa.profile.core.model;

/**
 * Interface implemented by visitors that process profiles in the model.
 * 
 */
public interface IProfileModelNodeVisitor {
	
	/**
	 * Visits a node of the profile model.
	 * @param node
	 * @return a directive which tells callers of this visitor how to proceed
	 */
	public VisitorSignal visit(ProfileModelNode node);
	
	/**
	 * Enum defining visitor signals
	 */
	public enum VisitorSignal {
		/**
		 * Signal to caller to continue as usual
		 */
		VISIT_CONTINUE,
		/**
		 * Signal to caller to immediately stop visit
		 */
		VISIT_STOP,
		/**
		 * Signal to caller to skip visiting children of this node
		 */
		VISIT_SKIP;
	}
}
