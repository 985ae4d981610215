package com.ibm.etools.multicore.plie.interfaces;

/**
 * getFieldByName throws NoSuchFieldException for unknown names; RelatedQueryObject.toString
 * catches it.
 */
public interface IQueryObject
{
	/**
	 * Allows the logic inference to get attributes from your QueryObjects.
	 * 
	 * @param fieldName The attribute to retrieve
	 * @return The field with the given name, boxed in an Object
	 */
	public Object getFieldByName(String fieldName) throws NoSuchFieldException;
}
