package com.ibm.vpa.common.util.progress;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Monitor used when the caller gives none: it reports nothing and is canceled only on request.
 */
public class BlankProgressMonitor extends NullProgressMonitor implements IVPAProgressMonitor {
}
