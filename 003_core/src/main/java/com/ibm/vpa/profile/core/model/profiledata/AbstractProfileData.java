package com.ibm.vpa.profile.core.model.profiledata;

/**
 * Base of the named profile objects (cores, threads, modules, processes, JIT symbol groups).
 * Two objects are equal when they are of the same class and have the same name.
 */
public abstract class AbstractProfileData {

	protected String name;

	public AbstractProfileData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		return (name == null) ? 0 : name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		AbstractProfileData other = (AbstractProfileData) obj;
		return (name == null) ? other.name == null : name.equals(other.name);
	}
}
