package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.dev.Device;

/**
 * A class used to hold information about a device for primary, secondary, default, or maximum display dimensions.
 *  
 * <p>When the device is primary or secondary, then it can change depending on the Dimension it is used on.
 * @ordered
 */

public class DisplayDimensions {
	/** The copyright statement. */
	static final public String copyright =
		" \u00a9 Copyright Example Corp 2004, 2007. All rights reserved.";



	/** Default Constructor:  Creates a Dimension from a Device.  */
	public  DisplayDimensions(String deviceName)
	{
		setName(deviceName);
		// If the lookup gives null, setDevice does nothing, so row and col stay 0 while the name
		// is kept.
		setDevice(Device.get(deviceName));
	};
	
	/** Constructor:  Creates a dimension with the given row and column data. Null name */
	public  DisplayDimensions(int row, int col)
	{
		// The name is left null, so the condition-name methods below throw on this instance.
		_row = row;
		_col = col;
	};
	
	/** Constructor:  Creates a dimension with the given row, column, and name data. */
	public  DisplayDimensions(int row, int col, String name)
	{
		_name = name;
		_row = row;
		_col = col;
	};
	
	//======================================================================
	// Accessor/modifier methods.
	//======================================================================
	
	/** The name associated with the row, column pair. Usually a Device**/
	public String getName()
	{
		return _name;
	}

	/** The name associated with the row, column pair. Usually a Device**/
	public void setName(String name)
	{
		_name = name;
	}

	/** The number of rows **/
	public int getRow()
	{
		return _row;
	}
	
	/** The number of rows **/
	public void setRow(int row)
	{
		_row = row;
	}
	
	/** The number of columns **/
	public int getCol()
	{
		return _col;
	}
	
	/** The number of columns **/
	public void setCol(int col)
	{
		_col = col;
	}

	/** 
	 * Returns the device associated with this Display Dimension; for example, if
	 * the row for this dimension were 27, then the 27x132 device would be returned.
	 * Returns null if the row matches no known device.
	 */
	public Device getDevice()
	{
		Device retVal = null;
		// The device is chosen by row alone and the column is ignored, so 24 rows with 132 columns
		// still gives the 24x80 device.
		switch (_row)
		{
		case 24:
			retVal = Device.DSZ_24X80_LITERAL;
			break;
		case 27:
			retVal = Device.DSZ_27X132_LITERAL;
			break;
		}
		return retVal;
	}

	/** 
	 * Sets the Device to the given device. 
	 * Note:  Sets the column and row to the those of the device; and does not
	 * change the name.
	 */
	public void setDevice(Device newDevice)
	{
		if (newDevice != null) {
			setRow(newDevice.getMaximumRow());
			setCol(newDevice.getMaximumColumn());
		}
	}

	/** 
	 * Sets the Name to be the Device's Default name;
	 * and doesn't change the row/col values 
	 */
	public void setToDefaultConditionName()
	{
		// Needs a row of 24 or 27; for any other row getDevice() returns null and this throws
		// NullPointerException.
		setName(getDevice().getDefaultConditionName());
	}

	/** 
	 * Returns true if the condition name is the default condition name. 
	 */
	public boolean hasDefaultConditionName()
	{
		// Needs a row of 24 or 27 and a non-null name; otherwise getDevice() returns null or
		// getName() is null, and this throws NullPointerException.
		return (getName().equals(getDevice().getDefaultConditionName()));
	}

	//======================================================================
	// Other methods
	//======================================================================
	/*
	 *  Returns a text representation of 
	 *  this display dimension.
	 */
	@Override
	public String toString()
	{
		return "<DszDimension row=" + getRow() + " col=" + getCol() + " name=" + getName() + "/>";
	}
	
	//======================================================================
	// Fields
	//======================================================================

	public int _row;
	public int _col;
	public String _name;

}
