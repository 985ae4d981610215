package com.ibm.etools.iseries.comm.interfaces;

/**
 * A record format known by its name and the file and library holding it.
 */
public class ISeriesHostRecordBasic implements IISeriesHostRecordBasic
{
	private String	name, file, library;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getFile()
	{
		return file;
	}

	public void setFile(String file)
	{
		this.file = file;
	}

	public String getLibrary()
	{
		return library;
	}

	public void setLibrary(String library)
	{
		this.library = library;
	}
}
