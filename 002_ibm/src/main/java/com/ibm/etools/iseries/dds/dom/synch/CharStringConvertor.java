package com.ibm.etools.iseries.dds.dom.synch;

/**
 * A CharStringConvertor returns its source string as a character.
 */
public class CharStringConvertor implements StringConvertor 
{
  /*
   * @see StringConvertor#createFromString(String)
   */
  public Object createFromString(String value)
  {
    // Only the first character is kept; an empty string throws StringIndexOutOfBoundsException.
    return new Character(value.charAt(0));
  }
  
  /*
   * @see StringConvertor#convertToString(Object)
   */
  public String convertToString(Object value)
  {
    return ((Character) value).toString();
  }
}
