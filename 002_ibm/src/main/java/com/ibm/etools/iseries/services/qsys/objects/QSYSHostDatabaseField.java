package com.ibm.etools.iseries.services.qsys.objects;

import com.ibm.etools.iseries.services.qsys.api.IQSYSDatabaseField;
import com.ibm.etools.iseries.services.qsys.api.IQSYSFileRecordFormat;

/**
 * Field of a database file record format, with its name, DDS data type and record format.
 */
public class QSYSHostDatabaseField implements IQSYSDatabaseField {

	private String name;
	private String dataType;
	private IQSYSFileRecordFormat parent;

	public void setName(String name) {
		this.name = name;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setParent(IQSYSFileRecordFormat parent) {
		this.parent = parent;
	}

	public IQSYSFileRecordFormat getParent() {
		return parent;
	}

	/**
	 * The field name; it is unique within its record format.
	 */
	public String getAbsoluteName() {
		return name;
	}

	/**
	 * True for the numeric DDS data types: P (packed), S (zoned), B (binary) and F (float).
	 */
	public boolean isNumeric() {
		return "P".equals(dataType) || "S".equals(dataType) || "B".equals(dataType) || "F".equals(dataType);
	}

}
