package com.ibm.etools.iseries.dds.dom.annotation.impl;

import com.ibm.etools.iseries.dds.dom.DdsLevel;
import com.ibm.etools.iseries.dds.dom.annotation.AnnotationPackage;
import com.ibm.etools.iseries.dds.dom.annotation.WSInsertAtTop;
import com.ibm.etools.iseries.dds.dom.annotation.WebSettingType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * WebSetting Annotation DOM Element<p>
 * 
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>WS Insert At Top</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link WSInsertAtTopImpl#getMarkup <em>Markup</em>}</li>
 * </ul>
 * </p>
 *
 */
public class WSInsertAtTopImpl extends WebSettingImpl implements WSInsertAtTop
{
	public static final String copyright =
		"© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$

    /**
     * The default value of the '{@link #getMarkup() <em>Markup</em>}' attribute.
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * @see #getMarkup
     */
	protected static final String MARKUP_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getMarkup() <em>Markup</em>}' attribute.
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * @see #getMarkup
     */
	protected String markup = MARKUP_EDEFAULT;

    /**
     * Constructor for the WS Insert At Top object used to maintain special comments on a DDS model
     * element.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated NOT
     */
	protected WSInsertAtTopImpl()
	{
		super();
		ddsLevel = DdsLevel.FILE_LITERAL;
	}
	
	@Override
	protected EClass eStaticClass()
	{
		return AnnotationPackage.Literals.WS_INSERT_AT_TOP;
	}

    /**
     * Returns the value of the '<em><b>Markup</b></em>' attribute.
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     * <p>
     * @return the value of the '<em>Markup</em>' attribute.
     * @see #setMarkup(String)
     */
	public String getMarkup()
	{
		initialize(); // added to defer load of attribute
		if (markup == null)
			return ""; //$NON-NLS-1$
		return markup;
	}

    /**
     * Sets the value of the '{@link #getMarkup <em>Markup</em>}' attribute.
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     *
     * @param newMarkup the new value of the '<em>Markup</em>' attribute.
     * @see #getMarkup
     */
	public void setMarkup(String newMarkup)
	{
		initialize(); // added to defer load of attribute
		String oldMarkup = markup;
		markup = newMarkup;

		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldMarkup, markup));

		// persist the changes
		this.persist();
	}

    /**
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     *
     * @generated
     */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case 7:
				return getMarkup();
		}
		return super.eGet(featureID, resolve, coreType);
	}

    /**
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     *
     * @generated
     */
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case 7:
				setMarkup((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

    /**
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     *
     * @generated
     */
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case 7:
				setMarkup(MARKUP_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

    /**
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     *
     * @generated
     */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case 7:
				return MARKUP_EDEFAULT == null ? markup != null : !MARKUP_EDEFAULT.equals(markup);
		}
		return super.eIsSet(featureID);
	}

    /**
     * <!-- begin-user-doc --> 
     * <!-- end-user-doc -->
     *
     * @generated
     */
	@Override
	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (markup: "); //$NON-NLS-1$
		result.append(markup);
		result.append(')');
		return result.toString();
	}

	public void setValue(String newValue)
	{
		setMarkup(processNlsChars(newValue));
	}

	public String getValue()
	{
		return getMarkup();
	}

	public WebSettingType getWebSettingType()
	{
		return WebSettingType.IBM_INSERT_AT_TOP_LITERAL;
	}

}
