package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.Record;

import java.util.List;

/**
 * Model element representing a record in a DSPFPRTF format.
 * 
 */
public interface DeviceRecord extends Record 
{

  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";

  /**
   * Move the record to the specified row and column for the specified
   * Device, optionally moving its primary/secondary location.
   */
  void move(IPositionable record, int row, int col, Device device, boolean move_primary_secondary);

  /**
   * Resize the record to the specified rows and columns for the specified
   * Device, optionally resizing its primary/secondary location.
   */
  void resize(IPositionable record, int rows, int cols, Device device, boolean resize_primary_secondary);

  /**
   * Move and resize the record to the specified row, column, rows and 
   * columns for the specified Device, optionally moving and resizing 
   * its primary/secondary location.
   */
  void moveAndResize(IPositionable record, int row, int col, int rows, int cols, 
                     Device device, boolean move_primary_secondary);
  
  /**
   * The record's fields arranged by screen or page position.
   */
  public List<IPositionableField> getFieldsOrderedByPosition();
  
  public void sortFieldsByPosition();  
  
  /**
   * "Previous" means previous in position order.
   */
  public IPositionableField getPreviousField(IPositionableField field);
}
