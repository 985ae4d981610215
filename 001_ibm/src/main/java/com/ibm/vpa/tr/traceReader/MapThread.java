package com.ibm.vpa.tr.traceReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Class used to open the map file.
 */
public class MapThread implements Runnable { 
	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp, " +
	"(C) Copyright Example Corp. 2005-2006 - All Rights reserved. US Government Users Restricted " +
	"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	String		mapFilename;
	Main main;

	public MapThread(String mapFilename, Main main) {
		this.mapFilename = mapFilename;
		this.main = main;
		// Cleared on construction, so readers see false until run has opened the map.
		this.main.mapRead = false;
	}

	/**
	 * Run method that is called to read in the map file
	 */

	public void run() {
		try {
				// Open the map file and set profile.map to be it.
			this.main.sysMap.open(new File(mapFilename));
			// Set only after open succeeded, and before profile.map is pointed at the map.
			this.main.mapRead = true;		// System map has been read.
			this.main.profile.map = this.main.sysMap;
		} catch (FileNotFoundException e) {
			System.err.println("Map not\tfound: "+mapFilename);
			// Ends the whole JVM, not just this thread.
			System.exit(-1);		// if no map file, bail out
		} catch (IOException e) {
			System.err.println("Unable to open map file: "+mapFilename);
			System.exit(-1);		// if no map file, bail out
		}
	}
}
