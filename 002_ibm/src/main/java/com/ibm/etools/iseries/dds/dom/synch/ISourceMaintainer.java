package com.ibm.etools.iseries.dds.dom.synch;

import com.ibm.etools.iseries.dds.dom.DdsLine;
import com.ibm.etools.iseries.dds.dom.SourceLocation;

import org.eclipse.emf.ecore.EObject;

/**
 * ISourceMaintainer keeps the DDS source in sync with the model element
 * it maintains, and serves as a target for generating that element's source.
 */
public interface ISourceMaintainer extends ISourceGenerationTarget
{
  String copyright =
    " \u00a9 Copyright Example Company 2006. All rights reserved.";

  // Values for the boolean argument telling whether an operation works inside the
  // function area or in the positional area.
  //
  boolean FUNCTION_AREA = true;
  boolean POSITIONAL_AREA = false;
  
  // Methods for auto-synchronizing the model features with the DDS source.
  IDdsElementWithSource getModelElement();
  DdsLine getFirstLine();
  DdsLine getLastLine();
  DdsLine getDefiningLine();
  ISourceMaintainer getParentSourceMaintainer();
  /**
   * AbstractSourceMaintainer passes these line ranges up to the parent maintainer.
   */
  void adjustForInsertedLines(DdsLine firstLine, DdsLine lastLine); 
  void adjustForRemovedLines(DdsLine firstLine, DdsLine lastLine);
  void generateSource(); 
  void removeSource();
  void removeFromSourceMaintainer(ISourceMaintainer other);
  void startListening();
  void stopListening();
  
  /**
   * AbstractSourceMaintainer answers true exactly when getFirstLine is non-null.
   */
  boolean hasSource();
  
  // Listens to another object in addition to the model element.
  void startListeningTo(EObject listenTarget);
  
  /**
   * With removeContinuation, the continuation is stripped from every segment but the last. Lines
   * left blank are deleted. The result holds the characters deleted from the function area.
   */
  SourceLocation removeTokenRange(SourceLocation sourceLocation, boolean inFunctionArea, boolean removeContinuation, boolean includePreviousTokenDelimiter);
  
  void setSourceAlreadyGenerated();
  /**
   * Returns true once after setSourceAlreadyGenerated and clears the flag.
   */
  boolean isSourceAlreadyGenerated();

}
