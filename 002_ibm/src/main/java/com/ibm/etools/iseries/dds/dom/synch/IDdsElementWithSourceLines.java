package com.ibm.etools.iseries.dds.dom.synch;

import com.ibm.etools.iseries.dds.dom.DdsLine;

/**
 * ElementWithSource specialization for those ElementWithSource instances which
 * map to one or more source lines. 
 */
public interface IDdsElementWithSourceLines extends IDdsElementWithSource
{
  String copyright =
    " \u00a9 Copyright Example Company 2006. All rights reserved.";

  DdsLine getLineBefore();
}
