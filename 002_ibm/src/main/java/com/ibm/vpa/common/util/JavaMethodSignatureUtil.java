package com.ibm.vpa.common.util;

import com.ibm.vpa.common.nl.Messages;

/**
 * Holds utilities for converting Java-style method signatures in JVM-style and
 * back.<br>
 * Java-style: (I,I,[J)I (args)
 * <p>
 * JVM-style: Ljava/util/ArrayList;.contains([CII)Z (ClassName)(args)
 * ((ReturnType))
 */
public class JavaMethodSignatureUtil {

	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example Corp, ****-***, " +  //$NON-NLS-1$
			"(C) Copyright Example Corp. 2005-2009 - All Rights reserved. " +  //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * @param methodName
	 *            to check, not <code>null</code>
	 * 
	 * @return <code>true</code> if methodName refers to a JVM-style Java method
	 *         name
	 */
	public static boolean match(String methodName) {
		if (methodName.indexOf('.') == -1) {
			return false; // must have a type in front operator
		}
		if (methodName.indexOf('(') == -1) {
			return false; // just a sequence of fields, not a method
		}
		int index = methodName.lastIndexOf(')');
		if (index == -1) {
			return false;
		}
		if (index >= (methodName.length() - 1)) {
			return false;
		}
		// The character after the last ')' must start a return type: an uppercase descriptor
		// letter, or '[' for an array. "a.b(I)" fails because nothing follows ')'.
		char c = methodName.charAt(index + 1);
		if (!Character.isUpperCase(c) && (c != '[')) {
			return false;
		}
		return true;
	}

