package com.ibm.etools.tui.models;

import java.util.List;

/**
 * An element that holds other elements, such as a screen holding maps or a map holding fields.
 */
public interface ITuiContainer extends ITuiElement {

	/**
	 * Returns the child elements in their drawing order.
	 */
	List getChildren();

	/**
	 * Returns true if the given element may be added as a child.
	 */
	boolean canAddChild(ITuiElement child);

	/**
	 * Appends a child, as the creation command does.
	 */
	void addChild(ITuiElement child);

	/**
	 * Inserts a child at the index, as undoing its removal does.
	 */
	void addChild(int index, ITuiElement child);

	void removeChild(ITuiElement child);
}
