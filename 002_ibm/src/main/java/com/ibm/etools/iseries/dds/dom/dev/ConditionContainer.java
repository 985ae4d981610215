package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.DdsLine;
import com.ibm.etools.iseries.dds.dom.DdsModel;

/**
 * Model element to which a Condition may be attached.
 */
public interface ConditionContainer extends IConditionable {

  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";

  /**
   * May be null. BitsetDeviceWriteContext.isKeywordActive reads null as "no condition", so the
   * keyword is always active.
   */
  @Override
  public Condition getCondition();
  
  @Override
  public void setCondition(Condition condition);
  
  public DdsLine getLine();
  
  /**
   * @return the DdsModel in which this object is contained, or 
   *         null if this object is not attached to a model
   */
  public DdsModel getModel();
  
  /**
   * Takes an expression string such as "66" or "66 AND 67", the same form
   * createIndicatorCondition(String) accepts.
   */
  public void setIndicatorExpression(String indicatorExpr);
}
