package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.FileLevel;
import com.ibm.etools.iseries.dds.dom.annotation.RecordGroup;

import org.eclipse.emf.common.util.EList;

/**
 * Model object representing the file-level information in an 
 * IBM DSPFPRTF file
 */
public interface DeviceFileLevel extends FileLevel
{

  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";

  /**
   * getRecordGroup selects a group by name.
   */
  EList<RecordGroup> getGroups();
  
  public RecordGroup getRecordGroup(String groupName);
}
