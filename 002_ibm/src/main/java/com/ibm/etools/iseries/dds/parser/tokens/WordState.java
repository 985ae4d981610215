package com.ibm.etools.iseries.dds.parser.tokens;

public class WordState extends AbstractState {
    
  /*
   * <code>true</code> if accepts a word or literal character sequence
   * starting with <code>nextChar</code>.
   */
  public boolean isStartState(int nextChar)
  { 
    return(! isTokenDelimiter(nextChar));
  }

  /*
   * <code>true</code> if a word or literal character sequence is being
   * added to.
   */
  public boolean isMaintainState(int c)
  {
    return(! isTokenDelimiter(c));
  }

  /**
   * A leading '&' makes a field-name literal. src must be non-empty or charAt(0) throws.
   */
  public TokenType exitTokenType(String src)
  {
    return ((src.charAt(0) == '&')
      ? TokenType.TT_PFIELD_NAME_LITERAL
      : TokenType.TT_WORD_LITERAL);
  }
}
