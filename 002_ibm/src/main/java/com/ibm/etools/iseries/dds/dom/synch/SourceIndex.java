package com.ibm.etools.iseries.dds.dom.synch;

import com.ibm.etools.iseries.dds.dom.DdsLine;

/**
 * Maintains the index into a DDS line for letting processors know enough info about
 * the current position, like the line for knowing when we're past the line or the index
 * into the line for knowing position.  These will share the same line object but be immutable, thus skip
 * through the source performing synch edits at positions.
 * <p><code>
 * --------------------<br>
 * A5----- FLD  1AA VALUE<br>
 * ++++++++^-------------<br>
 * </code>
 * The caret above indicates index position 8.  Note that it is just after the '-' before the 'F' of FLD. 
 */     
public class SourceIndex  implements Cloneable {
	public static final String copyright = " \u00a9 Copyright Example Vendor 2006. All rights reserved.";
  
  DdsLine _line;                // Current line
  int _index;                         // index into current line, position of caret

	/**
	 * Constructor.
	 * @param line the line, assumes not null
	 * @param index the index to position to
	 */
	public SourceIndex(DdsLine line, int index) {
		_line = line;
		_index = index;
	}

  /**
   * Constructor.
   * @param line the line, assumes not null. The index defaults to 44.
   */
  public SourceIndex(DdsLine line) {
    this(line, 44);
  }

	public int getIndex() {
		return _index;
	}
	
	public DdsLine getLine() {
		return _line;
	}
	
	/**
	 * This does not change this object. It returns a new index on the same line, so callers must
	 * use the result.
	 */
	public SourceIndex setIndex(int index) {
		return new SourceIndex(getLine(), index);
	}
	
	public char getChar() {
	  return _line.getDataArea().charAt(_index);
	}

  public char getCharBefore() {
    // A position before the start of the line reads as a space (char 32).
    if (_index <= 0)
      return (char) 32;
    else
      return _line.getDataArea().charAt(_index-1);
  }

  @Override
  public SourceIndex clone() {
    try {
      // This is a shallow copy, so the clone shares the same DdsLine.
      return (SourceIndex) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Move forward in the DDS the specified number of spots.
   * @param increment the number of index points to move
   * @return an index that is that far along. This could be off the end of the line, which
   *  would be a problem.
   */
  public SourceIndex incrementIndex(int increment) {
    // There is no bounds check, and negative increments move backward. getChar on a result outside
    // the data area throws StringIndexOutOfBoundsException.
    return new SourceIndex(getLine(), getIndex() + increment);
  }
  
  @Override
  public String toString() {
    StringBuffer output = new StringBuffer(160);
    output.append(_line.getDataArea());
    output.append('\n');
    // For example, index 3 prints "+++^" under the data area.
    for (int i = 0; i < _index; i++)
      output.append('+');
    output.append('^');
    return output.toString();
  }
  

}
