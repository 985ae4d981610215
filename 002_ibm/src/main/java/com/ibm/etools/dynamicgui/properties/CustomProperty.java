/*
 * Base description of an editable property: a name, a display caption and an optional help ID. It
 * can also hold a list of value validators and a parent property. A property names its parent
 * together with the parent values under which it is enabled, and the one-argument setParent
 * defaults those values to Boolean.TRUE.
 */
package com.ibm.etools.dynamicgui.properties;

import com.ibm.etools.dynamicgui.ICustomPropertyValueValidator;

import java.util.ArrayList;
import java.util.List;

public class CustomProperty {

	
	private String name;
	private String caption;
	private String helpID;
	
	/**
	 * Created by the first addValidator call, so getValidators returns null until a validator has
	 * been added.
	 */
	private List<ICustomPropertyValueValidator> validators;
	private CustomProperty parent;
	private Object[] validParentEnablementValues;

	public CustomProperty(String propertyName, String caption) {
		this(propertyName, caption, null);
	}

	public CustomProperty(String propertyName, String caption, String helpID) {
		this.name = propertyName;
		this.caption = caption;
		this.helpID = helpID;
	}
	
	public String getCaption() {
		return caption;
	}

	public String getName() {
		return name;
	}

	public void setCaption(String string) {
		caption = string;
	}

	public void setName(String string) {
		name = string;
	}

	public CustomProperty getParent() {
		return parent;
	}

	public void setParent(CustomProperty parentProperty) {
		// Gives a single-element array holding Boolean.TRUE as the enabling values, which fits a
		// boolean parent.
		setParent(parentProperty, new Object[] {Boolean.TRUE});
	}

	public void setParent(CustomProperty parentProperty, Object[] validEnablementValues) {
		this.parent = parentProperty;
		this.validParentEnablementValues = validEnablementValues;
	}
	/**
	 * @return Returns the validParentEnablementValues.
	 */
	public Object[] getValidParentEnablementValues() {
		return validParentEnablementValues;
	}
	/**
	 * @param strings The validParentEnablementValues to set.
	 */
	public void setValidParentEnablementValues(Object[] strings) {
		this.validParentEnablementValues = strings;
	}
	/**
	 * @return Returns the helpID.
	 */
	public String getHelpID() {
		return helpID;
	}
	/**
	 * @return Returns the validators.
	 */
	public List<ICustomPropertyValueValidator> getValidators() {
		return validators;
	}


	/**
	 * @param helpID The helpID to set.
	 */
	public void setHelpID(String helpID) {
		this.helpID = helpID;
	}
	
	public void addValidator(ICustomPropertyValueValidator validator) {
		if (validators == null) {
			validators = new ArrayList<ICustomPropertyValueValidator>();
		}
		validators.add(validator);
	}
	public void removeValidator(ICustomPropertyValueValidator validator) {
		// Returns with nothing to remove when no validator was ever added; List.remove takes out
		// only the first equal entry.
		if (validators == null) {
			return;
		}
		validators.remove(validator);
	}
	@Override
	public String toString() {
		// For name width and caption Width this yields "width Width"; a null part prints as null.
		return name + " " + caption;
	}
	
}
