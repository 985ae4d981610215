package com.ibm.vpa.common.util;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a library for checking if a method signature is that of a C and/or C++ method
 * name. It can also be used to determine similarity of two C and/or C++ method names.
 *
 * Please note that the usage of this class is highly situational. For example, two
 * different classes with same qualified method name and method signature will be deemed
 * the same symbol.
 */

public class CAndCPPMethodSignatureUtil {
	public static final String COPYRIGHT = "Licensed Materials - " //$NON-NLS-1$
			+ "Property of Example Vendor, ****-***, " //$NON-NLS-1$
			+ "(C) Copyright Example Vendor Inc. 2005-2009 - All Rights reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

/*
	[.]?        // An optional leading dot
	(           // $1 qualified class name
	  (\w+::)*  // $2
	  \w+
	)           // $1
	::
	([^(]+)     // $3 method name
	[(]         // Literal (
	(.*)        // $4 arguments
	[)]         // Literal )
*/
	private static Pattern CPP_PATTERN =
		Pattern.compile("[.]?((\\w+::)*\\w+)::([^(]+)[(](.*)[)]"); //$NON-NLS-1$

/*
	[.]?          // An optional leading dot
	(\w+)         // $1 function name
	([(](.*)[)])? // $2 optional argument list, $3 arguments
*/
	private static Pattern C_PATTERN =
		Pattern.compile("[.]?(\\w+)([(](.*)[)])?");  //$NON-NLS-1$

	/**
	 * Parsed form of a C++ name such as "A::B::f(int, char *)". After construction no field is
	 * null: input that does not match leaves "", "" and no arguments, so all such inputs compare
	 * equal.
	 */
	static class CPPFunctionSignature {
		private String      className;
		private String      methodName;
		private String[]    arguments;

		public CPPFunctionSignature(String name) {
			// The class part is greedy, so "a::b::c(int)" gives class "a::b" and method "c".
			Matcher matcher = CPP_PATTERN.matcher(name);

			if (matcher.matches()) {
				className   = matcher.group(1);
				methodName  = matcher.group(3);
				// "operator *" and "operator*" become the same method name, so spacing alone never
				// makes two names differ.
				methodName  = removeLeadingSpaceBeforeStar(methodName);
				String args = matcher.group(4);

				if (args != null) {
					arguments = split(args);

					// split("") returns a single empty entry, so "f()" would otherwise count as
					// one argument and differ in length from a signature with none.
					if ((arguments.length == 1) &&
						(arguments[0].length() == 0)) {

						arguments = EMPTY_STRING;
					}
					else {
						// "char *" and "char*" compare equal after this.
						arguments = removeLeadingSpaceBeforeStar(arguments);
					}
				}
			}

			if (className == null) {
				className = ""; //$NON-NLS-1$
			}

			if (methodName == null) {
				methodName = ""; //$NON-NLS-1$
			}

			if (arguments == null) {
				arguments = EMPTY_STRING;
			}
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();

			sb.append("className="); //$NON-NLS-1$

			if (className != null) {
				sb.append(className);
			}

			sb.append("\n"); //$NON-NLS-1$

			sb.append("methodName="); //$NON-NLS-1$

			if (methodName != null) {
				sb.append(methodName);
			}

			sb.append("\n"); //$NON-NLS-1$

			sb.append("arguments="); //$NON-NLS-1$
			sb.append(Arrays.toString(arguments));

			return sb.toString();
		}

		public String getClassName() {
			return className;
		}

		public String getMethodName() {
			return methodName;
		}

		public String[] getArguments() {
			return arguments;
		}

