/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage
 * (not served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.services.clientserver.messages;

/**
 * A message made in code by a plug-in: its full id is the id as given, and the indicator follows from the
 * severity (4 error, 2 warning, 1 information, 0 completion).
 */
public class SimpleSystemMessage extends SystemMessage
{
	public SimpleSystemMessage(String pluginId, String msgId, int severity, String msg, String msgDetails)
	{
		super(msgId, severity >= 4 ? 'E' : severity >= 2 ? 'W' : severity == 1 ? 'I' : 'C', msg, msgDetails);
	}

	public String getFullMessageID()
	{
		return _id;
	}
}
