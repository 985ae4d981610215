package com.ibm.etools.iseries.dds.dom.synch;

/**
 * A BooleanStringConvertor either returns TRUE or FALSE depending on
 * whether the source string matches the given marker string or not.
 */
public class BooleanStringConvertor implements StringConvertor 
{
  String _ifPresent;
  
  BooleanStringConvertor(String ifPresent)
  {
    _ifPresent = ifPresent;
  }
  
  /*
   * @see StringConvertor#createFromString(String)
   */
  public Object createFromString(String value)
  {
    // The input is trimmed and upper-cased before matching, so only an upper-case marker can
    // match. For example, marker "Y" matches " y ".
    if (_ifPresent.equals(value.trim().toUpperCase())) 
    {
      return new Boolean(true);
    }
    else 
    {
      return new Boolean(false);
    }
  }
  
  /*
   * @see StringConvertor#convertToString(Object)
   */
  public String convertToString(Object value)
  {
    boolean selected = ((Boolean) value).booleanValue();
    if (selected)
    {
      return _ifPresent;
    }
    else
    {
      // False is written as a single blank.
      return " ";
    }
  }
}
