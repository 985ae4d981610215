package com.ibm.ipe.tprof;

/**
 * The command line options of one etm2json run, as Profiler reads them.
 * Options not given stay "" (Profiler compares them with "" by reference), the page is 1 and
 * the page size takes every row.
 */
public class InputParams {

	private String fileName = "";

	private String report = "";

	private String moduleName = "";

	private String groupName = "";

	private String symbolName = "";

	private String pid = "";

	private String duration = "";

	private int rows = Integer.MAX_VALUE;

	private int set = 1;

	public InputParams() {
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setReport(String report) {
		this.report = report;
	}

	public String getReport() {
		return this.report;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleName() {
		return this.moduleName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}

	public String getSymbolName() {
		return this.symbolName;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPid() {
		return this.pid;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDuration() {
		return this.duration;
	}

	/**
	 * Rows per page (-top).
	 */
	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getRows() {
		return this.rows;
	}

	/**
	 * Page number (-set), from 1.
	 */
	public void setSet(int set) {
		this.set = set;
	}

	public int getSet() {
		return this.set;
	}
}
