package com.ibm.etools.iseries.dds.dom.dev.dspkwd;

import com.ibm.etools.iseries.dds.dom.ReservedWordId;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Possible literals for the enum for the DATFMT keyword's ENUM/*NAME parm and the DATE keyword's DATFMT parm.
 * 
 * @generated
 */
public enum DateFormat implements Enumerator {

	/**
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #JOB
	 * @generated
	 * @ordered
	 */
	JOB_LITERAL(0, "JOB", "JOB"),

	/**
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #MDY
	 * @generated
	 * @ordered
	 */
	MDY_LITERAL(1, "MDY", "MDY"),

	/**
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #DMY
	 * @generated
	 * @ordered
	 */
	DMY_LITERAL(2, "DMY", "DMY"),

	/**
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #YMD
	 * @generated
	 * @ordered
	 */
	YMD_LITERAL(3, "YMD", "YMD"),

	/**
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #JUL
	 * @generated
	 * @ordered
	 */
	JUL_LITERAL(4, "JUL", "JUL"),

	/**
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #ISO
	 * @generated
	 * @ordered
	 */
	ISO_LITERAL(5, "ISO", "ISO"),

	/**
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #USA
	 * @generated
	 * @ordered
	 */
	USA_LITERAL(6, "USA", "USA"),

	/**
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #EUR
	 * @generated
	 * @ordered
	 */
	EUR_LITERAL(7, "EUR", "EUR"),

	/**
	 * 
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #JIS
	 * @generated
	 * @ordered
	 */
	JIS_LITERAL(8, "JIS", "JIS");

	/**
	 * The '<em><b>JOB</b></em>' literal value.
	 * <p>
	 * If the meaning of '<em><b>JOB</b></em>' literal object is to be accessed by virtue of the enumeration's internal representation, the value
	 * '<em><b>JOB</b></em>' must be used.
	 * </p>
	 * 
	 * @see #JOB_LITERAL
	 * @model literal="JOB"
	 * @generated not-translatable
	 * @ordered
	 */
	public static final int JOB = 0;

	/**
	 * The '<em><b>MDY</b></em>' literal value.
	 * <p>
	 * If the meaning of '<em><b>MDY</b></em>' literal object is to be accessed by virtue of the enumeration's internal representation, the value
	 * '<em><b>MDY</b></em>' must be used.
	 * </p>
	 * 
	 * @see #MDY_LITERAL
	 * @model literal="MDY"
	 * @generated not-translatable
	 * @ordered
	 */
	public static final int MDY = 1;

	/**
	 * The '<em><b>DMY</b></em>' literal value.
	 * <p>
	 * If the meaning of '<em><b>DMY</b></em>' literal object is to be accessed by virtue of the enumeration's internal representation, the value
	 * '<em><b>DMY</b></em>' must be used.
	 * </p>
	 * 
	 * @see #DMY_LITERAL
	 * @model literal="DMY"
	 * @generated not-translatable
	 * @ordered
	 */
	public static final int DMY = 2;

	/**
	 * The '<em><b>YMD</b></em>' literal value.
	 * <p>
	 * If the meaning of '<em><b>YMD</b></em>' literal object is to be accessed by virtue of the enumeration's internal representation, the value
	 * '<em><b>YMD</b></em>' must be used.
	 * </p>
	 * 
	 * @see #YMD_LITERAL
	 * @model literal="YMD"
	 * @generated not-translatable
	 * @ordered
	 */
	public static final int YMD = 3;

	/**
	 * The '<em><b>JUL</b></em>' literal value.
	 * <p>
	 * If the meaning of '<em><b>JUL</b></em>' literal object is to be accessed by virtue of the enumeration's internal representation, the value
	 * '<em><b>JUL</b></em>' must be used.
	 * </p>
	 * 
	 * @see #JUL_LITERAL
	 * @model literal="JUL"
	 * @generated not-translatable
	 * @ordered
	 */
	public static final int JUL = 4;

	/**
	 * The '<em><b>ISO</b></em>' literal value.
	 * <p>
	 * If the meaning of '<em><b>ISO</b></em>' literal object is to be accessed by virtue of the enumeration's internal representation, the value
	 * '<em><b>ISO</b></em>' must be used.
	 * </p>
	 * 
	 * @see #ISO_LITERAL
	 * @model literal="ISO"
	 * @generated not-translatable
	 * @ordered
	 */
	public static final int ISO = 5;

	/**
	 * The '<em><b>USA</b></em>' literal value.
	 * <p>
	 * If the meaning of '<em><b>USA</b></em>' literal object is to be accessed by virtue of the enumeration's internal representation, the value
	 * '<em><b>USA</b></em>' must be used.
	 * </p>
	 * 
	 * @see #USA_LITERAL
	 * @model literal="USA"
	 * @generated not-translatable
	 * @ordered
	 */
	public static final int USA = 6;

