package com.ibm.etools.iseries.dds.dom.db;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The kind of a select/omit statement of a logical file; the name of each literal is its text in
 * DDS column 17.
 */
public enum SelectOmitType implements Enumerator
{
	CONTINUATION_LITERAL(0, " "),

	SELECT_LITERAL(1, "S"),

	OMIT_LITERAL(2, "O");

	private final int		value;

	private final String	name;

	private SelectOmitType(int value, String name)
	{
		this.value = value;
		this.name = name;
	}

	/**
	 * Returns the type written as <code>c</code> in column 17, or null if there is none.
	 */
	public static SelectOmitType get(char c)
	{
		for (SelectOmitType type : values())
		{
			if (type.name.charAt(0) == c)
				return type;
		}
		return null;
	}

	public int getValue()
	{
		return value;
	}

	public String getName()
	{
		return name;
	}

	public String getLiteral()
	{
		return name;
	}
}
