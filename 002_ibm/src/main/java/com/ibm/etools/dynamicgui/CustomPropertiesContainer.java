package com.ibm.etools.dynamicgui;

import com.ibm.etools.dynamicgui.properties.CustomProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The custom properties of one element, in order, with a description that the properties dialog
 * shows as its title.
 */
public class CustomPropertiesContainer {

	private String description;
	private List properties = new ArrayList();

	public CustomPropertiesContainer(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void add(CustomProperty property) {
		properties.add(property);
	}

	public int size() {
		return properties.size();
	}

	/**
	 * Returns the CustomProperty objects in order.
	 */
	public Iterator iterator() {
		return properties.iterator();
	}
}
