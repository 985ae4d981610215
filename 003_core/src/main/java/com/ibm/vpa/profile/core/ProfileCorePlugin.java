package com.ibm.vpa.profile.core;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ProfileCorePlugin 
  extends
    Plugin {
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM, ****-***, " + //$NON-NLS-1$ 
    "(C) Copyright IBM Corp. 2005-2009 - All Rights reserved. " + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$ 
    "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * The plug-in ID
   */
  public static final String PLUGIN_ID = "com.ibm.vpa.pa.core"; //$NON-NLS-1$

  public static final String DEBUG_PRINT_CALLS = PLUGIN_ID + "/debug/printcalls"; //$NON-NLS-1$

  // The shared instance
  private static ProfileCorePlugin plugin;

  public ProfileCorePlugin() {
    super();
    // The framework creates the plug-in, and this is the only place the shared instance is set, so
    // getDefault() returns null before construction.
    plugin = this;
  }

  /**
   * This method is used to start the plug-in. If overridden, this method must call super in order
   * to start the plug-in.
   */
  public void start(BundleContext context)
            throws Exception {
    super.start(context);
  }

  /**
   * This method is used to stop the plug-in. If overridden, this method must call super in order to
   * stop the plug-in.
   */
  public void stop(BundleContext context)
            throws Exception {
    super.stop(context);
    // Cleared after super.stop, so getDefault() returns null once the plug-in has stopped.
    plugin = null;
  }

  /**
   * This method is used to retrieve the shared instance of this plug-in.
   */
  public static ProfileCorePlugin getDefault() {
    return plugin;
  }
  
  private static String absolutePathName = null;
  
  public static String getAbsolutePath(){
    // Cached after the first successful lookup; if the lookup failed, the value is still null and
    // the next call tries again.
    if(absolutePathName != null) return  absolutePathName;
    try{
      // If the plug-in is not running, getDefault() is null and the NullPointerException lands in
      // the catch below, which returns null.
      Bundle bundle = ProfileCorePlugin.getDefault().getBundle();
      URL bundleURL=bundle.getEntry("/");   //$NON-NLS-1$
      // Converts the bundle entry URL into one the platform can open; getFile then keeps only its
      // path part.
      bundleURL=FileLocator.resolve(bundleURL);
      absolutePathName = bundleURL.getFile();
    }catch (Exception e) {
      e.printStackTrace();
    }
    return absolutePathName;
  }

}