		/**
		 * Uses the same three fields as equals; keep the two in step.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + Arrays.hashCode(arguments);
			result = prime * result +
				((className == null) ? 0 : className.hashCode());
			result = prime * result +
				((methodName == null) ? 0 : methodName.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}

			if (obj == null) {
				return false;
			}

			if (getClass() != obj.getClass()) {
				return false;
			}

			final CPPFunctionSignature other = (CPPFunctionSignature)obj;

			if (!Arrays.equals(arguments, other.arguments)) {
				return false;
			}

			if (className == null) {
				if (other.className != null) {
					return false;
				}
			} else if (!className.equals(other.className)) {
				return false;
			}

			if (methodName == null) {
				if (other.methodName != null) {
					return false;
				}
			} else if (!methodName.equals(other.methodName)) {
				return false;
			}

			return true;
		}

		/**
		 * Looser than equals: class and method names must match, but arguments are compared only
		 * by count. For example, "A::f(int)" and "A::f(char*)" are similar.
		 */
		public boolean isSimilar(CPPFunctionSignature obj) {
			if (this == obj) {
				return true;
			}

			if (obj == null) {
				return false;
			}

			if (getClass() != obj.getClass()) {
				return false;
			}

			final CPPFunctionSignature other = obj;

			if (arguments.length != other.arguments.length) {
				return false;
			}

			if (className == null) {
				if (other.className != null) {
					return false;
				}
			} else if (!className.equals(other.className)) {
				return false;
			}

			if (methodName == null) {
				if (other.methodName != null) {
					return false;
				}
			} else if (!methodName.equals(other.methodName)) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Parsed form of a C name such as "f" or "f(int a)". The argument list is optional, and "f"
	 * and "f()" both yield zero arguments, so they are equal.
	 */
	static class CFunctionName {
		private String      methodName;
		private String[]    arguments;

		public CFunctionName(String name) {
			Matcher matcher = C_PATTERN.matcher(name);

			if (matcher.matches()) {
				methodName  = matcher.group(1);
				String args = matcher.group(3);

				if (args != null) {
					arguments = split(args);

					if ((arguments.length == 1) &&
						(arguments[0].length() == 0)) {

						arguments = EMPTY_STRING;
					}
					else {
						arguments = removeLeadingSpaceBeforeStar(arguments);
					}
				}
			}

			if (methodName == null) {
				methodName = ""; //$NON-NLS-1$
			}

			if (arguments == null) {
				arguments = EMPTY_STRING;
			}
		}

		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("methodName="); //$NON-NLS-1$

			if (methodName != null) {
				sb.append(methodName);
			}

			sb.append("\n"); //$NON-NLS-1$

			sb.append("arguments="); //$NON-NLS-1$
			sb.append(Arrays.toString(arguments));

			return sb.toString();
		}

		public String getMethodName() {
			return methodName;
		}

		public String[] getArguments() {
			return arguments;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + Arrays.hashCode(arguments);
			result = prime * result +
				((methodName == null) ? 0 : methodName.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}

			if (obj == null) {
				return false;
			}

			if (getClass() != obj.getClass()) {
				return false;
			}

			final CFunctionName other = (CFunctionName)obj;

			if (!Arrays.equals(arguments, other.arguments)) {
				return false;
			}

			if (methodName == null) {
				if (other.methodName != null) {
					return false;
				}
			} else if (!methodName.equals(other.methodName)) {
				return false;
			}

			return true;
		}

		public boolean isSimilar(CFunctionName obj) {
			if (this == obj) {
				return true;
			}

			if (obj == null) {
				return false;
			}

			if (getClass() != obj.getClass()) {
				return false;
			}

			final CFunctionName other = obj;

			if (arguments.length != other.arguments.length) {
				return false;
			}

			if (methodName == null) {
				if (other.methodName != null) {
					return false;
				}
			} else if (!methodName.equals(other.methodName)) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Builds a new array; the caller's array is not modified.
	 */
	private static String[] removeLeadingSpaceBeforeStar(String[] arguments) {
		String[] newArguments = new String[arguments.length];

		for (int i = 0; i < arguments.length; i++) {
			newArguments[i] = removeLeadingSpaceBeforeStar(arguments[i]);
		}

		return newArguments;
	}

	/**
	 * Removes only whitespace before '*', '&', '(' and ')', never after. For example, "const char
	 * * p" becomes "const char* p".
	 */
	private static String removeLeadingSpaceBeforeStar(String s) {
		String newString = s;

		newString = s.replaceAll("\\s+[*]", "*"); //$NON-NLS-1$ //$NON-NLS-2$
		newString = newString.replaceAll("\\s+[&]", "&"); //$NON-NLS-1$ //$NON-NLS-2$
		newString = newString.replaceAll("\\s+[(]", "("); //$NON-NLS-1$ //$NON-NLS-2$
		newString = newString.replaceAll("\\s+[)]", ")"); //$NON-NLS-1$ //$NON-NLS-2$

		return newString;
	}

	/**
	 * Trims before matching. A null name throws NullPointerException.
	 */
	public static boolean isCPPFunctionName(String name) {
		return (CPP_PATTERN.matcher(name.trim())).matches();
	}

	public static boolean isCFunctionName(String name) {
		return (C_PATTERN.matcher(name.trim())).matches();
	}

	/**
	 * Determine if two C and/or C++ method names are the same.
	 *
	 * @param  name1  the C and/or C++ method name. It can either be a
	 *                C name or a C++ name.
	 * @param  name2  the C and/or C++ method name. It can either be a
	 *                C name or a C++ name.
	 *
	 * @return <code>true</code> if the following criteria are satisfied;
	 *         <code>false</code> otherwise.
	 *         <p>
	 *             <ul>
	 *                 <li>Type of method name of name1 is the same as that
	 *                     of type of method name of name2. This is, if name1
	 *                     is a C++ method name, then name2 needs to be a C++
	 *                     method name.</li>
	 *                 <li>The class name (for C++ names), the method name and
	 *                     the argument list of name1 are equal to those of
	 *                     name2.</li>
	 *                 <li>If neither name is a C or C++ name, the trimmed
	 *                     names are equal.</li>
	 *             </ul>
	 *         </p>
	 */
	public static boolean isSameSymbol(String name1, String name2) {
		// Null never matches, even when both names are null.
		if ((name1 == null) || (name2 == null)) {
			return false;
		}

		// Check if the String is a valid C/C++ signature
		name1 = name1.trim();
		name2 = name2.trim();

		boolean isCPPFunctionName1 = isCPPFunctionName(name1);
		boolean isCPPFunctionName2 = isCPPFunctionName(name2);

		// A C++ name and a non-C++ name are never the same symbol, for example "A::f()" and "f()".
		if (isCPPFunctionName1 != isCPPFunctionName2) {
			return false;
		}

		if (isCPPFunctionName1 && isCPPFunctionName2) {
			CPPFunctionSignature functionName1 = new CPPFunctionSignature(name1);
			CPPFunctionSignature functionName2 = new CPPFunctionSignature(name2);

			return functionName1.equals(functionName2);
		}
		else {
			boolean isCFunctionName1 = isCFunctionName(name1);
			boolean isCFunctionName2 = isCFunctionName(name2);

			if (isCFunctionName1 != isCFunctionName2) {
				return false;
			}

			if (isCFunctionName1 && isCFunctionName2) {
				CFunctionName functionName1 = new CFunctionName(name1);
				CFunctionName functionName2 = new CFunctionName(name2);

				return functionName1.equals(functionName2);
			}
			else {
				// Neither name parses as C or C++, so fall back to exact comparison of the trimmed
				// text.
				return name1.equals(name2);
			}
		}
	}

	/**
	 * Determine if two C and/or C++ method names are similar.
	 *
	 * @param  name1  the C and/or C++ method name. It can either be a
	 *                C name or a C++ name.
	 * @param  name2  the C and/or C++ method name. It can either be a
	 *                C name or a C++ name.
	 *
	 * @return <code>true</code> if the following criteria are satisfied;
	 *         <code>false</code> otherwise.
	 *         <p>
	 *             <ul>
	 *                 <li>Type of method name of name1 is the same as that
	 *                     of type of method name of name2. This is, if name1
	 *                     is a C++ method name, then name2 needs to be a C++
	 *                     method name.</li>
	 *                 <li>The class name (for C++ names) and the method name
	 *                     of name1 are equal to those of name2.</li>
	 *                 <li>Number of parameters of name1 is the same as that
	 *                     of number of parameters of name2. For example, the
	 *                     number of parameters of<br />"foo::bar::goo(int a)"
	 *                     is 1.</li>
	 *                 <li>If neither name is a C or C++ name, the trimmed
	 *                     names are equal.</li>
	 *             </ul>
	 *         </p>
	 */
	public static boolean isSimilar(String name1, String name2) {
		if ((name1 == null) || (name2 == null)) {
			return false;
		}

		// Check if the String is a valid C/C++ signature
		name1 = name1.trim();
		name2 = name2.trim();

		boolean isCPPFunctionName1 = isCPPFunctionName(name1);
		boolean isCPPFunctionName2 = isCPPFunctionName(name2);

		if (isCPPFunctionName1 != isCPPFunctionName2) {
			return false;
		}

		if (isCPPFunctionName1 && isCPPFunctionName2) {
			CPPFunctionSignature functionName1 = new CPPFunctionSignature(name1);
			CPPFunctionSignature functionName2 = new CPPFunctionSignature(name2);

			// Same kind checks as isSameSymbol, but the arguments are compared by count only.
			return functionName1.isSimilar(functionName2);
		}
		else {
			boolean isCFunctionName1 = isCFunctionName(name1);
			boolean isCFunctionName2 = isCFunctionName(name2);

			if (isCFunctionName1 != isCFunctionName2) {
				return false;
			}

			if (isCFunctionName1 && isCFunctionName2) {
				CFunctionName functionName1 = new CFunctionName(name1);
				CFunctionName functionName2 = new CFunctionName(name2);

				return functionName1.isSimilar(functionName2);
			}
			else {
				return name1.equals(name2);
			}
		}
	}

	/**
	 * Turns each comma inside parentheses into one space so split ignores it. For example, "int,
	 * void (*)(int, char)" becomes "int, void (*)(int  char)". Each character maps to one
	 * character, so positions line up with the input; split relies on that.
	 */
	static String replaceCommaInParenthesesWithSpace(String s) {
		String t = ""; //$NON-NLS-1$
		int posnP, posnQ;

		while (s.length() > 0) {
			posnP = s.indexOf('(');
			if (posnP == -1) {
				t += s;
				break;
			}

			posnQ = s.indexOf(')');
			if (posnQ == -1) {
				// unclosed parenthesis: treat the rest of the string as inside it
				posnQ = s.length() - 1;
			}

			// Text before '(' is copied unchanged, so commas there still separate entries.
			t += s.substring(0, posnP);

			for (int i = posnP; i <= posnQ; i++) {
				char c = s.charAt(i);

				if (c == ',') {
					c = ' ';
				}

				t += c;
			}

			s = s.substring(posnQ + 1);
		}

		return t;
	}

	/**
	 * Shared by every instance that has no arguments. Being zero-length, it cannot be changed
	 * through the getters that return it.
	 */
	private static final String[] EMPTY_STRING = new String[] {};

	/**
	 * Splits on commas outside parentheses and trims each entry. For example, "int a, char *b"
	 * gives {"int a", "char *b"}. Empty input gives one empty entry, which callers turn into no
	 * arguments.
	 */
	static String[] split(String toSplit) {
		if (toSplit.length() == 0) {
			return new String[] {""}; //$NON-NLS-1$
		}

		String template = replaceCommaInParenthesesWithSpace(toSplit);
		int count = 0;
		int i;

		for (i = 0; i < template.length(); i++) {
			if (template.charAt(i) == ',') {
				count++;
			}
		}

		// the text after the last comma always gets its own entry
		count++;

		String[] list = new String[count];
		int index = 0;
		int start = 0;

		int posn;

		while (true) {
			posn = template.indexOf(',', start);

			if (posn == -1) {
				break;
			}

			// Comma positions come from the template, but the text is cut from the original so
			// commas inside parentheses are kept.
			list[index++] = toSplit.substring(start, posn).trim();

			start = posn + 1;
		}

		list[index++] = toSplit.substring(start).trim();

		return list;
	}
}
