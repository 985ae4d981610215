package com.ibm.vpa.common.util;

import java.io.File;

/**
 * Apply a visitor pattern to a directory, in order to access files and
 * directories of this directory.
 * <p>
 * Step 1 - Implement this interface by defining what you want to do on visiting
 * files and directories: <code><pre>
 * class SimpleDirectoryVisitor implements IDirectoryVisitor {
 *     public void visitFile(File file) {
 *         System.out.println("visiting file: " + file);
 *     }
 *     
 *     public void visitDir(File directory) {
 *         System.out.println("visiting dir: " + directory);
 *     }
 * }
 * </pre></code>
 * </p>
 * <p>
 * Step 2 - Actually perform the visit over a directory:
 * <code><pre>
 *     File dir = new File(...);
 *     FileUtils.visitDirectory(dir, new SimpleDirectoryVisitor());
 * </pre></code>
 * </p>
 */
public interface IDirectoryVisitor {

	/**
	 * FileUtils.visitDirectory calls visitDir for a subdirectory before any of its contents, and
	 * never for the root directory passed in. An exception thrown from either callback ends the
	 * whole walk.
	 */
	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example Corp, ****-***, " +  //$NON-NLS-1$
			"(C) Copyright Example Corp. 2005-2009 - All Rights reserved. " +  //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Callback for visiting a file in the directory
	 * 
	 * @param file
	 *            the file to visit
	 */
	public void visitFile(File file);

	/**
	 * Callback for visiting a subdirectory in the directory
	 * 
	 * @param file
	 *            the subdirectory to visit
	 */
	public void visitDir(File file);

}
