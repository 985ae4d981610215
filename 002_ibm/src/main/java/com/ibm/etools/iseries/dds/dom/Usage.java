package com.ibm.etools.iseries.dds.dom;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The usage of a field; the name of each literal is its character in DDS column 38.
 */
public enum Usage implements Enumerator
{
	DEFAULT_LITERAL(0, " "),

	BOTH_LITERAL(1, "B"),

	INPUT_LITERAL(2, "I"),

	OUTPUT_LITERAL(3, "O"),

	HIDDEN_LITERAL(4, "H"),

	MESSAGE_LITERAL(5, "M"),

	PROGRAM_LITERAL(6, "P"),

	NEITHER_LITERAL(7, "N");

	private final int		value;

	private final String	name;

	private Usage(int value, String name)
	{
		this.value = value;
		this.name = name;
	}

	/**
	 * Returns the usage written as <code>c</code> in column 38, or null if there is none.
	 */
	public static Usage get(char c)
	{
		for (Usage usage : values())
		{
			if (usage.name.charAt(0) == c)
				return usage;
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
