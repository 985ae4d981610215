package com.ibm.etools.iseries.comm.interfaces;

/**
 * A member of a file: a host object that also names the file holding it.
 */
public class ISeriesHostMemberBasic extends ISeriesHostObjectExhaustive implements IISeriesHostMemberBasic
{
	private String	file;

	public String getFile()
	{
		return file;
	}

	public void setFile(String file)
	{
		this.file = file;
	}

	/**
	 * The member qualified by library and file: MYLIB/MYFILE(MYMBR).
	 */
	@Override
	public String getAbsoluteName()
	{
		return getLibrary() + '/' + file + '(' + getName() + ')';
	}
}
