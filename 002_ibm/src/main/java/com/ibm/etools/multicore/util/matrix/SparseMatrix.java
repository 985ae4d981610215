package com.ibm.etools.multicore.util.matrix;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A sparse two-dimensional matrix indexed by int row and column. Only the set entries are stored,
 * once by row and once by column, so that both a row and a column can be read directly.
 */
public class SparseMatrix<Dtype> implements Serializable {

	static final long serialVersionUID = -3204725846413560190L;

	/**
	 * row -> (column -> value) and column -> (row -> value). A row or column stays mapped, possibly
	 * empty, once it has been used.
	 */
	protected ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Dtype>> mRows = new ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Dtype>>();
	protected ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Dtype>> mColumns = new ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Dtype>>();

	public void clear() {
		mRows.clear();
		mColumns.clear();
	}

	/**
	 * @return True if the matrix holds no entry, false otherwise
	 */
	public boolean isEmpty() {
		for (ConcurrentHashMap<Integer, Dtype> columns : mRows.values()) {
			if (!columns.isEmpty())
				return false;
		}
		return true;
	}

	/**
	 * Overwrites any value already set at (row, col).
	 */
	public void put(int row, int col, Dtype v) {
		mRows.computeIfAbsent(row, k -> new ConcurrentHashMap<Integer, Dtype>()).put(col, v);
		mColumns.computeIfAbsent(col, k -> new ConcurrentHashMap<Integer, Dtype>()).put(row, v);
	}

	public Dtype remove(int row, int col) {
		ConcurrentHashMap<Integer, Dtype> columns = mRows.get(row);
		if (columns == null)
			return null;
		ConcurrentHashMap<Integer, Dtype> rows = mColumns.get(col);
		if (rows != null)
			rows.remove(row);
		return columns.remove(col);
	}

	/**
	 * @return The value at (row, col), or null if none is set
	 */
	public Dtype get(int row, int col) {
		ConcurrentHashMap<Integer, Dtype> columns = mRows.get(row);
		return columns == null ? null : columns.get(col);
	}

	/**
	 * @return column -> value for the given row, or null if the row was never used
	 */
	public ConcurrentHashMap<Integer, Dtype> getColumns(int row) {
		return mRows.get(row);
	}

	/**
	 * @return row -> value for the given column, or null if the column was never used
	 */
	public ConcurrentHashMap<Integer, Dtype> getRows(int col) {
		return mColumns.get(col);
	}
}
