package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.dev.ConditionableKeyword;

/**
 * Defines characteristics that are part of all GRDLIN keywords regardless of which MRT conditions they are associated with. The GRDLIN (Add Grid
 * Lines to Window) keyword specifies that border lines are to be displayed for a window.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface GRDLIN extends ConditionableKeyword {
	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";
} // GRDLIN
