/*
 * Stand-in for the Eclipse RSE class
 * org.eclipse.rse.services.clientserver.messages.SystemMessageException (not served by any
 * registry), written for this project from the calls of the systems editor; the QSYS services name it in
 * throws clauses.
 */
package org.eclipse.rse.services.clientserver.messages;

/**
 * An exception that carries a system message.
 */
public class SystemMessageException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final SystemMessage _message;

	public SystemMessageException(SystemMessage message)
	{
		super(message.toString());
		_message = message;
	}

	public SystemMessage getSystemMessage()
	{
		return _message;
	}
}
