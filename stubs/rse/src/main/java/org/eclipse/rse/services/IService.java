/*
 * Stand-in for the RSE interface org.eclipse.rse.services.IService (RSE is not served by a package
 * registry). The project only extends it, so it declares nothing.
 */
package org.eclipse.rse.services;

/**
 * A service of a remote system.
 */
public interface IService {
}
