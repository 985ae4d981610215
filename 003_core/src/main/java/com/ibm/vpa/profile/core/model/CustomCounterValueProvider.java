package com.ibm.vpa.profile.core.model;

import com.ibm.vpa.common.formula.IValueProvider;
import com.ibm.vpa.common.formula.ValueNotAvailableException;
import com.ibm.vpa.common.formula.tokens.Constant;
import com.ibm.vpa.common.formula.tokens.Token;
import com.ibm.vpa.common.formula.tokens.Variable;
import com.ibm.vpa.common.util.StringUtils;

/**
 * Provides values for all counter variable references that resolve to either profile counter values (per symbol) or custom 
 * details.
 *
 */
public class CustomCounterValueProvider implements IValueProvider {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems, ****-***, (C) Copyright Acme Systems 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	// profile counters
	private ProfileCounters profileCounters;
	private ITicks ticks;
	
	/**
	 * Constructor.
	 * @param profileCounters profile counters per symbol
	 * @param ticks ticks of the symbol or module the values are provided for
	 */
	public CustomCounterValueProvider(ProfileCounters profileCounters, ITicks ticks) {
		this.profileCounters = profileCounters;
		this.ticks = ticks;
	}

	/* (non-Javadoc)
	 * @see com.ibm.vpa.common.formula.IValueProvider#getValue(com.ibm.vpa.common.formula.tokens.Token)
	 */
	public double getValue(Token token) throws ValueNotAvailableException {
		// Constants evaluate to themselves. Any token that is neither a Constant nor a Variable
		// ends in ValueNotAvailableException.
		if (token instanceof Constant)
			return ((Constant) token).value;
		if (token instanceof Variable) {
			try {
				String var = ((Variable) token).var;
				
				ITicks ticksObject = ticks;
				ITicksSequence ticksSequence = null;
				if(ticks instanceof ITicksSequence&&ticks!=null) {
					ticksSequence = (ITicksSequence)ticks;
					// a variable may select a row of the sequence, e.g. "name[1]" or "name[+1]"
					if(var.contains("["))
					{
						// For "name[1]" the row is 1, and for "name[+1]" the plus is skipped. The
						// bracket suffix is then cut off before the name is matched.
						String rowStr = var.substring(var.indexOf("[")+1,var.indexOf("]")); //$NON-NLS-1$ //$NON-NLS-2$
						if(var.contains("[+")){ //$NON-NLS-1$
							rowStr = var.substring(var.indexOf("[")+2,var.indexOf("]")); //$NON-NLS-1$ //$NON-NLS-2$
						}
						int rowInt = StringUtils.parseInt(rowStr);
						ticksObject = ticksSequence.getTicksByRow(rowInt);
						var = var.substring(0,var.indexOf("[")); //$NON-NLS-1$
					}
					else
					{
						// A plain name on a sequence reads row 0.
						ticksObject = ticksSequence.getTicksByRow(0);
					}
				}
				// A missing row yields 0 rather than an unavailable value.
				if(ticksObject==null)
					return 0;
				if (var.equalsIgnoreCase("Ticks")) { //$NON-NLS-1$
					// get ticks for symbol or module
					float ticksValue = ticksObject.getTicks();
					// Zero or negative ticks make the value unavailable.
					if (ticksValue > 0f)
						return ticksValue;
					throw new ValueNotAvailableException();
				}
				if (var.equalsIgnoreCase("TOTAL_Ticks")) { //$NON-NLS-1$
					// get Total Ticks for profile
					float ticksValue = profileCounters.getTotalTicks().getTicks();
					// A non-positive profile total falls through to the ValueNotAvailableException
					// at the end.
					if (ticksValue > 0f)
						return ticksValue;
				} else {
					String[] counterNames = profileCounters.getNativeCounterNames();
					// Counter names are matched case-insensitively in order. The first hit on a
					// name or its TOTAL_ form wins before any custom detail is checked.
					for (int i = 0; i < counterNames.length; i++) {
						if (var.equalsIgnoreCase(counterNames[i])) {
							return ticksObject.getCounterTicks(i);
						} else if (var.equalsIgnoreCase("TOTAL_" + counterNames[i])) { //$NON-NLS-1$
							return profileCounters.getTotalTicks().getCounterTicks(i);
						}
					}
					// check custom details
					ProfileProperties properties = profileCounters.getProfile().getProfileProperties();
					// Custom details are searched only when no counter matches. A non-numeric
					// field value throws here and is wrapped below.
					for (IDetail detail : properties.getCustomDetails()) {
						String detailName = detail.getNormalizedVariableName();
						if (var.equalsIgnoreCase(detailName))
							return Double.parseDouble(detail.getFieldValue());
					}
				}
			} catch (Exception e) {
				// Any failure, such as a malformed row index or an unparsable detail, is reported
				// as the value being unavailable.
				throw new ValueNotAvailableException(e);
			}
		}
		throw new ValueNotAvailableException();
	}

	/* (non-Javadoc)
	 * @see com.ibm.vpa.common.formula.IValueProvider#reset()
	 */
	public void reset() {
		// nothing to reset
	}

}
