package com.ibm.etools.dynamicgui.properties;

/**
 * 
 * The loader creates this Property if found in the XML file
 * <br>&lt;property
 * <br>    type="boolean"
 *
 */
public class CustomBooleanProperty extends CustomProperty
{
  /**
   * Adds no state of its own; the name, caption and help ID are all held in CustomProperty.
   */
  public CustomBooleanProperty(String propertyName, String caption)
  {
    super(propertyName, caption);
  }

  public CustomBooleanProperty(String propertyName, String caption, String helpID)
  {
    super(propertyName, caption, helpID);
  }

}