	/**
	 * Decode a Java method signature.
	 * <p>
	 * For example: <code>
	 * Ljava/util/ArrayList;.contains(Ljava/lang/Object;)Z
	 * </code> becomes
	 * <code>
	 * Ljava/util/ArrayList;.contains(Object) boolean
	 * </code>
	 * </p>
	 * 
	 * @param toDecode
	 *            the Java method signature to decode
	 * 
	 * @return the decoded signature, not <code>null</code>
	 */
	public static String decode(String toDecode) {
		// Split the signature into pieces
		String methodPart = toDecode.substring(0, toDecode.indexOf('('));

		// Parse the ckass name and method name
		boolean isConstructor = methodPart.endsWith(".<init>"); //$NON-NLS-1$
		// toDecode must contain '(' and ')', or substring throws.
		String methodName = getMethodName(methodPart, isConstructor);
		// The return type is decoded even for constructors, so a malformed return part throws here
		// even though it is dropped.
		String returnType = getReturnType(toDecode);
		String parameter = getParameter(toDecode);

		// Construct final signature
		if (isConstructor) {
			return methodName + "(" + parameter + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return methodName + "(" + parameter + ") " + returnType; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Shorten a Java method signature by dropping the leading path and the
	 * return type.
	 * <p>
	 * For example: <code>
	 * Ljava/util/ArrayList;.contains([CII)Z
	 * </code> becomes
	 * <code>
	 * ArrayList;.contains([CII)
	 * </code>
	 * </p>
	 * 
	 * @param methodName
	 *            the Java method signature to shorten
	 * 
	 * @return the shortened signature, not <code>null</code>
	 */
	public static String toShort(String methodName) {
		// Split the signature into pieces
		int i = methodName.lastIndexOf("."); //$NON-NLS-1$
		// Stays -1 when there is no dot after the first character, so the result then starts at
		// index 0.
		int startIndex = -1;
		if (i > 0) {
			// The class path is cut at the last '/' before the method's dot, with ':' as the
			// fallback.
			int slashIndex = methodName.lastIndexOf("/", i - 1); //$NON-NLS-1$
			if (slashIndex == -1) {
				startIndex = methodName.lastIndexOf(":", i - 1); //$NON-NLS-1$
			} else {
				startIndex = slashIndex;
			}
		}
		int j = methodName.lastIndexOf(")"); //$NON-NLS-1$
		// The name is returned unchanged when the last ')' lies before the cut point.
		if (j < startIndex) {
			return methodName;
		}
		return methodName.substring(startIndex + 1, j + 1);
	}

	// ===========================================================
	// Private helper functions
	// ===========================================================

	private static String getMethodName(String methodPart, boolean isConstructor) {
		String methodName = methodPart;
		if (isConstructor) {
			// "Ljava/util/ArrayList;.<init>" becomes "Ljava/util/ArrayList;.ArrayList;", so the
			// simple class name, ';' included, takes the place of "<init>".
			methodName = methodName.substring(0, methodName.indexOf(".<init>")); //$NON-NLS-1$
			int index = methodName.lastIndexOf("/"); //$NON-NLS-1$
			if (index != -1) {
				methodName += "." + methodName.substring(index + 1); //$NON-NLS-1$
			} else {
				methodName += "." + methodName; //$NON-NLS-1$
			}
		}
		return methodName;
	}

	private static String getParameter(String jvmMethod) {
		// Uses the first ')'. Descriptors are consumed one at a time, so "[CII" becomes "char[],
		// int, int".
		String parameterPart = jvmMethod.substring(jvmMethod.indexOf('(') + 1, jvmMethod.indexOf(')'));
		StringBuffer parameters = new StringBuffer();
		while (parameterPart.length() > 0) {
			if (parameters.length() > 0) {
				parameters.append(", "); //$NON-NLS-1$
			}
			parameters.append(getJavaType(parameterPart));
			parameterPart = cutJavaType(parameterPart);
		}
		return parameters.toString();
	}

	private static String getReturnType(String jvmMethod) {
		String returnPart = jvmMethod.substring(jvmMethod.indexOf(')') + 1);
		return getJavaType(returnPart);
	}

	private static String getJavaType(String jvmType) {
		char c = jvmType.charAt(0);
		switch (c) {
			case 'V':
				return "void"; //$NON-NLS-1$
			case 'C':
				return "char"; //$NON-NLS-1$
			case 'B':
				return "byte"; //$NON-NLS-1$
			case 'I':
				return "int"; //$NON-NLS-1$
			case 'F':
				return "float"; //$NON-NLS-1$
			case 'D':
				return "double"; //$NON-NLS-1$
			case 'Z':
				return "boolean"; //$NON-NLS-1$
			case 'S':
				return "short"; //$NON-NLS-1$
			case 'J':
				return "long"; //$NON-NLS-1$
			case 'L':
				// Keeps only the simple name, so "Ljava/lang/Object;" gives "Object". A ';' is
				// required or substring throws.
				String object = jvmType.substring(1, jvmType.indexOf(';'));
				if (object.indexOf('/') != -1) {
					object = object.substring(object.lastIndexOf('/') + 1);
				}
				return object;
			case '[':
				// Each '[' adds one "[]", so "[[I" gives "int[][]".
				return getJavaType(jvmType.substring(1)) + "[]"; //$NON-NLS-1$
		}
		// An unknown descriptor letter throws here. An empty string throws earlier, at charAt.
		throw new RuntimeException(Messages.JavaMethodSignatureUtil_24 + jvmType);
	}

	private static String cutJavaType(String jvmType) {
		char c = jvmType.charAt(0);
		switch (c) {
			case 'V':
			case 'C':
			case 'B':
			case 'I':
			case 'F':
			case 'D':
			case 'Z':
			case 'S':
			case 'J':
				return jvmType.substring(1); // cut next char
			case 'L':
				// Skips through the ';' that ends the class name.
				return jvmType.substring(jvmType.indexOf(';') + 1); // cut long marker
			case '[':
				// The '[' is dropped and then its element type, so "[Ljava/lang/String;I" leaves
				// "I".
				return cutJavaType(jvmType.substring(1)); // cut indirect
		}
		throw new RuntimeException(Messages.JavaMethodSignatureUtil_24 + jvmType);
	}
}
