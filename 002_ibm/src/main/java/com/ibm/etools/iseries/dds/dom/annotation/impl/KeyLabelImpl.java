package com.ibm.etools.iseries.dds.dom.annotation.impl;

import com.ibm.etools.iseries.dds.dom.annotation.AnnotationPackage;
import com.ibm.etools.iseries.dds.dom.annotation.KeyLabel;
import com.ibm.etools.iseries.dds.dom.annotation.WSKeyLabels;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of KeyLabel.
 * 
 * @generated
 */
public class KeyLabelImpl extends EObjectImpl implements KeyLabel {
	/**
	 * The KeyLabelImpl.java bundle's copyright.
	 */
	public static final String copyright = "© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$

	/**
	 * The default value of the '{@link #getKey() <em>Key</em>}' attribute <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getKey()
	 * @generated
	 * @ordered
	 */
	protected static final String KEY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getKey() <em>Key</em>}' attribute <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getKey()
	 * @generated
	 * @ordered
	 */
	protected String key = KEY_EDEFAULT;

	/**
	 * The default value of the '{@link #getLabel() <em>Label</em>}' attribute <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * @see #getLabel()
	 * @generated
	 * @ordered
	 */
	protected static final String LABEL_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLabel() <em>Label</em>}' attribute <!-- begin-user-doc --> <!-- end-user-doc
	 * -->
	 * @see #getLabel()
	 * @generated
	 * @ordered
	 */
	protected String label = LABEL_EDEFAULT;

	/**
	 * The default value of the '{@link #getIndicatorExpression() <em>Indicator Expression</em>}' attribute <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * @see #getIndicatorExpression()
	 * @generated
	 * @ordered
	 */
	protected static final String INDICATOR_EXPRESSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getIndicatorExpression() <em>Indicator Expression</em>}' attribute <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * @see #getIndicatorExpression()
	 * @generated
	 * @ordered
	 */
	protected String indicatorExpression = INDICATOR_EXPRESSION_EDEFAULT;

	/**
	 * Constructor.
	 * 
	 * @generated
	 */
	protected KeyLabelImpl() {
		super();
	}

	/**
	 * The class of the object.
	 * 
	 * @generated
	 * @return EClass this object's static class.
	 */
	protected EClass eStaticClass() {
		return AnnotationPackage.Literals.KEY_LABEL;
	}

	/**
	 * @generated NOT
	 * 
	 * @see com.ibm.etools.iseries.dds.dom.annotation.KeyLabel#getKey() <!-- begin-user-doc --> <!-- end-user-doc
	 *      -->
	 */
	public String getKey() {
		if (key == null)
			return "";
		return key;
	}

	/**
	 * @generated NOT
	 * 
	 * @see com.ibm.etools.iseries.dds.dom.annotation.KeyLabel#setKey(java.lang.String) <!-- begin-user-doc --> <!--
	 *      end-user-doc -->
	 */
	public void setKey(String newKey) {
		setKeyGen(newKey);
		if (eContainer() != null)
			((WSKeyLabels) eContainer()).persist();
	}

	/**
	 * @generated
	 * @see #setKey(String)
	 * @generated 
	 */
	public void setKeyGen(String newKey) {
		String oldKey = key;
		key = newKey;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AnnotationPackage.KEY_LABEL__KEY, oldKey, key));
	}

	/**
	 * @generated NOT
	 * 
	 * @see com.ibm.etools.iseries.dds.dom.annotation.KeyLabel#getLabel() <!-- begin-user-doc --> <!-- end-user-doc
	 *      -->
	 */
	public String getLabel() {
		if (label == null)
			return "";
		return label;
	}

	/**
	 * @generated NOT
	 * 
	 * @see com.ibm.etools.iseries.dds.dom.annotation.KeyLabel#setLabel(java.lang.String) <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	public void setLabel(String newLabel) {
		setLabelGen(newLabel);
		if (eContainer() != null)
			((WSKeyLabels) eContainer()).persist();
	}

	/**
	 * @generated
	 * @see #setLabel(String)
	 * @generated 
	 */
	public void setLabelGen(String newLabel) {
		String oldLabel = label;
		label = newLabel;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AnnotationPackage.KEY_LABEL__LABEL, oldLabel, label));
	}

	/**
	 * @generated NOT
	 * 
	 * @see com.ibm.etools.iseries.dds.dom.annotation.KeyLabel#getIndicatorExpression() <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 */
	public String getIndicatorExpression() {
		if (indicatorExpression == null)
			return "";
		return indicatorExpression;
	}

	/**
	 * @generated NOT
	 * 
	 * @see com.ibm.etools.iseries.dds.dom.annotation.KeyLabel#setIndicatorExpression(java.lang.String) <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 */
	public void setIndicatorExpression(String newIndicatorExpression) {
		setIndicatorExpressionGen(newIndicatorExpression);
		if (eContainer() != null)
			((WSKeyLabels) eContainer()).persist();
	}

	/**
	 * @generated
	 * @see #setIndicatorExpression(String)
	 * @generated
	 */
	public void setIndicatorExpressionGen(String newIndicatorExpression) {
		String oldIndicatorExpression = indicatorExpression;
		indicatorExpression = newIndicatorExpression;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AnnotationPackage.KEY_LABEL__INDICATOR_EXPRESSION,
					oldIndicatorExpression, indicatorExpression));
	}

	/**
	 * @generated
	 * @see org.eclipse.emf.ecore.impl.EObjectImpl#eGet(int, boolean, boolean)
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case AnnotationPackage.KEY_LABEL__KEY:
			return getKey();
		case AnnotationPackage.KEY_LABEL__LABEL:
			return getLabel();
		case AnnotationPackage.KEY_LABEL__INDICATOR_EXPRESSION:
			return getIndicatorExpression();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * @generated
	 * @see org.eclipse.emf.ecore.impl.EObjectImpl#eSet(int, java.lang.Object)
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case AnnotationPackage.KEY_LABEL__KEY:
			setKey((String) newValue);
			return;
		case AnnotationPackage.KEY_LABEL__LABEL:
			setLabel((String) newValue);
			return;
		case AnnotationPackage.KEY_LABEL__INDICATOR_EXPRESSION:
			setIndicatorExpression((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * @generated
	 * @see org.eclipse.emf.ecore.impl.EObjectImpl#eUnset(int)
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
		case AnnotationPackage.KEY_LABEL__KEY:
			setKey(KEY_EDEFAULT);
			return;
		case AnnotationPackage.KEY_LABEL__LABEL:
			setLabel(LABEL_EDEFAULT);
			return;
		case AnnotationPackage.KEY_LABEL__INDICATOR_EXPRESSION:
			setIndicatorExpression(INDICATOR_EXPRESSION_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * @generated
	 * @see org.eclipse.emf.ecore.impl.EObjectImpl#eIsSet(int)
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case AnnotationPackage.KEY_LABEL__KEY:
			return KEY_EDEFAULT == null ? key != null : !KEY_EDEFAULT.equals(key);
		case AnnotationPackage.KEY_LABEL__LABEL:
			return LABEL_EDEFAULT == null ? label != null : !LABEL_EDEFAULT.equals(label);
		case AnnotationPackage.KEY_LABEL__INDICATOR_EXPRESSION:
			return INDICATOR_EXPRESSION_EDEFAULT == null ? indicatorExpression != null
					: !INDICATOR_EXPRESSION_EDEFAULT.equals(indicatorExpression);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * @generated NOT
	 * @see org.eclipse.emf.ecore.impl.EObjectImpl#toString()
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (key: ");
		result.append(key);
		result.append(", label: ");
		result.append(label);
		result.append(", indicatorExpression: ");
		result.append(indicatorExpression);
		result.append(')');
		return result.toString();
	}

} //KeyLabelImpl
