package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.DdsType;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Represents the supported devices of an IBM i5/OS DSPFPRTF file, and provides 
 * utility methods for obtaining useful information based on the type of Device.
 * 
 */
public enum Device implements Enumerator
{
  /**
   * Declaration order differs from the int values: DSZ_BOTH is declared first but has value 2, so
   * ordinal() never equals getValue(). Keep each value in step with the int constants below, which
   * get(int) switches on.
   */
  DSZ_BOTH_LITERAL(2, "DSZ_BOTH", "DSZ_BOTH"),

  /**
   * The two-argument constructor reuses the name as the literal, so toString() returns "*DS3".
   */
  DSZ_24X80_LITERAL(0, "*DS3"),

  DSZ_27X132_LITERAL(1, "*DS4"),

  PRT_LITERAL(3, "PRT", "PRT"),
  
  WEB_LITERAL(4, "WEB", "WEB");

  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";
	
  public static final int DSZ_BOTH = 2;

  public static final int DSZ_24X80 = 0;

  public static final int DSZ_27X132 = 1;
  public static final int PRT = 3;
  
  public static final int WEB = 4;

  /**
   * Lookups scan this array in order and return the first match.
   */
  private static final Device[] VALUES_ARRAY =
    new Device[] 
    { 
      DSZ_BOTH_LITERAL, 
      DSZ_24X80_LITERAL, 
      DSZ_27X132_LITERAL, 
      PRT_LITERAL,
      WEB_LITERAL
    };

  public static final List<Device> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the <code>Device</code> literal with the specified literal value.
   * 
   * @param literal the literal.
   * @return the matching enumerator or <code>null</code>.
   */
  public static Device get(String literal)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      Device result = VALUES_ARRAY[i];
      // Compares literals, since toString() returns the literal. A null argument matches nothing
      // and gives null.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the <code>Device</code> literal with the specified name.
   * 
   * @param name the name.
   * @return the matching enumerator or <code>null</code>.
   */
  public static Device getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      Device result = VALUES_ARRAY[i];
      // For every constant here the name equals the literal, so getByName and get(String) agree.
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the <code>Device</code> literal with the specified integer value.
   * 
   * @param value the integer value.
   * @return the matching enumerator or <code>null</code>.
   */
  public static Device get(int value)
  {
    // Any value outside 0 to 4 returns null.
    switch (value)
    {
      case DSZ_BOTH:
        return DSZ_BOTH_LITERAL;
      case DSZ_24X80:
        return DSZ_24X80_LITERAL;
      case DSZ_27X132:
        return DSZ_27X132_LITERAL;
      case PRT:
        return PRT_LITERAL;
      case WEB:
          return WEB_LITERAL;
    }
    return null;
  }

  private final int value;

  private final String name;

  private final String literal;

  private Device(int value, String name, String literal)
  {
    this.value = value;
    this.name = name;
    this.literal = literal;
  }

  /**
   * Returns the integer value of the enumerator.
   * 
   * @return the value.
   */
  public int getValue()
  {
    return value;
  }

  /**
   * Returns the name of the enumerator.
   * 
   * @return the name.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Returns the literal value of the enumerator, which is its string
   * representation.
   */
  public String getLiteral()
  {
    return literal;
  }

  /**
   * Returns the literal value of the enumerator, which is its string
   * representation. 
   */
  public String toString()
  {
    return literal;
  }

  private Device(int value, String name)
  {
    this(value, name, name);
  }

  /**
   * Returns the device that is the opposite display size of this device:
   * DSZ_27X132 for DSZ_24X80, and DSZ_24X80 for any other device.
   *  
   * @return the opposite Device
   */
  public Device getOppositeDisplaySize()
  {
    // PRT, WEB and DSZ_BOTH all map to DSZ_24X80 as well.
    return (this.getValue() == Device.DSZ_24X80)
      ? Device.DSZ_27X132_LITERAL
      : Device.DSZ_24X80_LITERAL;
  }

  /** 
   * This method returns true if this is neither a printer or a dual size but
   * an actual specific display size - i.e. either 24x80 or 27x132
   */
  public boolean isSpecificDisplaySize()
  {
    // DSZ_BOTH, PRT and WEB are all false.
    if (this.getValue() == Device.DSZ_24X80
        || this.getValue() == Device.DSZ_27X132)
      return true;
    return false;
  }

  /** 
   * Returns the <code>Device</code> literal with the specified type.
   * 
   * @param type a certain DdsType.
   * @return the device, if it is unconditioned, or null.
   */
  public static Device getUnconditionedDevice(DdsType type)
  {
    // A null type throws NullPointerException. Only DSPF and PRTF map to a device.
    switch (type.getValue())
    {
      case DdsType.DSPF:
        return Device.DSZ_BOTH_LITERAL;
      case DdsType.PRTF:
        return Device.PRT_LITERAL;
      default:
        return null;
    }
  }

