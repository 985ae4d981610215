/*
 * Stand-in for the JSON4J class com.ibm.json.java.JSONObject (the maker's library is not used here).
 * Only what the project calls: the constructor, put (inherited from HashMap) and toString.
 */
package com.ibm.json.java;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A JSON object: a map whose toString is the object as compact JSON text.
 */
public class JSONObject extends HashMap<Object, Object> {

	private static final long serialVersionUID = 1L;

	public JSONObject() {
		super();
	}

	/**
	 * Returns the object on one line with no spaces, e.g. {"name":"java","set":2}.
	 */
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		write(out, this);
		return out.toString();
	}

	/**
	 * Appends a value as JSON: maps as objects, collections as arrays, strings quoted and
	 * escaped, null as null, numbers and booleans as their own text.
	 */
	static void write(StringBuilder out, Object value) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Map) {
			out.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				out.append(sep);
				writeString(out, String.valueOf(e.getKey()));
				out.append(':');
				write(out, e.getValue());
				sep = ",";
			}
			out.append('}');
		} else if (value instanceof Collection) {
			out.append('[');
			String sep = "";
			for (Object o : (Collection<?>) value) {
				out.append(sep);
				write(out, o);
				sep = ",";
			}
			out.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else {
			writeString(out, value.toString());
		}
	}

	private static void writeString(StringBuilder out, String s) {
		out.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': out.append("\\\""); break;
			case '\\': out.append("\\\\"); break;
			case '\b': out.append("\\b"); break;
			case '\f': out.append("\\f"); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			case '\t': out.append("\\t"); break;
			default:
				if (c < 0x20)
					out.append(String.format("\\u%04x", (int) c));
				else
					out.append(c);
			}
		}
		out.append('"');
	}
}
