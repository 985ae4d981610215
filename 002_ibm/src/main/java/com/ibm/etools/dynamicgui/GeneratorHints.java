package com.ibm.etools.dynamicgui;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Hints on how the dynamic controls are generated, such as "flatStyle" for borderless text boxes,
 * and the bundle from which captions starting with "%" are read.
 */
public class GeneratorHints {

	private Map hints = new HashMap();
	private ResourceBundle resourceBundle;

	/**
	 * Returns the hint stored under the name, or null.
	 */
	public Object getHint(String name) {
		return hints.get(name);
	}

	public void setHint(String name, Object value) {
		hints.put(name, value);
	}

	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}
}
