/*
 * Stand-in for the Eclipse RSE interface org.eclipse.rse.services.files.IFileService (not served by
 * any registry), written for this project from the calls of the systems editor, which asks the
 * registry for the subsystems of this service.
 */
package org.eclipse.rse.services.files;

import org.eclipse.rse.services.IService;

/**
 * The file service of a remote system.
 */
public interface IFileService extends IService
{
}
