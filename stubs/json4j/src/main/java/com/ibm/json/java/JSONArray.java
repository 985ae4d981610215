/*
 * Stand-in for the JSON4J class com.ibm.json.java.JSONArray (the maker's library is not used here).
 * Only what the project calls: the constructor, add (inherited from ArrayList) and toString.
 */
package com.ibm.json.java;

import java.util.ArrayList;

/**
 * A JSON array: a list whose toString is the array as compact JSON text.
 */
public class JSONArray extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

	public JSONArray() {
		super();
	}

	/**
	 * Returns the array on one line with no spaces, e.g. [{"id":"a"},"b",3].
	 */
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		JSONObject.write(out, this);
		return out.toString();
	}
}
