package com.ibm.etools.iseries.services.qsys.api;

import java.util.Date;

import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

/**
 * All resources on a QSYS System i must inherit this.
 */
public interface IQSYSResource
{
	/**
	 * Represents the current copyright notice for this file.
	 */
	 public static final String copyright = "\u00a9 Copyright Example Org 2008."; 

  /**
   * Returns the name attribute of this object.
   * The name attribute is the unqualified name of the object as listed by the OS.
   * @return the name of this object.
   */
	 public String getName();
	 
  /**
   * Sets the name attribute of this object.
   * The name attribute is the unqualified name of the object as listed by the OS.
   * @param name of this object
   */
	 public void setName(String name);
	 

   /**
    * Return the type of object this is.
    * @return the type of this object, such as "*PGM" or "*DIR".
    */
	 public String getType();
  
   /**
    * Get the date that this object was created.
    * @return the date that this object was created.
    */
	 public Date getDateCreated();
  
   /**
    * Get the date that this object was last modified.
    * @return the date that this object was last modified.
    */
	 public Date getDateModified();

  /**
   * Return the size of this object.
   * @return the size of this object. E.g., the size of a file.
   */
	 public long getSize();
  
  
  /**
   * Sets the type attribute of this object.
   * The type must always begin with an asterisk (*) and be all
   *  upper-case.  The type provided is not validated.
   * @param type is the new type of object that this is.
   */
	 public void setType(String type);
	 

   /**
    * Returns the subtype of the object, if any.
    * @return The subtype as a String, or null if not applicable.
    */
	 public String getSubType();
	 
  /**
   * Set the sub type of object, if applicable.
   * @param subtype is the new subtype of the object, if applicable.
   */
	 public void setSubType(String subtype);
	 


  /**
   * Return the name of the library this object resides in.
   * This will always return a non-space string for all QSYSObjects except
   * for QSYSLibrary objects. Remember that FS objetcs also have blank libraries.
   * @return The name of the library this object was loaded from
   */
	 public String getLibrary();
	 
	 /**
	   * Sets the library name which this object resides in.  It is marked as special for QSYS FS naming of some objects.
	   * @param library is the new library name which this object resides in.
	   */
		 public void setLibrary(String library);
		 
	 
  /**
    * Return the description of this object.
    * @return The description of this object
    */
	 public String getDescription();
	 
 /**
   * Sets the description of this object.
   * @param description is the new description of this object
   */
	 public void setDescription(String description);
 
 /**
  * Determines if this resource exists on the host.
  * @throws InterruptedException if thread has been interrupted
  * @throws SystemMessageException if communications exception occurs
  * @return boolean indicating if this resource exists or not
  */
	 public boolean exists() throws SystemMessageException, InterruptedException;
	 
    /**
     * Return the full name of this object.
     * @return the name of the object, unqualified, but with a type extension
     */
	 public String getFullName();
	 
 /**
  * Return the fully qualified name or unique name of this object.
  * Since this has to be unique in all cases, it is always fully-
  *  qualified. 
  * @return The fully qualified name or unique name of this object.
  */
	 public String getAbsoluteName();
	 
	 
	 /**
	  * Return the parent resource that this object lives inside.
	  * This may be null, if this resource has no parent. This is the case for
	  *  a filter string instance of a parent resource such as QSYSLibrary.
	  * @return  The parent resource that this object lives inside. 
	  * @throws InterruptedException if thread has been interrupted
	  * @throws SystemMessageException if communications exception occurs
	  */
	   public IQSYSResource getParent() throws SystemMessageException, InterruptedException;
	 
	 
}
