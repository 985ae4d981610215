package com.ibm.etools.tui.filters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A filter whose items are kept in the order in which the filterable items are drawn: the first
 * item on top.
 */
public class TuiFilter implements ITuiFilter {

	private String name;
	private List items = new ArrayList();
	private String activeItemId;

	private TuiFilter(String name) {
		this.name = name;
	}

	/**
	 * Creates a filter with one item for each filterable item, in model order, all enabled or
	 * all disabled. Returns null when there is nothing to filter.
	 */
	public static ITuiFilter createFilter(String name, ITuiFilterable filterable, boolean enabled) {
		if (filterable == null || filterable.getFilterableItems() == null)
			return null;
		TuiFilter filter = new TuiFilter(name);
		for (Iterator it = filterable.getFilterableItems().iterator(); it.hasNext();) {
			ITuiFilterableItem item = (ITuiFilterableItem) it.next();
			filter.addFilterItem(new TuiFilterItem(item.getFilterableItemId(), item, enabled), false);
		}
		return filter;
	}

	/**
	 * Returns the filterable items that the filter shows, in the filter's order; items that the
	 * filter hides or does not know are left out. With no filter, all items in their own order.
	 * 
	 * @param includeDisabled
	 *            keep the items that the filter hides
	 * @param reverse
	 *            return the list in the opposite order
	 */
	public static List getOrderedFilterableItemsList(List items, ITuiFilter filter,
			boolean includeDisabled, boolean reverse) {
		if (items == null)
			return null;
		List ordered = new ArrayList();
		if (filter == null) {
			ordered.addAll(items);
		} else {
			for (Iterator it = filter.getItems().iterator(); it.hasNext();) {
				ITuiFilterItem filterItem = (ITuiFilterItem) it.next();
				if (!filterItem.isEnabled() && !includeDisabled)
					continue;
				for (Iterator i = items.iterator(); i.hasNext();) {
					ITuiFilterableItem item = (ITuiFilterableItem) i.next();
					if (item != null && filterItem.getId() != null
							&& filterItem.getId().equals(item.getFilterableItemId()))
						ordered.add(item);
				}
			}
		}
		if (reverse)
			Collections.reverse(ordered);
		return ordered;
	}

	public String getName() {
		return name;
	}

	public List getItems() {
		return items;
	}

	public String getActiveItemId() {
		return activeItemId;
	}

	public void setActiveItemId(String id) {
		activeItemId = id;
	}

	public boolean containsId(String id) {
		return findItem(id) != null;
	}

	/**
	 * Appends an item.
	 * 
	 * @param updateActiveItem
	 *            make the item active if no item is
	 */
	public void addFilterItem(ITuiFilterItem item, boolean updateActiveItem) {
		items.add(item);
		if (updateActiveItem && activeItemId == null)
			activeItemId = item.getId();
	}

	/**
	 * Removes the item with the given id.
	 * 
	 * @param updateActiveItem
	 *            if it was the active item, make the first enabled item active, or none
	 */
	public void removeFilterItem(String id, boolean updateActiveItem) {
		ITuiFilterItem item = findItem(id);
		if (item == null)
			return;
		items.remove(item);
		if (updateActiveItem && id.equals(activeItemId)) {
			activeItemId = null;
			for (Iterator it = items.iterator(); it.hasNext();) {
				ITuiFilterItem next = (ITuiFilterItem) it.next();
				if (next.isEnabled()) {
					activeItemId = next.getId();
					break;
				}
			}
		}
	}

	private ITuiFilterItem findItem(String id) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			ITuiFilterItem item = (ITuiFilterItem) it.next();
			if (item.getId() != null && item.getId().equals(id))
				return item;
		}
		return null;
	}
}
