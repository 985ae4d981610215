package com.ibm.vpa.common.util;

import java.io.File;

/**
 * Contains a number of common utility functions
 */

public class CommonUtils {
	// Get the project directory inside the workspace directory
	static public File getPluginDir(String projectName) {

		File workspace = null;
		// Without the WORKSPACE_DIR system property, the path is relative to the parent of the
		// working directory.
		String workspacePath = System.getProperty("WORKSPACE_DIR");
		if (workspacePath != null) {
			workspace = new File(workspacePath, projectName);
		} else {
			workspace = new File("../", projectName);
		}
		return workspace;
	}

}
