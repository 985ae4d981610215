package com.ibm.etools.dynamicgui;

import java.util.Hashtable;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Swatch push button next to an editable combo of named colours. Picking or typing a name redraws
 * the swatch and fires PROP_COLOR.
 */
public class ColorButton extends Composite implements SelectionListener, KeyListener, FocusListener
{
	private Button button;
	private Combo colorCombo;
	/**
	 * Maps display name to RGB, while basicRGBKeys holds the same names in combo order.
	 * insertBasicRGB keeps the two in step.
	 */
	private Hashtable basicRGB = new Hashtable(13);
	private String[] basicRGBKeys;
	private RGB defaultRGB;
	private ListenerList listeners = new ListenerList(ListenerList.IDENTITY);

	public final static String PROP_COLOR = "color";
	private RGB rgb;
    
    public ColorButton(Composite parent){
    	this(parent, new RGB(0,0,0));    	
    }
    
	public ColorButton(Composite parent, RGB rgb)
	{
		super(parent, SWT.NONE);
		
		// Must run before setItems, which reads basicRGBKeys.
		setupBasicRGB();
			

		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 1;
		layout.marginHeight = 0;
		setLayout(layout);

		GridData buttonData = new GridData();
		GridData colorComboData = new GridData();
		colorComboData.widthHint = 60;
		button = new Button(this, SWT.PUSH);
		button.setLayoutData(buttonData);		
		button.addSelectionListener(this);

		colorCombo = new Combo(this, SWT.DROP_DOWN);
		colorCombo.setLayoutData(colorComboData);
        colorCombo.addSelectionListener(this);
        colorCombo.setItems(basicRGBKeys);

        hookImageDisposal();

        // Only stores the default; no swatch is drawn until setRGB is called.
        setDefaultRGB(rgb);        
        
		colorCombo.addKeyListener(this);
		colorCombo.addFocusListener(this);
	}
	
	public ColorButton(Composite parent, String text){
		super(parent, SWT.NONE);
		setupBasicRGB();
			

		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 1;
		layout.marginHeight = 0;
		setLayout(layout);

		GridData buttonData = new GridData();
		GridData colorComboData = new GridData();
		colorComboData.widthHint = 80;
		button = new Button(this, 2097152);
		button.setText(text);
		hookImageDisposal();
		button.setLayoutData(buttonData);		
		button.addSelectionListener(this);

		colorCombo = new Combo(this, SWT.RIGHT_TO_LEFT);
		colorCombo.setLayoutData(colorComboData);
        colorCombo.addSelectionListener(this);
        colorCombo.setItems(basicRGBKeys);

        setDefaultRGB(rgb);        
        
		colorCombo.addKeyListener(this);
		colorCombo.addFocusListener(this);
	}
	
	
	public ColorButton(Composite parent, RGB rgb, RGB[] setupRGB, String[] colorNames)
	{
		super(parent, SWT.NONE);
		
		// Set before setupCustomRGB, because a non-null default adds a trailing "Default" entry
		// there.
		setDefaultRGB(rgb);
		setupCustomRGB(setupRGB, colorNames);		

		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 1;
		layout.marginHeight = 0;
		setLayout(layout);

		GridData buttonData = new GridData();
		GridData colorComboData = new GridData();
		colorComboData.widthHint = 60;
		button = new Button(this, SWT.PUSH);
		button.setLayoutData(buttonData);		
		button.addSelectionListener(this);

		colorCombo = new Combo(this, SWT.DROP_DOWN);
		colorCombo.setLayoutData(colorComboData);
        colorCombo.addSelectionListener(this);
        colorCombo.setItems(basicRGBKeys);

   
        colorCombo.addKeyListener(this);
		colorCombo.addFocusListener(this);
		hookImageDisposal();
	}
	
	public void setupBasicRGB(){
		basicRGBKeys = new String[13];
		insertBasicRGB("WHITE", new RGB(255,255,255), 0);
		insertBasicRGB("LIGHT_GREY", new RGB(192,192,192), 1);
		insertBasicRGB("DARK_GREY", new RGB(128,128,128), 2);
		insertBasicRGB("BLACK", new RGB(0,0,0), 3);
		insertBasicRGB("RED", new RGB(255, 0, 0), 4);
		insertBasicRGB("ORANGE", new RGB(255, 128, 64), 5);
		insertBasicRGB("YELLOW", new RGB(255, 255, 0), 6);
		insertBasicRGB("GREEN", new RGB(0, 255, 0), 7);				
		insertBasicRGB("CYAN", new RGB(0, 255, 255), 8);
		insertBasicRGB("BLUE", new RGB(0, 0, 255), 9);				
		insertBasicRGB("VIOLET", new RGB(128, 0, 255), 10);
		insertBasicRGB("PINK", new RGB(255, 128, 255), 11);
		insertBasicRGB("MAGENTA", new RGB(255, 0, 255), 12);
	}
	
