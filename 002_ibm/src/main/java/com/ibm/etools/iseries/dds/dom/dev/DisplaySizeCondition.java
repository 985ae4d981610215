package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.DdsLine;
import com.ibm.etools.iseries.dds.dom.synch.ILineResident;

public interface DisplaySizeCondition extends Condition, ILineResident
{
  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";

  /**
   * The index may be DSZ_BOTH, which covers DSZ_24X80 and DSZ_27X132 (see
   * Device.getUniqueDevices). That is why partial and exclusive satisfaction are separate tests
   * below.
   */
  Device getIndex();

  public void setIndex(Device index);

  boolean isNegated();

  void setNegated(boolean value);

  /* (non-Javadoc)
   * @see com.ibm.etools.iseries.dds.dom.synch.ILineResident#getLine()
   */
  @Override
  DdsLine getLine();

  /* (non-Javadoc)
   * @see com.ibm.etools.iseries.dds.dom.synch.ILineResident#setLine(com.ibm.etools.iseries.dds.dom.DdsLine)
   */
  @Override
  void setLine(DdsLine line);
  
  /**
   * The one-argument setLine comes from ILineResident. This overload adds a flag controlling
   * whether the device is also updated.
   */
  void setLine(DdsLine line, boolean updateDevice);

  /** 
   * @return true if this DisplaySizeCondition is satisfied by the specified device. 
   */
  boolean isSatisfiedBy(Device device);

  /** 
   * Returns true if this DisplaySizeCondition exclusively contains the specified device.
   * For example, if this is a DisplaySizeCondition with index = Device.DSZ_24X80,
   * and device is Device.DSZ_24X80, then this will return true.
   * 
   * If device is Device.DSZ_BOTH for the first parameter, then this method will
   * return true only if both multi-format record formats' DisplaySizeConditions exist
   * as mutually-exclusive sets describing both Device.DSZ_24X80 and Device.DSZ_27X132. 
   * 
   */
  boolean isExclusivelySatisfiedBy(Device device, DeviceFileLevel fileLevel);

  /** 
   * Returns true if this DisplaySizeCondition is partially satisfied by the specified device.
   * For example, if this is a DisplaySizeCondition with index = Device.DSZ_BOTH,
   * and device is Device.DSZ_24X80, then this will return true.
   */
  boolean isPartiallySatisfiedBy(Device device);

  /**
   * Removing one size from a DSZ_BOTH index narrows the condition.
   */
  void removeDevice(Device device);

  /**
   * @return the conditionable device display size name of this conditionable
   * 
   */
  String getDisplaySizeName(DspfFileLevel dspfFileLevel);
  
  /**
   * Needs the file level because display size names come from it through
   * DspfFileLevel.getDisplaySizeName(Device).
   */
  public String toDdsString(DspfFileLevel dspfFileLevel);
  
  DspfFileLevel getFileLevel();
  
}
