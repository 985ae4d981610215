package com.ibm.etools.iseries.dds.dom.db.kwd.impl;

import com.ibm.etools.iseries.dds.dom.DomPackage;
import com.ibm.etools.iseries.dds.dom.annotation.AnnotationPackage;
import com.ibm.etools.iseries.dds.dom.annotation.impl.AnnotationPackageImpl;
import com.ibm.etools.iseries.dds.dom.db.DbPackage;
import com.ibm.etools.iseries.dds.dom.db.impl.DbPackageImpl;
import com.ibm.etools.iseries.dds.dom.db.kwd.DB_CCSID;
import com.ibm.etools.iseries.dds.dom.db.kwd.DB_CHECK;
import com.ibm.etools.iseries.dds.dom.db.kwd.DB_COLHDG;
import com.ibm.etools.iseries.dds.dom.db.kwd.DB_REFSHIFT;
import com.ibm.etools.iseries.dds.dom.db.kwd.DB_VARLEN;
import com.ibm.etools.iseries.dds.dom.db.kwd.DbkwdFactory;
import com.ibm.etools.iseries.dds.dom.db.kwd.DbkwdPackage;
import com.ibm.etools.iseries.dds.dom.dev.DevPackage;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.DspkwdPackage;
import com.ibm.etools.iseries.dds.dom.dev.dspkwd.impl.DspkwdPackageImpl;
import com.ibm.etools.iseries.dds.dom.dev.impl.DevPackageImpl;
import com.ibm.etools.iseries.dds.dom.dev.prtkwd.PrtkwdPackage;
import com.ibm.etools.iseries.dds.dom.dev.prtkwd.impl.PrtkwdPackageImpl;
import com.ibm.etools.iseries.dds.dom.impl.DomPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Metadata for the DB keyword package: five EClasses, each with the DOM Keyword class as its only
 * supertype. init builds it in two passes, create then initialize, across all related packages.
 */
public class DbkwdPackageImpl extends EPackageImpl implements DbkwdPackage{
	public static final String copyright = "\u00a9 Copyright IBM Corp 2003, 2009. All rights reserved.";

	/**
	 * These stay null until createPackageContents runs, so the getters below return null before
	 * then.
	 */
	private EClass dB_CCSIDEClass = null;
	private EClass dB_CHECKEClass = null;
	private EClass dB_COLHDGEClass = null;
	private EClass dB_REFSHIFTEClass = null;
	private EClass dB_VARLENEClass = null;


	/**
	 * Creates an instance of the model Package, registered with EPackageRegistryImpl.
	 */
	private DbkwdPackageImpl()
	{
		// This URI must be identical to the registry key used in init, in DbkwdFactoryImpl.init
		// and in setNsURI. The super constructor registers the package under it.
		super("http:///com/ibm/etools/iseries/dds/dom/db/kwd.ecore", DbkwdFactory.eINSTANCE);
	}



	/**
	 * Static, so it is shared by every caller. It is set before dependent packages are touched, so
	 * a re-entrant call made while they initialize returns the registered package, possibly not
	 * yet filled in, instead of recursing.
	 */
	private static boolean isInited = false;


	/**
	 * Initializes the package and the package hierarchy. The package metadata is
	 * defined by calling {@link #createPackageContents() createPackageContents} and
	 * initialized by calling {@link #initializePackageContents() initializePackageContents}.
	 *
	 * Once done the state is changed to initialized so that this package is not inited
	 * again.
	 */
	public static DbkwdPackage init()
	{
		// If package has already been created, return that version
		if (isInited) return (DbkwdPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/db/kwd.ecore");

		// Use the registered package or create a new one
		DbkwdPackageImpl theDbkwdPackage = (DbkwdPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/db/kwd.ecore") instanceof DbkwdPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/db/kwd.ecore") : new DbkwdPackageImpl());

		// Set flag to indicate this is now initialized so recursive calls will not lead to a continuous loop
		isInited = true;

		// Initialize referenced package dependencies
		// The DDS DOM package is always required

		DomPackageImpl theDomPackage = (DomPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom.ecore") instanceof DomPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom.ecore") : DomPackage.eINSTANCE);

