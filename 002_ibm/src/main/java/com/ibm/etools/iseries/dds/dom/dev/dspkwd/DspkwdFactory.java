package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.Keyword;
import com.ibm.etools.iseries.dds.dom.KeywordId;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.DspkwdFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc --> The <b>Factory</b> for the model. It provides a create method for each non-abstract class of the model. <!--
 * end-user-doc -->
 * 
 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DspkwdPackage
 * @generated
 */
public interface DspkwdFactory extends EFactory {

	/** The copyright statement. */
	static final String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * The singleton instance of the factory. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	DspkwdFactory eINSTANCE = DspkwdFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>WINDOW</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>WINDOW</em>'.
	 * @generated
	 */
	WINDOW createWINDOW();

	/**
	 * Returns a new object of class '<em>HLPRCD</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>HLPRCD</em>'.
	 * @generated
	 */
	HLPRCD createHLPRCD();

	/**
	 * Returns a new object of class '<em>HLPPNLGRP</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>HLPPNLGRP</em>'.
	 * @generated
	 */
	HLPPNLGRP createHLPPNLGRP();

	/**
	 * Returns a new object of class '<em>DSPSIZ</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>DSPSIZ</em>'.
	 * @generated
	 */
	DSPSIZ createDSPSIZ();

	/**
	 * Returns a new object of class '<em>HLPDOC</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>HLPDOC</em>'.
	 * @generated
	 */
	HLPDOC createHLPDOC();

	/**
	 * Returns a new object of class '<em>HLPARA</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>HLPARA</em>'.
	 * @generated
	 */
	HLPARA createHLPARA();

	/**
	 * Returns a new object of class '<em>DATE</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>DATE</em>'.
	 * @generated
	 */
	DATE createDATE();

	/**
	 * Returns a new object of class '<em>DFT</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>DFT</em>'.
	 * @generated
	 */
	DFT createDFT();

	/**
	 * Returns a new object of class '<em>DFTVAL</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>DFTVAL</em>'.
	 * @generated
	 */
	DFTVAL createDFTVAL();

	/**
	 * Returns a new object of class '<em>MSGCON</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>MSGCON</em>'.
	 * @generated
	 */
	MSGCON createMSGCON();

	/**
	 * Returns a new object of class '<em>GRDLIN</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>GRDLIN</em>'.
	 * @generated
	 */
	GRDLIN createGRDLIN();

	/**
	 * Returns a new object of class '<em>REFFLD</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>REFFLD</em>'.
	 * @generated
	 */
	REFFLD createREFFLD();

	/**
	 * Returns a new object of class '<em>EDTCDE</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>EDTCDE</em>'.
	 * @generated
	 */
	EDTCDE createEDTCDE();

	/**
	 * Returns a new object of class '<em>EDTWRD</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>EDTWRD</em>'.
	 * @generated
	 */
	EDTWRD createEDTWRD();

	/**
	 * Returns a new object of class '<em>FLTPCN</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>FLTPCN</em>'.
	 * @generated
	 */
	FLTPCN createFLTPCN();

	/**
	 * Returns a new object of class '<em>REF</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>REF</em>'.
	 * @generated
	 */
	REF createREF();

	/**
	 * Returns a new object of class '<em>ALIAS</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>ALIAS</em>'.
	 * @generated
	 */
	ALIAS createALIAS();

	/**
	 * Returns a new object of class '<em>CHECK</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>CHECK</em>'.
	 * @generated
	 */
	CHECK createCHECK();

	/**
	 * Returns a new object of class '<em>COMP</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>COMP</em>'.
	 * @generated
	 */
	COMP createCOMP();

	/**
	 * Returns a new object of class '<em>CHKMSGID</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>CHKMSGID</em>'.
	 * @generated
	 */
	CHKMSGID createCHKMSGID();

	/**
	 * Returns a new object of class '<em>RANGE</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>RANGE</em>'.
	 * @generated
	 */
	RANGE createRANGE();

	/**
	 * Returns a new object of class '<em>TEXT</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>TEXT</em>'.
	 * @generated
	 */
	TEXT createTEXT();

