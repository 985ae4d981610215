/*
 * Stand-in for the Eclipse RSE interface
 * org.eclipse.rse.internal.subsystems.files.core.ISystemRemoteEditConstants (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.internal.subsystems.files.core;

/**
 * Constants of remote editing; the editor uses none of them.
 */
public interface ISystemRemoteEditConstants
{
}