	/**
	 * A null array falls back to the 13 basic colours. Otherwise element i is named colorNames[i],
	 * or its hex string once the names run out. For example, 3 colours, 2 names and a default give
	 * [name0, name1, "#rrggbb", "Default"].
	 */
	public void setupCustomRGB(RGB[] setupRGB, String[] colorNames){
		if(setupRGB!= null){
			RGB defaultRGB = getDefaultRGB();
			if(defaultRGB!=null){
				basicRGBKeys = new String[setupRGB.length + 1];
				int i=0;
				for(; i < setupRGB.length; i++){
					if((setupRGB[i] instanceof RGB) && (i < colorNames.length)){
						insertBasicRGB(colorNames[i], setupRGB[i], i);
					}
					else if ((setupRGB[i] instanceof RGB) && (i >= colorNames.length)){
						insertBasicRGB(getHexRGBStringFor(setupRGB[i]), setupRGB[i], i);
					}
				}
				// i equals setupRGB.length here, which is the extra last slot.
				insertBasicRGB("Default", getDefaultRGB(), i);				
			}
			else {
				basicRGBKeys = new String[setupRGB.length];
				for(int i=0; i < setupRGB.length; i++){
					if((setupRGB[i] instanceof RGB) && (i < colorNames.length)){
						insertBasicRGB(colorNames[i], setupRGB[i], i);
					}
					else if ((setupRGB[i] instanceof RGB) && (i >= colorNames.length)){
						insertBasicRGB(getHexRGBStringFor(setupRGB[i]), setupRGB[i], i);
					}
				}
				
			}
		}
		else {
			setupBasicRGB();
		}
	}
	
	private void insertBasicRGB(String color, RGB rgb, int orderNum){
		// A repeated name replaces the map value but still takes its own slot in the key array.
		basicRGB.put(color, rgb);
		basicRGBKeys[orderNum] = color;
	}
	
