package com.ibm.etools.iseries.dds.dom.annotation.impl;

import com.ibm.etools.iseries.dds.dom.DdsLevel;
import com.ibm.etools.iseries.dds.dom.annotation.AnnotationPackage;
import com.ibm.etools.iseries.dds.dom.annotation.WSAfter;
import com.ibm.etools.iseries.dds.dom.annotation.WebSettingType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * WebSetting Annotation DOM Element<p>
 * 
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>WS After</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link WSAfterImpl#getHtmlAfter <em>Html After</em>}</li>
 * </ul>
 * </p>
 *
 */
public class WSAfterImpl extends WebSettingImpl implements WSAfter
{
	public static final String copyright =
		"© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$

    /**
     * The default value of the '{@link #getHtmlAfter() <em>Html After</em>}' attribute.
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * @see #getHtmlAfter
     */
	protected static final String HTML_AFTER_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getHtmlAfter() <em>Html After</em>}' attribute.
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * @see #getHtmlAfter
     */
	protected String htmlAfter = HTML_AFTER_EDEFAULT;

    /**
     * Constructor for the WS After object used to maintain special comments on a DDS model
     * element.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated NOT
     */
	protected WSAfterImpl()
	{
		super();
		ddsLevel = DdsLevel.FIELD_LITERAL;
	}
	
	/**
     * Get the EMF Class of the WS After object. 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * <p>
     * Return the Polymorphic Literal for our type
     * @return metadata class.
     */
	@Override
	protected EClass eStaticClass()
	{
		return AnnotationPackage.Literals.WS_AFTER;
	}

    /**
     * Returns the value of the '<em><b>Html After</b></em>' attribute.
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * <p>
     * @return the value of the '<em>Html After</em>' attribute.
     * @see #setHtmlAfter(String)
     */
	public String getHtmlAfter()
	{
		initialize(); // added to defer load of attribute
		if (htmlAfter == null)
			return ""; //$NON-NLS-1$
		return processNlsChars(htmlAfter);
	}

    /**
     * Sets the value of the '{@link #getHtmlAfter <em>Html After</em>}' attribute.
     *
     * @param newHtmlAfter the new value of the '<em>Html After</em>' attribute.
     * @see #getHtmlAfter
     * @generated NOT - persist
     */
	public void setHtmlAfter(String newHtmlAfter)
	{
		initialize(); // added to defer load of attribute
		String oldHtmlAfter = htmlAfter;
		htmlAfter = newHtmlAfter;

		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldHtmlAfter, htmlAfter));

		// persist the changes
		this.persist();
	}

    /**
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * <p>
     *
     * @generated
     */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case 7:
				return getHtmlAfter();
		}
		return super.eGet(featureID, resolve, coreType);
	}

    /**
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * <p>
     *
     * @generated
     */
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case 7:
				setHtmlAfter((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

    /**
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * <p>
     *
     * @generated
     */
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case 7:
				setHtmlAfter(HTML_AFTER_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

    /**
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * <p>
     *
     * @generated
     */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case 7:
				return HTML_AFTER_EDEFAULT == null ? htmlAfter != null : !HTML_AFTER_EDEFAULT.equals(htmlAfter);
		}
		return super.eIsSet(featureID);
	}

    /**
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * <p>
     *
     * @generated
     */
	@Override
	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (htmlAfter: "); //$NON-NLS-1$
		result.append(htmlAfter);
		result.append(')');
		return result.toString();
	}

	public void setValue(String newValue)
	{
		setHtmlAfter(newValue);
	}

	public String getValue()
	{
		return getHtmlAfter();
	}

	public WebSettingType getWebSettingType()
	{
		return WebSettingType.IBM_AFTER_TAG_LITERAL;
	}

}
