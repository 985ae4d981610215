package com.ibm.etools.iseries.dds.parser.tokens;

/**
 * Class: XorGState
 *
 * Description: Parses a substring starting with an <x'...'> or <g'...'> escape sequence.
 *
 **/
public class XorGState extends AbstractState {

  protected int _startCharacter;

  /*
   * <code>true</code> if accepts an escape sequence beginning with 
   * <code>nextChar</code>.
   */

  public boolean isStartState(int nextChar)
  { 
    return((nextChar == 'X') || 
           (nextChar == 'x') ||
           (nextChar == 'G') ||
           (nextChar == 'g')); 
  }

  public TokenType exitTokenType(String src)
  { 
    return (TokenType.TT_WORD_LITERAL); 
  }

  /*
   * Handles quoted extended attribute text. 
   */
  public State nextState(int nextChar)
  {
    // A quote right after the X or G hands off to the quote state; any other character carries on
    // as a plain word.
    return((nextChar == '\'') 
      ? DdsTokenizer.getQuoteState() 
      : DdsTokenizer.getWordState());
  }

}
