package com.ibm.vpa.profile.core.model.manager;

import com.ibm.vpa.profile.core.nl.Messages;
import com.ibm.vpa.profile.core.readers.IProfileReader;
import com.ibm.vpa.profile.core.readers.ProfileReadException;
import com.ibm.vpa.profile.core.readers.ProfileUnsupportedException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class ProfileReaderManager {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor, ****-***, (C) Copyright Example Vendor 2005-2009 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

  private static final String EXTENSION_ID = 
    "com.ibm.vpa.profile.core.profileReader"; //$NON-NLS-1$
  
  private static final String EXTENSION_NAME = 
    "profileReader"; //$NON-NLS-1$
  
  private static final String EXTENSION_ATTR_FILE_TYPE = 
    "filetype"; //$NON-NLS-1$
    
  private static final String EXTENSION_ATTR_READER = 
    "reader"; //$NON-NLS-1$
    
  /**
   * Built on the first createProfileReader call. It maps lowercased file types to configuration
   * elements, not reader instances.
   */
  private static Map<String, IConfigurationElement> EXTENSION_MAP = null;

  /**
   * 
   * @param filetype file type
   * @return the appropriate reader for the specified
   *                file type, or <code>null</code> if the registered extension is not a reader
   * @throws ProfileReadException if no reader is registered for the file type
   *                or the reader can't be created
   */
  public static IProfileReader createProfileReader(String filetype) throws ProfileReadException {
    if (EXTENSION_MAP == null) {
      loadExtensions();
    }
    // The map keys are lowercased, so the type is too: "ETM" finds the "etm" reader.
    IConfigurationElement element =  EXTENSION_MAP.get(filetype.toLowerCase());
    
    try {
      // Raised for any unknown type, and for every type when running without the registry.
      if (element == null) {
        throw new ProfileUnsupportedException(Messages.ProfileReaderManager_4 + filetype + Messages.ProfileReaderManager_5);
      }
      
      // Creates a new reader instance on every call, so models never share a reader.
      Object reader = element.createExecutableExtension(ProfileReaderManager.EXTENSION_ATTR_READER);
      if (reader != null && reader instanceof IProfileReader) {
        return (IProfileReader) reader;      
      }
    } catch (CoreException e) {
      throw new ProfileReadException(e.getMessage(), e);
    }
      
    // Reached when the registered class does not implement IProfileReader.
    return null;
  }

  
  @SuppressWarnings("boxing")
  private static void loadExtensions() {
    // Get the plugin registry
    IExtensionRegistry registry = Platform.getExtensionRegistry();
    // Without a registry, an empty map is cached. The registry is not probed again, and every
    // lookup reports the type as unsupported.
    if (registry == null) {
      // probably running in standalone mode
      EXTENSION_MAP = Collections.emptyMap(); 
      return;
    }
    IExtensionPoint point = registry.getExtensionPoint(EXTENSION_ID);
    IExtension[] extensions = point.getExtensions();
  
    EXTENSION_MAP = new HashMap<String, IConfigurationElement>();
    
    for (IExtension extension : extensions) {
      IConfigurationElement[] elements = extension.getConfigurationElements();

      for (IConfigurationElement element : elements) {
        String elementName = element.getName();

        if (EXTENSION_NAME.equals(elementName)) {
          // Keys are lowercased here. A later registration for the same file type replaces an
          // earlier one.
          String filetype = element.getAttribute(ProfileReaderManager.EXTENSION_ATTR_FILE_TYPE).toLowerCase();
          EXTENSION_MAP.put(filetype, element);
          
        }
      }
    }
  }
}
