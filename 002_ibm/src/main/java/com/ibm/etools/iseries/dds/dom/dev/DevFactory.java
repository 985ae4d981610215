package com.ibm.etools.iseries.dds.dom.dev;

import com.ibm.etools.iseries.dds.dom.DdsModel;
import com.ibm.etools.iseries.dds.dom.Field;
import com.ibm.etools.iseries.dds.dom.SourceLocation;
import com.ibm.etools.iseries.dds.dom.dev.impl.DevFactoryImpl;
import com.ibm.etools.iseries.dds.dom.dev.impl.FieldPositionManager;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EFactory;

/**
 * The model <b>Factory</b>
 * @noimplement This interface is not intended to be implemented by clients.
 *              Clients should instead subclass {@link com.ibm.etools.iseries.dds.dom.dev.impl.DevFactoryImpl}
 */
public interface DevFactory extends EFactory
{

  public static final String copyright = "© Copyright Acme Software 2003, 2009. All rights reserved.";  
  
  /**
   * The singleton instance of the factory.
   */
  DevFactory eINSTANCE = com.ibm.etools.iseries.dds.dom.dev.impl.DevFactoryImpl.init();

  /**
   * Returns a new object of class <'em>Conditionable Keyword</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Conditionable Keyword</em>'.
   * @generated
   */
  ConditionableKeyword createConditionableKeyword();

  /**
   * Returns a new object of class <'em>Dspf Record</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Dspf Record</em>'.
   * @generated
   */
  DspfRecord createDspfRecord();

  /**
   * Returns a new object of class <'em>Dspf File Level</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Dspf File Level</em>'.
   * @generated
   */
  DspfFileLevel createDspfFileLevel();

  DspfField createDspfField();

  /**
   * Returns a new object of class <'em>Dspf Constant</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Dspf Constant</em>'.
   * @generated
   */
  DspfConstant createDspfConstant();

  FieldPosition createFieldPosition();

  DspfFieldPosition createDspfFieldPosition();

  PrtfFieldPosition createPrtfFieldPosition();

  PrtfField createPrtfField();

  PrtfFileLevel createPrtfFileLevel();

  PrtfRecord createPrtfRecord();
  
  PrtfConstant createPrtfConstant();

  /**
   * Returns a new object of class <'em>Display Size Conditionable Keyword</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Display Size Conditionable Keyword</em>'.
   * @generated
   */
  DisplaySizeConditionableKeyword createDisplaySizeConditionableKeyword();

  Coordinate createCoordinate();

  /**
   * Returns a new object of class <'em>Check Attributes</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Check Attributes</em>'.
   * @generated
   */
  CheckAttributes createCheckAttributes();

  /**
   * Returns a new object of class <'em>Display Attributes</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Display Attributes</em>'.
   * @generated
   */
  DisplayAttributes createDisplayAttributes();

  /**
   * Returns a new object of class <'em>Help Specification</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Help Specification</em>'.
   * @generated
   */
  HelpSpecification createHelpSpecification();

  /**
   * Returns a new object of class <'em>Indicator Condition</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Indicator Condition</em>'.
   * @generated
   */
  IndicatorCondition createIndicatorCondition();

  /**
   * Returns a new object of class <'em>Indicator Condition</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Indicator Condition</em>'.
   * @parm location the desired source location of the condition
   * @generated
   */
  IndicatorCondition createIndicatorCondition(SourceLocation location);

  /**
   * Returns a new object of class <'em>Indicator Condition</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Indicator Condition</em>'.
   * @parm indicatorExpression the desired indicator expression of
   * this condition, something like "66" or "66 AND 67"
   * @generated
   */
  IndicatorCondition createIndicatorCondition(String indicatorExpression);

  /**
   * Returns a new object of class <'em>Display Size Condition</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Display Size Condition</em>'.
   * @generated
   */
  DisplaySizeCondition createDisplaySizeCondition();

  /**
   * Returns a new object of class <'em>Display Size Condition</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Display Size Condition</em>'.
   * @generated
   */
  DisplaySizeCondition createDisplaySizeCondition(Device index);

  /**
   * Returns a new object of class <'em>Display Size Condition</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return a new object of class '<em>Display Size Condition</em>'.
   * @generated
   */
  DisplaySizeCondition createDisplaySizeCondition(Device index, boolean negated);

  /**
   * Returns the package supported by this factory.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the package supported by this factory.
   * @generated
   */
  DevPackage getDevPackage();

  /**
   * Constructs a new FieldPositionManager for managing the specified positions
   * for the specified field in the specified DdsModel.
   * 
   * @param model the DdsModel to use
   * @param field the field to use
   * @param positions the positions to update the field to
   */
  FieldPositionManager createFieldPositionManager(DdsModel model, Field field,
      EList<FieldPosition> positions);

  /**
   * Returns a new indicator condition, optionally negated.
   */
  public IndicatorCondition createIndicatorCondition(boolean negated);
}
