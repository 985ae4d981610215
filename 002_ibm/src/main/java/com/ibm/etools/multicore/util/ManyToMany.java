package com.ibm.etools.multicore.util;

import com.ibm.etools.multicore.util.matrix.SparseMatrix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class implements a many-to-many relationship between objects that have two types, Rtype and Ctype,
 * which we refer to as the "row type" and "column type", respectively, below.  Each
 * Rtype object is related to zero, one or multiple Ctype objects.  As used here,
 * Rtype objects must be unique to each other and Ctype objects must also be unique to each other.  An object of
 * these two types can appear in an entry in a many-to-many relationship.
 *
 */
public class ManyToMany<Rtype, Ctype, Dtype> implements Serializable {

	static final long serialVersionUID = 7049495558688946422L;
	/**
	 * Each distinct Rtype gets a row index and each Ctype a column index, counted from 0 in
	 * first-seen order. The _-suffixed maps are the inverse lookups.
	 */
	protected SparseMatrix<Dtype> mMap = new SparseMatrix<Dtype>();
	protected int mNextCol = 0;
	protected int mNextRow = 0;
	protected ConcurrentHashMap<Rtype, Integer> mRows = new ConcurrentHashMap<Rtype, Integer>();
	protected ConcurrentHashMap<Integer, Rtype> mRows_ = new ConcurrentHashMap<Integer, Rtype>();
	protected ConcurrentHashMap<Ctype, Integer> mColumns = new ConcurrentHashMap<Ctype, Integer>();
	protected ConcurrentHashMap<Integer, Ctype> mColumns_ = new ConcurrentHashMap<Integer, Ctype>();

	/**
	 * Removes all registered relationships, including those that mention
	 * particular row or column types.
	 */
	public void clear () {
		// The counters reset too, so indexes restart from 0 after clearing.
		mMap.clear();
		mNextCol = 0;
		mNextRow = 0;
		mRows.clear();
		mRows_.clear();
		mColumns.clear();
		mColumns_.clear();
	}

	/**
	 * @return True if all relationships have been removed from the matrix, false otherwise
	 */
	public boolean isEmpty () {
		// Counts matrix entries only; keys stay registered after unregister.
		return mMap.isEmpty();
	}

	/**
	 * Overwrites any value already set for the pair. Keys must not be null, because
	 * ConcurrentHashMap rejects null keys.
	 */
	public void register (Rtype e1, Ctype e2, Dtype v) {
		int row;
		if (mRows.containsKey(e1)) {
			row = mRows.get(e1);
		} else {
			row = mNextRow++;
			mRows.put(e1, row);
			mRows_.put(row, e1);			
		}

		int col;
		if (mColumns.containsKey(e2)) {
			col = mColumns.get(e2);
		} else {
			col = mNextCol++;
			mColumns.put(e2, col);
			mColumns_.put(col, e2);			
		}

		mMap.put(row, col, v);
	}

	/**
	 * Only the entry is removed; both keys keep their indexes and still show up in queryRows and
	 * queryColumns.
	 */
	public void unregister (Rtype e1, Ctype e2) {
		if (mRows.containsKey(e1) && mColumns.containsKey(e2)) {
			int row = mRows.get(e1);
			int col = mColumns.get(e2);
			mMap.remove(row, col);		
		}
	}

	/**
	 * Returns null when either key was never registered.
	 */
	public Dtype query (Rtype e1, Ctype e2) {
		if (mRows.containsKey(e1) && mColumns.containsKey(e2)) {
			int row = mRows.get(e1);
			int col = mColumns.get(e2);
			return mMap.get(row, col);
		}

		return null;
	}

	/**
	 * Returns null for an unknown row, but an empty list for a known row that has no entries.
	 */
	public ArrayList<Ctype> queryRight (Rtype e1) {
		if (!mRows.containsKey(e1))
			return null;

		int row = mRows.get(e1);
		ArrayList<Ctype> res = new ArrayList<Ctype>();
		if(mMap.getColumns(row) != null) {
			for (Integer ck : mMap.getColumns(row).keySet()) {
				res.add(mColumns_.get(ck));
			}
		} else {
			return res;
		}

		return res;
	}

	/**
	 * Returns null for an unknown column.
	 */
	public ArrayList<Rtype> queryLeft (Ctype e2) {
		if (!mColumns.containsKey(e2))
			return null;

		int col = mColumns.get(e2);
		ArrayList<Rtype> res = new ArrayList<Rtype>();
		for (Integer rk : mMap.getRows(col).keySet()) {
			res.add(mRows_.get(rk));
		}

		return res;
	}
	
	/**
	 * Unknown keys count as empty.
	 */
	public boolean isEmptyLeft (Ctype e2) {
		if (!mColumns.containsKey(e2))
			return true;
		else {
			int col = mColumns.get(e2);
			ConcurrentHashMap<Integer, Dtype> nei = mMap.getRows(col);
			if (nei == null || nei.isEmpty())
				return true;
			else
				return false;
		}
	}

	public boolean isEmptyRight (Rtype e1) {
		if (!mRows.containsKey(e1))
			return true;
		else {
			int row = mRows.get(e1);
			ConcurrentHashMap<Integer, Dtype> nei = mMap.getColumns(row);			
			if (nei == null || nei.isEmpty())
				return true;
			else
				return false;
		}
	}

	/**
	 * Lists every registered row, including rows with no entries left, in hash-map order.
	 */
	public ArrayList<Rtype> queryRows() {
		ArrayList<Rtype> rows = new ArrayList<Rtype>();
		for (Rtype row : mRows.keySet()) {
			rows.add(row);
		}
		return rows;
	}

	public ArrayList<Ctype> queryColumns() {
		ArrayList<Ctype> columns = new ArrayList<Ctype>();
		for (Ctype column : mColumns.keySet()) {
			columns.add(column);
		}
		return columns;
	}

	public String toString () {
		StringBuffer res = new StringBuffer();

		res.append("[");
		for (Rtype r : mRows.keySet()) {
			res.append(r).append(" -> ").append("{");
			for (Ctype c : queryRight(r)) {
				res.append(c).append(" ");
			}
			res.append("}\n");
		}
		res.append("]");

		return res.toString();
	}
}
