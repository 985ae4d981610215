/*
 * Stand-in for the RSE class org.eclipse.rse.services.clientserver.messages.SystemMessageException
 * (RSE is not served by a package registry). The project names it in throws clauses.
 */
package org.eclipse.rse.services.clientserver.messages;

/**
 * Thrown when a remote system operation fails.
 */
public class SystemMessageException extends Exception {

	private static final long serialVersionUID = 1L;
}
