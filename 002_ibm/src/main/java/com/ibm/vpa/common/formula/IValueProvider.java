package com.ibm.vpa.common.formula;

import com.ibm.vpa.common.formula.tokens.Token;

/**
 * Interface to any value provider, which must provide values for variables during the evaluation of formulas.
 */
public interface IValueProvider {
	/**
	 * getValue is called for every operand on the evaluation stack, Constant tokens included, and
	 * reset may run several times in one compute call when resetting is requested.
	 */
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM, ****-***, (C) Copyright IBM Corp. 2005-2009 " + //$NON-NLS-0$
		"- All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-0$
		"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-0$

	/**
	 * Resets the provider; called before the values of a formula are requested when a reset is asked for.
	 */
	public void reset();

	/**
	 * 
	 * @param variable
	 *            to which the exact value will be returned
	 * @return <code>double</code> value of the variable
	 * @throws ValueNotAvailableException
	 *             when no provision of value is possible
	 */
	public double getValue(Token variable) throws ValueNotAvailableException;
}
