package com.ibm.vpa.profile.core.readers;

import com.ibm.vpa.common.util.UnsignedLong;
import com.ibm.vpa.profile.core.model.ISourceLine;

import java.util.List;

public interface ISourceLineParser {
  /**
   * isMerged is passed explicitly; compare the IS_MERGED property key.
   */
  public List<ISourceLine> parseSourceLines(long offset, int length, UnsignedLong symbolOffsetsCount, boolean isMerged) throws ProfileReadException;
}
