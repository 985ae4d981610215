/*
 * Loads localized text for the profile reader: when the class is first used, the static
 * initializer has Eclipse NLS fill each public static String field with the bundle entry whose key
 * matches the field name.
 */
package com.ibm.vpa.profile.reader.opm.nl;

import org.eclipse.osgi.util.NLS;

/**
 * String for use from this plugin
 */
public class Messages extends NLS {
    
    /**
     * Base name of the properties bundle. It must match the properties file's package path and
     * name, or no field is filled.
     */
    private static final String BUNDLE_NAME = "com.ibm.vpa.profile.reader.opm.nl.Messages"; //$NON-NLS-1$	
    
    /**
     * Field names double as bundle keys, so renaming a field means renaming its key in the
     * properties file.
     */
    public static String OPMProfileReader_0;
    public static String OPMProfileReader_16;
    public static String OPMProfileReader_26;
    public static String OPMProfileReader_28;
    public static String OPMProfileReader_29;
    public static String OPMProfileReader_36;
    public static String OPMProfileReader_41;
    public static String OPMProfileReader_53;
    public static String OPMProfileReader_108;
    public static String OPMProfileReader_115;
    public static String OPMProfileReader_125;
    public static String OPMProfileReader_170;
    public static String OPMProfileReader_190;
    public static String OPMProfileReader_191;
    public static String OPMProfileReader_192;
    public static String OPMProfileReader_196;
    public static String OPMProfileReader_197;
    public static String OPMProfileReader_203;
    public static String OPMProfileReader_204;

    static {
        // initialize resource bundle             
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private so the class is never instantiated; callers read the static fields directly.
     */
    private Messages(){	} // Do not instantiate
}