	/**
	 * The '<em><b>EUR</b></em>' literal value.
	 * <p>
	 * If the meaning of '<em><b>EUR</b></em>' literal object is to be accessed by virtue of the enumeration's internal representation, the value
	 * '<em><b>EUR</b></em>' must be used.
	 * </p>
	 * 
	 * @see #EUR_LITERAL
	 * @model literal="EUR"
	 * @generated not-translatable
	 * @ordered
	 */
	public static final int EUR = 7;

	/**
	 * The '<em><b>JIS</b></em>' literal value.
	 * <p>
	 * If the meaning of '<em><b>JIS</b></em>' literal object is to be accessed by virtue of the enumeration's internal representation, the value
	 * '<em><b>JIS</b></em>' must be used.
	 * </p>
	 * 
	 * @see #JIS_LITERAL
	 * @model literal="JIS"
	 * @generated not-translatable
	 * @ordered
	 */
	public static final int JIS = 8;

	/**
	 * An array of all the '<em><b>Date Format</b></em>' enumerators.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	private static final DateFormat[] VALUES_ARRAY = new DateFormat[] { JOB_LITERAL, MDY_LITERAL, DMY_LITERAL, YMD_LITERAL, JUL_LITERAL,
			ISO_LITERAL, USA_LITERAL, EUR_LITERAL, JIS_LITERAL, };

	/**
	 * A public read-only list of all the '<em><b>Date Format</b></em>' enumerators.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public static final List<DateFormat> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/** The copyright statement. */
	public static final String copyright = "\u00a9 Copyright Example Corp 2003, 2009. All rights reserved.";

	/**
	 * Converts a given string to the EMF enumerated type.
	 * <!-- begin-user-doc -->
	 * A leading asterisk, as used by reserved words, is ignored.
	 * <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public static DateFormat get(String literal) {
		// If reserved word also handle leading asterisk.
		String genericName = literal;
		if ((literal != null) && (literal.length() > 0) && (literal.charAt(0) == '*')) {
			genericName = literal.substring(1);
		}

		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DateFormat result = VALUES_ARRAY[i];
			if (result.toString().equals(genericName)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Date Format</b></em>' literal with the specified name.
	 * <!-- begin-user-doc -->
	 * Method does not check for any leading characters such as *.
	 * <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public static DateFormat getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DateFormat result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Date Format</b></em>' literal with the specified integer value.
	 * <!-- begin-user-doc -->
	 * 
	 * <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public static DateFormat get(int value) {
		switch (value) {
		case JOB:
			return JOB_LITERAL;
		case MDY:
			return MDY_LITERAL;
		case DMY:
			return DMY_LITERAL;
		case YMD:
			return YMD_LITERAL;
		case JUL:
			return JUL_LITERAL;
		case ISO:
			return ISO_LITERAL;
		case USA:
			return USA_LITERAL;
		case EUR:
			return EUR_LITERAL;
		case JIS:
			return JIS_LITERAL;
		}
		return null;
	}

	/**
	 * Map all the enumerator literals to values represented by the ReservedWordId enumeration.
	 * 
	 * @generated NOT
	 */
	public static ReservedWordId getReservedWordId(DateFormat literal) {
		switch (literal.getValue()) {
		case JOB: {
			return ReservedWordId.JOB_LITERAL;
		}
		case MDY: {
			return ReservedWordId.MDY_LITERAL;
		}
		case DMY: {
			return ReservedWordId.DMY_LITERAL;
		}
		case YMD: {
			return ReservedWordId.YMD_LITERAL;
		}
		case JUL: {
			return ReservedWordId.JUL_LITERAL;
		}
		case ISO: {
			return ReservedWordId.ISO_LITERAL;
		}
		case USA: {
			return ReservedWordId.USA_LITERAL;
		}
		case EUR: {
			return ReservedWordId.EUR_LITERAL;
		}
		case JIS: {
			return ReservedWordId.JIS_LITERAL;
		}
		default:
			return null;
		}
	}

	/**
	 * Map this enumeration literal to the value represented by the ReservedWordId enumeration.
	 * 
	 * @generated NOT
	 */
	public ReservedWordId getReservedWordId() {
		return getReservedWordId(this);
	}

	/**
	 * Private constructor for internal use.
	 * 
	 * @generated
	 */
	private DateFormat(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * The value.
	 * 
	 * @generated
	 */
	private final int value;

	/**
	 * The name.
	 * 
	 * @generated
	 */
	private final String name;

	/**
	 * The literal.
	 * 
	 * @generated
	 */
	private final String literal;

	/**
	 * Returns the integer value of the enum.
	 * 
	 * @return the integer value of the enum.
	 * @generated
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Returns the name of the enum.
	 * 
	 * @return the name of the enum.
	 * @generated
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the literal of the enum.
	 * 
	 * @return the literal of the enum.
	 * @generated
	 */
	public String getLiteral() {
		return literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string representation.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public String toString() {
		return literal;
	}

} // DateFormat
