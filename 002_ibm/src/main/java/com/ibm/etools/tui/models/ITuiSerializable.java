package com.ibm.etools.tui.models;

/**
 * A model element that has a source form.
 */
public interface ITuiSerializable {
}
