package com.ibm.etools.iseries.dds.util;

import com.ibm.etools.iseries.util.PaddedStringBuffer;

public class ReplaceableStringBuffer extends PaddedStringBuffer  {

  public ReplaceableStringBuffer (String wrapped) {
    super(wrapped);
  }
  
  /**
   * Replace a range in the string buffer with a new string,
   * padding the buffer first if it is too short.
   * 
   * @param replaceBegin begin range
   * @param replaceEnd end range
   * @param newString string to replace
   * @param paddingChar the padding char to be used
   */
  public void replaceAndPad(int replaceBegin, int replaceEnd, String newString, char paddingChar) {
    // Padding to replaceBegin+1 characters makes the start index valid; e.g. length 3 and begin 5
    // pads to 6.
    if (length()<(replaceBegin+1)) {
      padRight(paddingChar, replaceBegin+1);
    }    
    // A reversed range turns the replace into an insert at replaceBegin.
    if (replaceEnd<replaceBegin) {
      replaceEnd = replaceBegin;
    } 
    toStringBuffer().replace(replaceBegin,replaceEnd,newString);
  }
  
  /**
   * @param index
   *            position in line to replace
   * @param charToReplace
   *        character to replace
   * @param paddingChar the padding char to be used
   */
  public void replaceCharAt(int index, char charToReplace, char paddingChar) {
    // Pads so that index exists; e.g. index 9 on a 4-character buffer pads to 10 first.
    if (length()<(index+1)) {
      padRight(paddingChar, index+1);
    }

    toStringBuffer().setCharAt(index, charToReplace);
  }
  
  /**
   * @param index
   *            position in line to replace
   * @param charToReplace
   *            Character to replace
   */
  public void replaceCharAt(int index, char charToReplace) {
    replaceCharAt(index, charToReplace, ' ');
  }

  /**
   * @param index
   *            position in line
   * @return the character at the given position.
   */
  public char charAt(int index) {
    return toStringBuffer().charAt(index);
  }
  
  /**
   * Compares the strCompareTo to string in the indexed range.  If the strings
   * are identical in the range, true is returned.
   * @param strCompareTo string to compare with
   * @param start begin of the range
   * @param end end of the range
   * @return true if the range equals strCompareTo.
   */
  public boolean isRangeEqualsTo(String strCompareTo, int start, int end) {
    // Pads a copy, so this buffer is never changed. Content shorter than end is compared as if
    // filled with blanks.
    PaddedStringBuffer psbThis = new PaddedStringBuffer(toString());
    psbThis.padRight(' ', end);
    if(psbThis.toString().substring(start, end).equals(strCompareTo)) {
      return true;
    } else {
      return false;
    }
  }

}