		// Development model base package
		DevPackageImpl theDevPackage = (DevPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/dev.ecore") instanceof DevPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/dev.ecore") : DevPackage.eINSTANCE);

		// DSPKWD
		DspkwdPackageImpl theDspkwdPackage = (DspkwdPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/dev/dspkwd.ecore") instanceof DspkwdPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/dev/dspkwd.ecore") : DspkwdPackage.eINSTANCE);

		// PRTKWD
		PrtkwdPackageImpl thePrtkwdPackage = (PrtkwdPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/dev/prtkwd.ecore") instanceof PrtkwdPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/dev/prtkwd.ecore") : PrtkwdPackage.eINSTANCE);

		// DB model base package
		DbPackageImpl theDbPackage = (DbPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/db.ecore") instanceof DbPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/db.ecore") : DbPackage.eINSTANCE);

		// Annotation model base package
		AnnotationPackageImpl theAnnotationPackage = (AnnotationPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/annotation.ecore") instanceof AnnotationPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom/annotation.ecore") : AnnotationPackage.eINSTANCE);


		// Call create methods on each package to build ECore components
		theDbkwdPackage.createPackageContents();
		// Every package's createPackageContents runs before any initializePackageContents. The
		// initialize pass resolves classes from other packages, for example Keyword from the DOM
		// package, and those must already exist.
		theDomPackage.createPackageContents();
		theDevPackage.createPackageContents();
		theDspkwdPackage.createPackageContents();
		thePrtkwdPackage.createPackageContents();
		theDbPackage.createPackageContents();
		theAnnotationPackage.createPackageContents();

		// Construct relationships between ECore objects and classes
		theDbkwdPackage.initializePackageContents();
		// Runs only after all create calls above, so every cross-package class reference can be
		// resolved.
		theDomPackage.initializePackageContents();
		theDevPackage.initializePackageContents();
		theDspkwdPackage.initializePackageContents();
		thePrtkwdPackage.initializePackageContents();
		theDbPackage.initializePackageContents();
		theAnnotationPackage.initializePackageContents();

		// Mark the package as frozen
		theDbkwdPackage.freeze();

		// Only this package is frozen here. The dependent packages are left as their own init or
		// this pass leaves them.
		return theDbkwdPackage;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public EClass getDB_CCSID()
	{
		return dB_CCSIDEClass;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EClass getDB_CHECK()
	{
		return dB_CHECKEClass;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EClass getDB_COLHDG()
	{
		return dB_COLHDGEClass;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EClass getDB_REFSHIFT()
	{
		return dB_REFSHIFTEClass;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EClass getDB_VARLEN()
	{
		return dB_VARLENEClass;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DbkwdFactory getDbkwdFactory()
	{
		return (DbkwdFactory)getEFactoryInstance();
	}

	/**
	 * Instance flags make both passes run once. init can call them on packages already built by
	 * another package's init without duplicating EClasses or supertypes.
	 */
	private boolean isCreated = false;


	/**
	 * Create the meta-model objects for the package. This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents()
	{
		// Return immediately if meta-data has already been handled
		if (isCreated) return;

		// Set flag indicating package contents have now been created
		isCreated = true;


		// Create classes
		dB_CCSIDEClass = createEClass(0);
		// The ids passed here must match the case labels in DbkwdFactoryImpl.create. Reordering
		// them remaps which Impl class the factory returns.
		dB_CHECKEClass = createEClass(1);
		dB_COLHDGEClass = createEClass(2);
		dB_REFSHIFTEClass = createEClass(3);
		dB_VARLENEClass = createEClass(4);

	}

	private boolean isInitialized = false;


	/**
	 * Complete the initialization of the package and its meta-model.
	 * This method is guarded to have no affect on any invocation
	 * but its first.
	 */
	public void initializePackageContents()
	{
		// Return immediately if meta-data has already been handled
		if (isInitialized) return;

		// Set flag indicating package contents have now been initialized
		isInitialized = true;

		// Initialize package before creating class hierarchy
		setName("kwd");
		// The URI set here must equal the constructor URI, so the registry key and the package's
		// nsURI agree.
		setNsPrefix("ibm.dds.dbkwd");
		setNsURI("http:///com/ibm/etools/iseries/dds/dom/db/kwd.ecore");



		// Obtain other dependent packages
		DomPackage theDomPackage = (DomPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/etools/iseries/dds/dom.ecore");

		// Add supertypes to classes
		dB_CCSIDEClass.getESuperTypes().add(theDomPackage.getKeyword());
		// Relies on the DOM package being in the registry. A null here would throw, which is why
		// init obtains the DOM package before this pass.
		dB_CHECKEClass.getESuperTypes().add(theDomPackage.getKeyword());
		dB_COLHDGEClass.getESuperTypes().add(theDomPackage.getKeyword());
		dB_REFSHIFTEClass.getESuperTypes().add(theDomPackage.getKeyword());
		dB_VARLENEClass.getESuperTypes().add(theDomPackage.getKeyword());


		// Initialize classes

		initEClass(dB_CCSIDEClass, DB_CCSID.class, "DB_CCSID", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Concrete, non-interface classes, so DbkwdFactoryImpl.create can instantiate each of
		// them.
		initEClass(dB_CHECKEClass, DB_CHECK.class, "DB_CHECK", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEClass(dB_COLHDGEClass, DB_COLHDG.class, "DB_COLHDG", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEClass(dB_REFSHIFTEClass, DB_REFSHIFT.class, "DB_REFSHIFT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEClass(dB_VARLENEClass, DB_VARLEN.class, "DB_VARLEN", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
	}




}
