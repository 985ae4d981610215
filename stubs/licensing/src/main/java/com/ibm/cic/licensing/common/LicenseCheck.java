/*
 * Stand-in for the licence check of the product's licensing library, which no package registry
 * serves. It holds no keys and grants nothing: every request is refused.
 */
package com.ibm.cic.licensing.common;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * Checks a plug-in's licence for a feature.
 */
public class LicenseCheck {

	/**
	 * Asks for the licence of the feature in the given version on behalf of the plug-in. This
	 * stand-in has no licences, so it always refuses by throwing.
	 * 
	 * @throws CoreException
	 *             always: the licence is refused
	 */
	public static void requestLicense(Plugin plugin, String featureId, String version)
			throws CoreException {
		throw new CoreException(new Status(IStatus.ERROR, "com.ibm.cic.licensing.common", //$NON-NLS-1$
				"Licence for " + featureId + " " + version + " refused: no licence is installed")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