	/**
	 * Returns a new object of class '<em>VALUES</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>VALUES</em>'.
	 * @generated
	 */
	VALUES createVALUES();

	/**
	 * Returns a new object of class '<em>CCSID</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>CCSID</em>'.
	 * @generated
	 */
	CCSID createCCSID();

	/**
	 * Returns a new object of class '<em>DATFMT</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>DATFMT</em>'.
	 * @generated
	 */
	DATFMT createDATFMT();

	/**
	 * Returns a new object of class '<em>DATSEP</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>DATSEP</em>'.
	 * @generated
	 */
	DATSEP createDATSEP();

	/**
	 * Returns a new object of class '<em>TIMFMT</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>TIMFMT</em>'.
	 * @generated
	 */
	TIMFMT createTIMFMT();

	/**
	 * Returns a new object of class '<em>TIMSEP</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>TIMSEP</em>'.
	 * @generated
	 */
	TIMSEP createTIMSEP();

	/**
	 * Returns a new object of class '<em>MSGLOC</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>MSGLOC</em>'.
	 * @generated
	 */
	MSGLOC createMSGLOC();

	/**
	 * Returns a new object of class '<em>CNTFLD</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>CNTFLD</em>'.
	 * @generated
	 */
	CNTFLD createCNTFLD();

	/**
	 * Returns a new object of class '<em>SFLLIN</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>SFLLIN</em>'.
	 * @generated
	 */
	SFLLIN createSFLLIN();

	/**
	 * Returns a new object of class '<em>SFLMSGRCD</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>SFLMSGRCD</em>'.
	 * @generated
	 */
	SFLMSGRCD createSFLMSGRCD();

	/**
	 * Returns a new object of class '<em>SFLPAG</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>SFLPAG</em>'.
	 * @generated
	 */
	SFLPAG createSFLPAG();

	/**
	 * Returns a new object of class '<em>SFLSIZ</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>SFLSIZ</em>'.
	 * @generated
	 */
	SFLSIZ createSFLSIZ();

	/**
	 * Returns a new object of class '<em>CLRL</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>CLRL</em>'.
	 * @generated
	 */
	CLRL createCLRL();

	/**
	 * Returns a new object of class '<em>CMP</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>CMP</em>'.
	 * @generated
	 */
	CMP createCMP();

	/**
	 * Returns a new object of class '<em>CHGINPDFT</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>CHGINPDFT</em>'.
	 * @generated
	 */
	CHGINPDFT createCHGINPDFT();

	/**
	 * Returns a new object of class '<em>DSPATR</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>DSPATR</em>'.
	 * @generated
	 */
	DSPATR createDSPATR();

	/**
	 * Returns a new object of class '<em>MSGID</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>MSGID</em>'.
	 * @generated
	 */
	MSGID createMSGID();

	/**
	 * Returns a new object of class '<em>ERRMSGID</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>ERRMSGID</em>'.
	 * @generated
	 */
	ERRMSGID createERRMSGID();

	/**
	 * Returns a new object of class '<em>SFLMSGID</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>SFLMSGID</em>'.
	 * @generated
	 */
	SFLMSGID createSFLMSGID();

	/**
	 * Returns a new object of class '<em>AUTO</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>AUTO</em>'.
	 * @generated
	 */
	AUTO createAUTO();

	/**
	 * Returns a new object of class '<em>PSHBTNFLD</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>PSHBTNFLD</em>'.
	 * @generated
	 */
	PSHBTNFLD createPSHBTNFLD();

	/**
	 * Returns a new object of class '<em>MLTCHCFLD</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>MLTCHCFLD</em>'.
	 * @generated
	 */
	MLTCHCFLD createMLTCHCFLD();

	/**
	 * Returns a new object of class '<em>SNGCHCFLD</em>'.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return a new object of class '<em>SNGCHCFLD</em>'.
	 * @generated
	 */
	SNGCHCFLD createSNGCHCFLD();

	Keyword createKeywordSubclassForId(KeywordId keywordId);

	Keyword createKeywordForId(KeywordId keywordId);

	/**
	 * Returns the package supported by this factory. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @return the package supported by this factory.
	 * @generated
	 */
	DspkwdPackage getDspkwdPackage();

} // DspkwdFactory
