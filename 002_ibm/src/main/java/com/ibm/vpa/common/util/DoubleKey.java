package com.ibm.vpa.common.util;

import java.util.Objects;

/**
 * Key of a {@link DoubleKeyMap}: equal when both parts are equal (null-safe).
 */
public class DoubleKey<K1, K2> {

	private K1 key1;
	private K2 key2;

	public DoubleKey(K1 key1, K2 key2) {
		this.key1 = key1;
		this.key2 = key2;
	}

	@Override
	public int hashCode() {
		return Objects.hash(key1, key2);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DoubleKey))
			return false;
		DoubleKey<?, ?> other = (DoubleKey<?, ?>) obj;
		return Objects.equals(key1, other.key1) && Objects.equals(key2, other.key2);
	}
}
