package com.ibm.etools.iseries.dds.dom.synch;

import com.ibm.etools.iseries.dds.dom.DdsLine;

/**
 * Used to identify ElementWithSource instances which reside on 
 * a line.
 */
public interface ILineResident
{
  String copyright =
    " \u00a9 Copyright Example Company 2006. All rights reserved.";

  DdsLine getLine();
  void setLine(DdsLine line);
}
