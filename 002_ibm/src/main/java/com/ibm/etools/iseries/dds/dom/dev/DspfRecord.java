package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.dev.dspkwd.WINDOW;

import org.eclipse.emf.common.util.EList;

/**
 * Model element representing a record in a DSPF format.
 * 
 */
public interface DspfRecord extends DeviceRecord, IPositionable 
{

  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";

  /**
   * @return {@link RecordType#RECPLAIN_LITERAL} if the record's type is plain, otherwise the record's type
   */
	public RecordType getType();
	public void setType(RecordType value);
	
	public WindowType getWindowType();
	
  /**
   * @param selectedDevice single-format device (either Device.DSZ_24X80 or Device.DSZ_27X132)
   * 
   * @return Returns either a WINDOW instance for records with a WINDOW() keyword
   *         granting windowed appearance to a record format, or null in
   *         the case of a record without a window (ie, not a "popup window" record)  
   */
  public WINDOW getWindow(Device selectedDevice);
  /**
   * deviceToSetWindowTo should be a single size, DSZ_24X80 or DSZ_27X132, as getWindow expects. A
   * record can hold a different WINDOW, or none, for each size.
   */
  public void setWindow(Device deviceToSetWindowTo, WINDOW window);
  
  /**
   * ! IMPORTANT:  Do not use this method to check for the existence of the
   * WINDOW() keyword on a particular DspfRecord -- this method does not distinguish
   * between a WINDOW keyword that is present on all formats, or simply on
   * a single record format.  For instance, if a WINDOW() keyword is specified
   * only for Device.DSZ_27X132, and getDefinitionWindow(Device.DSZ_24X80) is
   * called, the return value will be null, even though this record will be a
   * "popup window" record in 27x132, and a "plain" record in 24x80.
   * 
   * @param selectedDevice
   * @return Returns the specified WINDOW instance for this particular 
   *         single-format device, or null if this is record format is not
   *         a "window" for the selected device.
   */
  public WINDOW getDefinitionWindow(Device selectedDevice);
  
  /**
   * Returns whether or not the "Fixed Subfile Control Line Number" ((SFLFIXLNO)
   * record-level keyword is specified for this record format.  
   * 
   * @return Returns whether or not the (SFLFIXLNO) keyword is present for the 
   *         relevant devices for this record format.
   */
  public boolean isFixedSlnoSpecified();
  
  /**
   * Returns the integer value in the (FIXLINCNT) keyword on this record.
   */
  public int getFixedSlnoIncrement();
  
  /**
   * The custom help specifications (CSPECs) for this record.
   * 
   * @model containment="true"
   */
  EList<HelpSpecification> getHelpSpecs();

  /**
   * The WINDOW keyword attached to a record for the 24x80 display size
   *
   * @model containment="true"
   */
	public WINDOW getWindow24x80();
	/**
	 * The 24x80 slot alone. A record may have a window here and none for 27x132, which is the case
	 * getDefinitionWindow warns about.
	 */
	public void setWindow24x80(WINDOW window);

  /**
   * The WINDOW keyword attached to a record for the 27x132 display size
   *
   * @model containment="true"
   */
	public WINDOW getWindow27x132();
	public void setWindow27x132(WINDOW window);

	/**
	 * You can't set field selection subfiles using this model.
	 */
	public boolean isFieldSelectionSubfile();

	
	/**
	 * getRelatedSFL and getRelatedSFLCTL link a subfile and its control record in both directions.
	 * Each returns the record itself when it already is that type.
	 */
	public boolean isSFL();
	
	public boolean isSFLCTL();
	
	/**
	 * To check for a WINDOW() keyword on either size, use isWindowed() below, not
	 * getDefinitionWindow.
	 */
	public boolean isWINDOW();
	
  /** 
   * Returns whether or not this DspfRecord has the type of WINDOW() 
   * @return true if and only if the record contains a WINDOW() keyword,
   *         for one or both devices. 
   */
	boolean isWindowed();

  /**
   * If this record is a SFL, and there exists a SFLCTL in which the SFL is specified,
   * retrieves the SFLCTL.
   * 
   * If this record is a SFLCTL, returns itself.
   * 
   * If this record is neither SFL nor SFLCTL, return null. 
   * 
   * If this SFL has no SFLCTL yet, return null.
   * 
   * @return The SFLCTL of this record, or null if there isn't one 
   *        (either because it's not a SFL or SFLCTL, or because no SFLCTL defined).
   */
	public DspfRecord getRelatedSFLCTL();
	
  /**
   * If this record is a SFLCTL, and there exists a SFL in which the SFLCTL is specified,
   * retrieves the SFL.
   * 
   * If this record is a SFL, returns itself.
   * 
   * If this record is neither SFL nor SFLCTL, return null. 
   * 
   * If this SFLCTL has no SFL yet, return null.
   * 
   * @return The SFL of this record, or null if there isn't one 
   *        (either because it's not a SFL or SFLCTL, or because no SFL defined).
   */
	public DspfRecord getRelatedSFL();

}
