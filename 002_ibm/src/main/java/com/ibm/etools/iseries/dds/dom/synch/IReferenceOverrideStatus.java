package com.ibm.etools.iseries.dds.dom.synch;

/**
 * Tells whether a field's value still comes from its reference, and marks
 * that value as overridden on the reference.
 */
public interface IReferenceOverrideStatus {
  boolean isReferencedValue();
  
  /**
   * The implementations shown ignore the call when the field has no reference.
   */
  void setReferenceOverridden(boolean override);
}
