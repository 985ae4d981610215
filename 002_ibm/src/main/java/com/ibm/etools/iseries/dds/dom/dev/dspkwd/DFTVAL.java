package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

/**
 * Defines characteristics that are part of all DFTVAL keywords regardless of which MRT conditions they are associated with. The DFTVAL (Specify
 * Default Value) keyword is used to specify an initializing value or a list of initializing values for a field.
 * 
 * @model interface="true" abstract="true"
 *        annotation="duplet org.eclipse.emf.duplet orphan='true'"
 * @generated
 */
public interface DFTVAL extends DFT {
	/** The copyright statement. */
	String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";
} // DFTVAL