	private void hookImageDisposal(){
		button.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent event){
				if (button.getImage() != null)
					button.getImage().dispose();
			}
		});
	}
	
	public void setRGB(RGB newrgb){
		rgb = newrgb;
		for(int i=0; i < basicRGBKeys.length; i++){
			RGB colorRGB = (RGB)basicRGB.get(basicRGBKeys[i]);
			// The first table colour equal to it redraws under its name; a colour not in the table
			// just sets rgb.
			if(colorRGB.equals(newrgb)){
				setRGB(newrgb, basicRGBKeys[i]);
				break;
			}
		}
	}
	
	public void setRGB(RGB newrgb, String colorName)
	{
		// "Default" in any case clears rgb, so getRGB and getHexRGBString return null afterwards;
		// the swatch still shows the colour given.
		if(!colorName.equalsIgnoreCase("Default"))
		rgb = newrgb;
		else rgb = null;
		
		// The old swatch is disposed before a new one replaces it.
		if (button.getImage() != null)
		{
			button.getImage().dispose();
		}
		int imageWidth = 20;
		int imageHeight = 8;
		Image image = null;
		if (newrgb != null)
		{
			image = new Image(getDisplay(), imageWidth, imageHeight);

			GC gc = new GC(image);
			Color c = new Color(getDisplay(), newrgb);
			gc.setBackground(c);
			gc.fillRectangle(0, 0, imageWidth, imageHeight);
			gc.dispose();
			c.dispose();
		}
		button.setImage(image);
		button.setToolTipText(colorName);
		colorCombo.setText(colorName);
	}
	
	public RGB getRGB()
	{
		return rgb;		
	}
	
	/**
	 * Two lower-case hex digits per channel, so (255, 128, 0) gives "#ff8000".
	 */
	public String getHexRGBString(){
		if (rgb != null){
			return "#" + formatInt(Integer.toHexString(rgb.red)) + 
					formatInt(Integer.toHexString(rgb.green)) +
					formatInt(Integer.toHexString(rgb.blue)); 
		}
		else return null;
	}
	
	public void setRGBfromHexString(String rgbString){
		setRGB(getRGBforHexString(rgbString));
		PropertyChangeEvent e = new PropertyChangeEvent(this,
				PROP_COLOR, "", getHexRGBString()); //$NON-NLS-1$
		firePropertyChangeEvent(e);
	}
	
	public String getHexRGBStringFor(RGB rgb){
		if (rgb != null){
			return "#" + formatInt(Integer.toHexString(rgb.red)) + 
					formatInt(Integer.toHexString(rgb.green)) +
					formatInt(Integer.toHexString(rgb.blue)); 
		}
		else return "Defualt";
	}
	
	public RGB getRGBforHexString(String hexValue){
		// Skips the first character and parses the rest as hex. "#ff8000" gives 0xff8000, which is
		// red 255, green 128, blue 0. Non-hex text throws NumberFormatException.
		int colorNum = Integer.parseInt(hexValue.substring(1), 16);

		/* Extract RGB values */
		int red = (colorNum >> 16) & 255;
		int green = (colorNum >> 8) & 255;
		int blue = colorNum & 255;
		return new RGB(red, green, blue);
	}

	public void widgetSelected(SelectionEvent event){		
		if(event.getSource() == colorCombo){
			// Any exception, such as getItem on index -1 with no selection, is swallowed and
			// nothing is fired.
			try{
				String colorKey = colorCombo.getItem(colorCombo.getSelectionIndex());
				RGB rgbValue = (RGB)basicRGB.get(colorKey);
				setRGB(rgbValue, colorKey);			
				// The new value is a hex string here, or null for "Default".
				PropertyChangeEvent e = new PropertyChangeEvent(this,
						PROP_COLOR, "", getHexRGBString()); //$NON-NLS-1$
				firePropertyChangeEvent(e);
			}
			catch(Exception e){				
			}
		}						
	}
	
	public void keyPressed(KeyEvent event){
		;
	}

	public void keyReleased(KeyEvent event){
		;
	}
	
	public void focusGained(FocusEvent event){
		;
	}

	/**
	 * Typed text is matched case-insensitively against the items. The matched colour is applied
	 * under the typed spelling. Listeners receive an RGB as the new value here, not a hex string.
	 */
	public void focusLost(FocusEvent event){
		if(event.getSource() == colorCombo){
			String colorKey = colorCombo.getText();
			String []basicColors = colorCombo.getItems();
			for(int i=0; i < basicColors.length; i++){
				if(basicColors[i].equalsIgnoreCase(colorKey)){
					RGB rgbValue = (RGB)basicRGB.get(basicColors[i]);
					setRGB(rgbValue, colorKey);
					PropertyChangeEvent e = new PropertyChangeEvent(this,
							PROP_COLOR, "", getRGB()); //$NON-NLS-1$
					firePropertyChangeEvent(e);
					return;				
				}
			}
			// Unrecognised text falls back to the default colour under the name "Default", which
			// clears rgb.
			setRGB(defaultRGB, "Default");
			PropertyChangeEvent e = new PropertyChangeEvent(this,
					PROP_COLOR, "", getRGB()); //$NON-NLS-1$
			firePropertyChangeEvent(e);
		}
	}
	
	public void widgetDefaultSelected(SelectionEvent event){
		
	}
	
	/**
	 * Adds a listener that is notified when the selected color changes.
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		listeners.add(listener);
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		listeners.remove(listener);
	}

	protected void firePropertyChangeEvent(PropertyChangeEvent event) {
		// Iterates a copied array, so listeners may add or remove listeners during notification.
		Object[] array = listeners.getListeners();
		for (int i = 0; i < array.length; i++)
			((IPropertyChangeListener) array[i]).propertyChange(event);
	}
	
	/**
	 * Width is the sum of the combo and button preferred widths, and height is the combo's. The
	 * hints and the layout margins are not counted.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed)
	{
		Point p = super.computeSize(wHint, hHint, changed);
		Point colorDims = colorCombo.computeSize(SWT.DEFAULT,SWT.DEFAULT,changed);
		Point buttonDims = button.computeSize(SWT.DEFAULT,SWT.DEFAULT,changed);
		p.x = colorDims.x + buttonDims.x;
		p.y = colorDims.y;
		return p;
	}

	private static String formatInt(String hexStr)
	{
		/* Pad with 0's if appropriate */
		if (hexStr.length() < 2)
		{
			hexStr = "0" + hexStr;
		}
		return hexStr;
	}
	
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

	public RGB getDefaultRGB() {
		return defaultRGB;
	}

	public void setDefaultRGB(RGB defaultRGB) {
		this.defaultRGB = defaultRGB;
	}
}
