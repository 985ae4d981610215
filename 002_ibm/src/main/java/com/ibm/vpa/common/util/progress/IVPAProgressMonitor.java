package com.ibm.vpa.common.util.progress;

/**
 * Progress monitor handed to the profile readers and the zip utilities; it has the calls of an
 * Eclipse progress monitor that they use.
 */
public interface IVPAProgressMonitor {

	public void beginTask(String name, int totalWork);

	public void subTask(String name);

	public void worked(int work);

	public void done();

	public boolean isCanceled();
}
