package com.ibm.etools.iseries.comm.interfaces;

import java.util.Date;

/**
 * A host object with its attributes: name, type such as "*PGM", subtype, library, description,
 * dates and size.
 */
public class ISeriesHostObjectExhaustive implements IISeriesHostObjectExhaustive
{
	private String		name, type, subType, library, description;

	protected Date		dateCreated, dateModified;

	protected long		size;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getSubType()
	{
		return subType;
	}

	public void setSubType(String subType)
	{
		this.subType = subType;
	}

	public String getLibrary()
	{
		return library;
	}

	public void setLibrary(String library)
	{
		this.library = library;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Date getDateCreated()
	{
		return dateCreated;
	}

	public Date getDateModified()
	{
		return dateModified;
	}

	public long getSize()
	{
		return size;
	}

	/**
	 * The name with the type as extension, without its asterisk: MYPGM.PGM for MYPGM of type *PGM.
	 */
	public String getFullName()
	{
		if (type == null)
			return name;
		return name + '.' + (type.startsWith("*") ? type.substring(1) : type);
	}

	/**
	 * The full name qualified by the library: MYLIB/MYPGM.PGM.
	 */
	public String getAbsoluteName()
	{
		return library + '/' + getFullName();
	}

	/**
	 * Name-based, so it agrees with the subclasses' equals, which all compare names.
	 */
	@Override
	public int hashCode()
	{
		return name == null ? 0 : name.hashCode();
	}
}