  /**
   * Returns the maximum number of columns on this <code>Device</code>.
   * For Device.DSZ_BOTH, returns 132 (the maximum across all dual
   * size device record formats).
   * For Device.PRT, returns 1.
   */
  public int getMaximumColumn()
  {
    // WEB takes the default branch as well and returns 1.
    switch (getValue())
    {
      case Device.DSZ_24X80:
        return 80;
      case Device.DSZ_27X132:
      case Device.DSZ_BOTH:
        return 132;
      default:
        return 1;
    }
  }

  /**
   * Returns the maximum number of rows on this <code>Device</code>.
   * For Device.DSZ_BOTH, returns 27 (the maximum across all dual
   * size device record formats).
   * For Device.PRT, returns 1.
   */
  public int getMaximumRow()
  {
    switch (getValue())
    {
      case Device.DSZ_24X80:
        return 24;
      case Device.DSZ_27X132:
      case Device.DSZ_BOTH:
        return 27;
      default:
        return 1;
    }

  }

  /**
   * Returns the default condition name to use for this type of DisplaySizeCondition.
   * For Device.DSZ_27X132, returns "*DS4".
   * For Device.DSZ_24X80, returns "*DS3".
   * For Device.DSZ_BOTH or Device.PRT, returns "".
   */
  public String getDefaultConditionName()
  {
    switch (getValue())
    {
      case Device.DSZ_24X80:
        return "*DS3";
      case Device.DSZ_27X132:
        return "*DS4";
      default:
        // WEB also returns the empty string.
        return "";
    }
  }

  /**
   * Returns the screen area of this <code>Device</code>:
   * 
   * 1920 for DSZ_24X80
   * 3564 for DSZ_27X132 and DSZ_BOTH
   * 1 for PRT
   * 
   * @return the total screen area in characters
   */
  public int getScreenSize()
  {
    // Both branches compute the same product: 24 * 80 = 1920 and 27 * 132 = 3564. PRT and WEB
    // return 1.
    switch (getValue())
    {
      case Device.DSZ_24X80:
        return (getMaximumColumn() * getMaximumRow());
      case Device.DSZ_27X132:
      case Device.DSZ_BOTH:
        return (getMaximumColumn() * getMaximumRow());
      default:
        return 1;
    }
  }

  /**
   * Return an {@link Iterator} that yields each of the unique
   * Device values represented by this Device. 
   * 
   * For example, for a Device with value Device.DSZ_BOTH_LITERAL, this
   * method will yield two Devices: {Device.DSZ_24X80, Device.DSZ_27X132}.
   * 
   * For a Device with any other value (DSZ_24X80, DSZ_27X132, PRT, etc) the
   * Iterator returned contains only that Device.
   * 
   * @return an {@link Iterator} of {@link Device}
   */
  public Iterator<Device> getUniqueDevices()
  { 
    return new Iterator<Device>()
    {
      // -1 is below every device value, so the first hasNext() is true.
      private final int UNINITIALIZED = -1;
      int _lastIndex = UNINITIALIZED;
      
      public boolean hasNext()
      {
        switch (Device.this.getValue())
        {
          case Device.DSZ_24X80:
          case Device.DSZ_27X132:
          case Device.PRT:
            return (_lastIndex == UNINITIALIZED);
            
          case Device.DSZ_BOTH:
            // For DSZ_BOTH, _lastIndex goes -1, 0 (24X80), 1 (27X132), then stops. This relies on
            // DSZ_24X80 being 0 and DSZ_27X132 being 1.
            return (_lastIndex < Device.DSZ_27X132);
            
          default:
            // WEB yields nothing.
            return false;
        }
      }
      
      // next() does not consult hasNext(), so callers must check hasNext() first.
      public Device next()
      {
        switch (Device.this.getValue())
        {
          case Device.DSZ_24X80:
          case Device.DSZ_27X132:
          case Device.PRT:
            // Storing the value moves _lastIndex off -1, so a single device is yielded exactly
            // once.
            _lastIndex = Device.this.getValue();
            return Device.this;
            
          case Device.DSZ_BOTH:
            _lastIndex++;
            return Device.get(_lastIndex);

          default:
            return null;
        }
      }
      
      public void remove()
      {
        // The iterator walks fixed constants, so removal is refused.
        throw new UnsupportedOperationException();
      }
    };
  }
  
} // Device
