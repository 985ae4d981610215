package com.ibm.etools.iseries.services.qsys.api;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * A QSYS System i Library.
 */
public interface IQSYSLibrary extends IQSYSObject
{
  /**
     * Represents the current copyright notice for this file.
     */
    public static final String copyright = "\u00a9 Copyright Example Org 2008.";

    /**
   * List the contents of this library.
   * Equivalent of an iSeries DSPLIB command.
   * This is a lazy/abstract listing, not a substantiated/fully-
   *  qualified listing, since it only returns name and type
   *  attributes.
   * @param monitor The progress monitor to use for listing libraries.
   * @return A list of the contents of this library.
   * @exception SystemMessageException If communications error occurs
   * @throws InterruptedException if thread has been interrupted
   * @see #listObjects(String, IProgressMonitor) for a fully-substantiated list.
   */
  public IQSYSObject[] listObjects(IProgressMonitor monitor) throws SystemMessageException, InterruptedException;

    /**
     * list a filtered list of objects of this type in this library.
   * Equivalent of an iSeries DSPLIB command.
     * This is a fully-substantiated listing, not an abstract/lazy
     *  listing, since it not only returns name and type
     *  attributes, but also the full set of attributes specific
     *  to objects of this type.
     * @param filter Optional pattern filter; use "*" for all
     * @param monitor The progress monitor to use for listing libraries.
     * @return A list of filtered substantiated objects that this library contains.
     * @exception SystemMessageException If communications error occurs
     * @throws InterruptedException if thread has been interrupted
     * @see #listObjects(IProgressMonitor) for a abstract/lazy listing.
     */
    public IQSYSObject[] listObjects(String filter, IProgressMonitor monitor) throws SystemMessageException, InterruptedException;

}
