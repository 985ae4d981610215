/*
 * Stand-in for the LPEX editor class com.ibm.lpex.core.LpexStringTokenizer (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package com.ibm.lpex.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits command parameters at blanks; a token in double quotes may hold blanks, and a doubled
 * quote inside it stands for one quote. The tokens are given without their quotes.
 */
public class LpexStringTokenizer
{
	private final List<String> _tokens = new ArrayList<String>();
	private int _next;

	public LpexStringTokenizer(String text)
	{
		int i = 0;
		while (i < text.length())
		{
			if (Character.isWhitespace(text.charAt(i)))
			{
				i++;
				continue;
			}
			StringBuilder token = new StringBuilder();
			if (text.charAt(i) == '"')
			{
				for (i++; i < text.length(); i++)
				{
					if (text.charAt(i) == '"' && (i + 1 >= text.length() || text.charAt(i + 1) != '"'))
					{
						i++;
						break;
					}
					if (text.charAt(i) == '"')
						i++;
					token.append(text.charAt(i));
				}
			}
			else
			{
				for (; i < text.length() && !Character.isWhitespace(text.charAt(i)); i++)
					token.append(text.charAt(i));
			}
			_tokens.add(token.toString());
		}
	}

	public boolean hasMoreTokens()
	{
		return _next < _tokens.size();
	}

	public String nextToken()
	{
		return _tokens.get(_next++);
	}

	/** The text in double quotes, its quotes doubled. */
	public static String addQuotes(String text)
	{
		return '"' + text.replace("\"", "\"\"") + '"';
	}
}
