package com.ibm.etools.iseries.dds.dom.synch;

import com.ibm.etools.iseries.dds.dom.DdsLine;

/**
 * Source maintainer for elements that have no source.
 */
public class NoSourceMaintainer extends AbstractSourceMaintainer {
	public static final String copyright = " \u00a9 Copyright Example Vendor 2007. All rights reserved.";
	public NoSourceMaintainer(IDdsElementWithSource modelElement) {
		super(modelElement);
	}
	
	/**
	 * Overridden to return false. 
	 */
	@Override
	public boolean hasSource() {
		return false;
	}
	
  /**
   * Always true, so with hasSource false there is never source left to produce.
   */
  @Override
  public boolean isSourceAlreadyGenerated() {
    return true;
  }
  
	/**
	 * Overridden to return null. 
	 */
	@Override
	public DdsLine getDefiningLine() {
		return null;
	}

	/**
	 * Overridden to return null. 
	 */
	@Override
	public DdsLine getFirstLine() {
		return null;
	}

	/**
	 * Overridden to return null. 
	 */
	@Override
	public DdsLine getLastLine() {
		return null;
	}

  /**
   * There are no lines, so removal and notifying another maintainer do nothing.
   */
  @Override
  public void removeSource() {
  }

	@Override
	public void removeFromSourceMaintainer(ISourceMaintainer sourceMaintainer) {
	}
}
