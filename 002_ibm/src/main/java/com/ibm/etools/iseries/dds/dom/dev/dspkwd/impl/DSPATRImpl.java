package com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl;

import com.ibm.etools.iseries.dds.dom.DdsType;
import com.ibm.etools.iseries.dds.dom.KeywordId;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.DspkwdPackage;
import com.ibm.etools.iseries.dds.dom.dev.impl.ConditionableKeywordImpl;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>DSPATR</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented: 
   <ul>
   </ul>
 * </p>
 *
 *
 * @generated
 */
public class DSPATRImpl extends	ConditionableKeywordImpl		
implements DSPATR { 
	public static final String copyright  = "© Copyright IBM Corp 2003, 2009. All rights reserved."; //$NON-NLS-1$

	/**
	 * Protected constructor.
	 * 
	 */
	protected DSPATRImpl()
	{       
		super(KeywordId.DSPATR_LITERAL, DdsType.DSPF_LITERAL);
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isBLSpecified()  {
		if(findNamedParm(PRM_BL)!=null) {
			return true;
		}else {
			return false;
		}
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isCSSpecified()  {
		if(findNamedParm(PRM_CS)!=null) {
			return true;
		}else {
			return false;
		}
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isHISpecified()  {
		if(findNamedParm(PRM_HI)!=null) {
			return true;
		}else {
			return false;
		}
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isMDTSpecified()  {
		if(findNamedParm(PRM_MDT)!=null) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isNDSpecified()  {
		if(findNamedParm(PRM_ND)!=null) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isOIDSpecified()  {
		if(findNamedParm(PRM_OID)!=null) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isPCSpecified()  {
		if(findNamedParm(PRM_PC)!=null) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isPRSpecified()  {
		if(findNamedParm(PRM_PR)!=null) {
			return true;
		}else {
			return false;
		}
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isRISpecified()  {
		if(findNamedParm(PRM_RI)!=null) {
			return true;
		}else {
			return false;
		}
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isSPSpecified()  {
		if(findNamedParm(PRM_SP)!=null) {
			return true;
		}else {
			return false;
		}
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public boolean isULSpecified()  {
		if(findNamedParm(PRM_UL)!=null) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return DspkwdPackage.Literals.DSPATR;
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public void setBL()  {
		if(!isBLSpecified()) {
			createNamedParm(PRM_BL);
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void setCS() {
		if(!isCSSpecified()) {
			createNamedParm(PRM_CS);
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void setHI() {
		if(!isHISpecified()) {
			createNamedParm(PRM_HI);
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void setMDT() {
		if(!isMDTSpecified()) {
			createNamedParm(PRM_MDT);
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void setND() {
		if(!isNDSpecified()) {
			createNamedParm(PRM_ND);
		}
	}	

	/**
     * {@inheritDoc}
     */
	@Override
	public void setOID() {
		if(!isOIDSpecified()) {
			createNamedParm(PRM_OID);
		}
	}	
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void setPC() {
		if(!isPCSpecified()) {
			createNamedParm(PRM_PC);
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void setPR(){
		if(!isPRSpecified()) {
			createNamedParm(PRM_PR);
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void setRI() {
		if(!isRISpecified()) {
			createNamedParm(PRM_RI);
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void setSP() {
		if(!isSPSpecified()) {
			createNamedParm(PRM_SP);
		}
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void setUL() {
		if(!isULSpecified()) {
			createNamedParm(PRM_UL);
		}
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetBL() {
		if(isBLSpecified()) {
			removeNamedParm(PRM_BL);
		}		
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetCS() {
		if(isCSSpecified()) {
			removeNamedParm(PRM_CS);
		}		
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetHI() {
		if(isHISpecified()) {
			removeNamedParm(PRM_HI);
		}		
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetMDT() {
		if(isMDTSpecified()) {
			removeNamedParm(PRM_MDT);
		}		
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetND() {
		if(isNDSpecified()) {
			removeNamedParm(PRM_ND);
		}		
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetOID() {
		if(isOIDSpecified()) {
			removeNamedParm(PRM_OID);
		}		
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetPC(){
		if(isPCSpecified()) {
			removeNamedParm(PRM_PC);
		}		
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetPR(){
		if(isPRSpecified()) {
			removeNamedParm(PRM_PR);
		}		
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetRI() {
		if(isRISpecified()) {
			removeNamedParm(PRM_RI);
		}		
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetSP() {
		if(isSPSpecified()) {
			removeNamedParm(PRM_SP);
		}		
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public void unsetUL() {
		if(isULSpecified()) {
			removeNamedParm(PRM_UL);
		}		
	}
	
	/**
	 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#isFieldSpecifed()
	 * 
	 * @return True if there is a field name associated with this keyword, otherwise false.
	 */
	@Override
	public boolean isFieldSpecifed()  {
		if(getField() != null) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#setField(java.lang.String)
	 */
	@Override
	public void setField(String field)  {
	    setNamedParmValue(PRM_PRG_TO_SYS_FIELD, field);
	}
	
	/**
	 * @see com.ibm.etools.iseries.dds.dom.dev.dspkwd.DSPATR#getField()
	 */
	@Override
	public String getField()  {
		return getNamedParmStringValue(PRM_PRG_TO_SYS_FIELD);
	}	
}
