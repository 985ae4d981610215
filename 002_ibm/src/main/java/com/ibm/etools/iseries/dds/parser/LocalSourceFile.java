package com.ibm.etools.iseries.dds.parser;

import com.ibm.etools.iseries.comm.interfaces.ISequentialFileReader;
import com.ibm.etools.iseries.dds.dom.DomPackage;
import com.ibm.etools.iseries.dds.dom.LocalFileInfo;
import com.ibm.etools.iseries.dds.dom.SourceFileInfo;
import com.ibm.etools.iseries.dds.parser.lines.ReaderLineScanner;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * A source file read from the local file system or, failing that, from the system class path.
 */
public class LocalSourceFile extends SourceFile {
	public static final String copyright = " (c) Copyright IBM Corp 2003";

	protected LocalFileInfo _fileInfo = null;

	protected LocalSourceFile() {
		super();
	}

	/**
	 * The ccsid comes from the created file info, not from the default 37.
	 */
	public LocalSourceFile(String classpathFileName) {
		_fileInfo = DomPackage.eINSTANCE.getDomFactory().createLocalFileInfo(classpathFileName);
		setCcsid(_fileInfo.getCcsid());
	}

	/**
	 * Sets the same ccsid on both this object and its file info, so the two agree.
	 */
	public LocalSourceFile(String classpathFileName, int ccsid) {
		super(ccsid);
		_fileInfo = DomPackage.eINSTANCE.getDomFactory().createLocalFileInfo(classpathFileName);
		_fileInfo.setCcsid(ccsid);
	}

	/**
	 * Open the file.
	 */
	public InputStream getInputStream() throws IOException {
		// Try the file system first, then fall back to the system class path
		InputStream is;
		// Tries the path on the file system first. If that throws, the same path is looked up as a
		// system class path resource. If that lookup also gives null, the first IOException is
		// rethrown.
		try {
			is = new FileInputStream(_fileInfo.getPathName());
		} catch (IOException ioe) {
			is = ClassLoader.getSystemResourceAsStream(_fileInfo.getPathName());
			if (is == null)
				throw ioe;
		}
		return is;
	}

	/**
	 * Local files are not known to contain seqnums
	 */
	public boolean isKnownToHaveSequenceNumbers() {
		return false;
	}

	/**
	 * Show information about this class.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (pathName: ");
		result.append(_fileInfo.getPathName());
		result.append(')');
		return result.toString();
	}

	/**
	 * Get the file info for the local file.
	 * Note that this method will trigger creation of local file info if it's not already set.
	 */
	public SourceFileInfo getFileInfo() {
		// Lazily creates a file info with no path name, but only when no constructor set one.
		if (_fileInfo != null) {
			return _fileInfo;
		}
		_fileInfo = DomPackage.eINSTANCE.getDomFactory().createLocalFileInfo();
		return _fileInfo;
	}

	public ISequentialFileReader getLineScanner() throws Exception {
		ReaderLineScanner ls = new ReaderLineScanner();
		InputStream input = getInputStream();
		// Always decodes as UTF-8, whatever the ccsid field holds.
		Reader r = new InputStreamReader(input, "UTF8");
		ls.setReader(r);
		return ls;
	}
}
