package com.ibm.etools.iseries.dds.dom.synch;

import com.ibm.etools.iseries.dds.dom.DdsLine;
import com.ibm.etools.iseries.dds.dom.Keyword;

/**
 * Target for source generation, which tracks the insertion point for the
 * generated source.
 */
public interface ISourceGenerationTarget  
{
  String copyright =
    " \u00a9 Copyright Example Company 2006. All rights reserved.";

  DdsLine addLineAfter(DdsLine afterMe);
  DdsLine addLineBefore(DdsLine beforeMe);
  DdsLine addLineAtEnd();
  DdsLine addLineAtParentsEnd();
  /**
   * In AbstractSourceMaintainer this adds after the insertion point's line and moves the insertion
   * point onto it. With no insertion point, it adds at the beginning.
   */
  DdsLine addLineAtInsertionPoint();
  ISourceGenerationTarget getGenerationTargetFor(IDdsElementWithSource element);
  
  /** Gets and sets the current line being generated. */
  DdsLine getCurrentLine();
  /**
   * In AbstractSourceMaintainer the column of the existing insertion point is kept.
   */
  void setCurrentLine(DdsLine currentLine);
  
  void prepareForGeneration();
  
  void setDefiningLine(DdsLine definingLine);
  DdsLine getDefiningLine();

  boolean hasClosingParenthesis(Keyword keyword, SourceIndex insertionPoint);
  
  boolean isAppendOnly();
  
  void setInsertionPoint(SourceIndex insertionPoint);
  SourceIndex getInsertionPoint();
}
