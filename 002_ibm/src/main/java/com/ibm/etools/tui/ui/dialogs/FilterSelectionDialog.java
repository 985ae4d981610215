/*
 * Lets the user choose and edit a screen's filters without touching the editor's filters until OK
 * is pressed. The constructor copies each filter of the editor's set into the filters list and
 * points filter at the copy of the active one. The combo, the table and the preview all read and
 * write that chosen copy. Each edit rebuilds the table through showFilter, which then redraws the
 * preview. okPressed repairs each copy's active item and then hands the list itself to the
 * editor's filter set.
 */
package com.ibm.etools.tui.ui.dialogs;

import com.ibm.etools.tui.filters.ITuiFilter;
import com.ibm.etools.tui.filters.ITuiFilterItem;
import com.ibm.etools.tui.filters.ITuiFilterSet;
import com.ibm.etools.tui.filters.ITuiFilterableItem;
import com.ibm.etools.tui.filters.TuiFilter;
import com.ibm.etools.tui.filters.TuiFilterItem;
import com.ibm.etools.tui.filters.TuiFilterSet;
import com.ibm.etools.tui.models.ITuiPositionable;
import com.ibm.etools.tui.models.ITuiPresentationModel;
import com.ibm.etools.tui.ui.TuiResourceBundle;
import com.ibm.etools.tui.ui.editors.ITuiEditor;
import com.ibm.etools.tui.ui.preview.TuiPresentationModelImageCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Edits the filters of a screen: the filter in use, and which of the screen's maps it shows in
 * which order (the first on top). Filters may be added and removed, all but the default one. A
 * preview shows the screen as the chosen filter shows it. The dialog works on copies; OK gives
 * them to the editor's filter set, whose active map is then the first one shown if it was hidden.
 */
public class FilterSelectionDialog extends Dialog {

	private ITuiPresentationModel model;
	private ITuiEditor editor;
	private ITuiEditor viewEditor;
	/**
	 * Working copies in the editor's order; the combo lists them in this same order, so a combo
	 * index is an index into this list.
	 */
	private List filters = new ArrayList();
	/**
	 * The copy being edited. The constructor sets it only when some filter's name equals the set's
	 * active filter name; later the combo, newFilter and removeFilter change it.
	 */
	private ITuiFilter filter;
	private Combo combo;
	private Table table;
	private Label preview;
	/**
	 * The half-size image now on the preview label, kept so it can be disposed when it is replaced
	 * or when the dialog area is disposed.
	 */
	private Image previewImage;

	/**
	 * @param editor
	 *            the editor whose filter set is edited
	 * @param viewEditor
	 *            the editor whose view settings draw the preview
	 */
	public FilterSelectionDialog(Shell parent, ITuiPresentationModel model, ITuiEditor editor, ITuiEditor viewEditor) {
		super(parent);
		this.model = model;
		this.editor = editor;
		this.viewEditor = viewEditor;
		ITuiFilterSet set = editor.getFilterSet();
		for (Iterator it = set.getFilters().iterator(); it.hasNext();) {
			ITuiFilter original = (ITuiFilter) it.next();
			// createFilter serves only to get a new TuiFilter with this name. Its one-item-per-map
			// list is cleared at once and refilled from the original, so the copy keeps the
			// original's order and enabled flags.
			TuiFilter copy = (TuiFilter) TuiFilter.createFilter(original.getName(), model, true);
			copy.getItems().clear();
			for (Iterator items = original.getItems().iterator(); items.hasNext();) {
				ITuiFilterItem item = (ITuiFilterItem) items.next();
				// Each copied item is a new TuiFilterItem, so ticking a box in the dialog changes
				// only the copy until OK hands the copies over.
				copy.addFilterItem(new TuiFilterItem(item.getId(), findItem(item.getId()), item.isEnabled()), false);
			}
			copy.setActiveItemId(original.getActiveItemId());
			filters.add(copy);
			// The name comparison is case-sensitive.
			if (original.getName().equals(set.getActiveFilterName()))
				filter = copy;
		}
	}

	private ITuiFilterableItem findItem(String id) {
		for (Iterator it = model.getFilterableItems().iterator(); it.hasNext();) {
			ITuiFilterableItem item = (ITuiFilterableItem) it.next();
			// Searches the maps in model order and returns null when no map has the id.
			if (id.equals(item.getFilterableItemId()))
				return item;
		}
		return null;
	}

	/**
	 * Returns the editor's filter set.
	 */
	public ITuiFilterSet getFilterSet() {
		return editor.getFilterSet();
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(TuiResourceBundle.FilterSelectionDialog_Title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// Three columns: a label, a wide control and a button column. The table spans two columns
		// so its map buttons sit in the third.
		area.setLayout(new GridLayout(3, false));
		new Label(area, SWT.NONE).setText(TuiResourceBundle.FilterSelectionDialog_ComboLabel);
		combo = new Combo(area, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		combo.addListener(SWT.Selection, e -> {
			// Because the combo and the filters list share their order, the selection index picks
			// the matching copy.
			filter = (ITuiFilter) filters.get(combo.getSelectionIndex());
			showFilter();
		});
		Composite filterButtons = new Composite(area, SWT.NONE);
		filterButtons.setLayout(new RowLayout());
		button(filterButtons, TuiResourceBundle.FilterSelectionDialog_NewButton, e -> newFilter());
		button(filterButtons, TuiResourceBundle.FilterSelectionDialog_RemoveButton, e -> removeFilter());

		Label tableLabel = new Label(area, SWT.NONE);
		tableLabel.setText(TuiResourceBundle.FilterSelectionDialog_TableLabel);
		tableLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		// Each row's checkbox stands for its filter item's enabled flag. SWT.SINGLE allows one
		// selected row, the one that move shifts.
		table = new Table(area, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		String[] headers = { TuiResourceBundle.FilterSelectionDialog_MapHeader,
				TuiResourceBundle.FilterSelectionDialog_RowHeader, TuiResourceBundle.FilterSelectionDialog_ColumnHeader,
				TuiResourceBundle.FilterSelectionDialog_Height, TuiResourceBundle.FilterSelectionDialog_Width };
		for (int i = 0; i < headers.length; i++)
			new TableColumn(table, SWT.LEFT).setText(headers[i]);
		table.addListener(SWT.Selection, e -> {
			// Only a checkbox toggle changes the filter item; a plain row click just selects the
			// row.
			if (e.detail == SWT.CHECK) {
				((ITuiFilterItem) e.item.getData()).setEnabled(((TableItem) e.item).getChecked());
				showPreview();
			}
		});
		Composite mapButtons = new Composite(area, SWT.NONE);
		mapButtons.setLayout(new GridLayout());
		button(mapButtons, TuiResourceBundle.FilterSelectionDialog_SelectAll, e -> enableAll(true));
		button(mapButtons, TuiResourceBundle.FilterSelectionDialog_DeselectAll, e -> enableAll(false));
		button(mapButtons, TuiResourceBundle.FilterSelectionDialog_UpButton, e -> move(-1));
		button(mapButtons, TuiResourceBundle.FilterSelectionDialog_DownButton, e -> move(1));

		new Label(area, SWT.NONE).setText(TuiResourceBundle.FilterSelectionDialog_Preview);
		preview = new Label(area, SWT.BORDER);
		preview.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 3, 1));
		// The label does not dispose the image it shows, so the last preview image is freed
		// together with the dialog area.
		area.addListener(SWT.Dispose, e -> {
			if (previewImage != null)
				previewImage.dispose();
		});
		showFilters();
		return area;
	}

	private static void button(Composite parent, String text, Listener listener) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		// Buttons in a grid layout fill their column so the stacked map buttons line up; in the
		// row layout no layout data is set.
		button.setLayoutData(parent.getLayout() instanceof GridLayout ? new GridData(GridData.FILL_HORIZONTAL) : null);
		button.addListener(SWT.Selection, listener);
	}

	private void showFilters() {
		combo.removeAll();
		for (Iterator it = filters.iterator(); it.hasNext();)
			combo.add(((ITuiFilter) it.next()).getName());
		// indexOf gives -1 when filter is not in the list, and SWT ignores an out-of-range index,
		// so the combo then shows no selection.
		combo.select(filters.indexOf(filter));
		showFilter();
	}

	/**
	 * Lists the maps of the chosen filter, in its order, checked if shown.
	 */
	private void showFilter() {
		// The selection index is read before removeAll and restored after the rows are rebuilt, so
		// a row just moved by move stays selected.
		int selected = table.getSelectionIndex();
		table.removeAll();
		for (Iterator it = filter.getItems().iterator(); it.hasNext();) {
			ITuiFilterItem item = (ITuiFilterItem) it.next();
			TableItem row = new TableItem(table, SWT.NONE);
			row.setData(item);
			row.setChecked(item.isEnabled());
			ITuiFilterableItem map = findItem(item.getId());
			// A map that is not positionable, or an id with no map, shows only its name in the
			// first column.
			if (map instanceof ITuiPositionable) {
				ITuiPositionable cells = (ITuiPositionable) map;
				row.setText(new String[] { item.getId(), String.valueOf(cells.getRow()), String.valueOf(cells.getColumn()),
						String.valueOf(cells.getSize().height), String.valueOf(cells.getSize().width) });
			} else {
				row.setText(item.getId());
			}
		}
		table.setSelection(selected);
		// Columns are packed after every refresh so they fit the new texts.
		for (int i = 0; i < table.getColumnCount(); i++)
			table.getColumn(i).pack();
		showPreview();
	}

	private void showPreview() {
		// The preview is drawn at full size from the chosen filter and the viewing editor's
		// preferences, then halved: 640 by 480 becomes 320 by 240, and an odd width such as 641
		// rounds down to 320.
		Image image = new TuiPresentationModelImageCreator(model, JFaceResources.getTextFont(),
				viewEditor.getTuiEditorPreferences()).createImage(filter);
		if (previewImage != null)
			previewImage.dispose();
		previewImage = new Image(image.getDevice(), image.getImageData().scaledTo(image.getBounds().width / 2,
				image.getBounds().height / 2));
		// Once its scaled copy exists, the full-size image is freed; only previewImage stays
		// alive.
		image.dispose();
		preview.setImage(previewImage);
		// Lays out again because the label's size follows its new image.
		getShell().layout(true, true);
	}

	private void enableAll(boolean enabled) {
		for (Iterator it = filter.getItems().iterator(); it.hasNext();)
			((ITuiFilterItem) it.next()).setEnabled(enabled);
		// Calls showFilter rather than showPreview, so the checkboxes follow the new flags as well
		// as the preview.
		showFilter();
	}

	/**
	 * Moves the selected map up (-1) or down (1) in the filter's order.
	 */
	private void move(int step) {
		int index = table.getSelectionIndex();
		// Example with three maps: index 0 with step -1 gives -1, and index 2 with step 1 gives 3,
		// so nothing moves. With no selection, index is -1 and the method also returns.
		if (index < 0 || index + step < 0 || index + step >= filter.getItems().size())
			return;
		// Swaps within the filter's own item list, which sets the drawing order: the first item is
		// drawn on top.
		Collections.swap(filter.getItems(), index, index + step);
		// The selection follows the moved row; showFilter reads it back after rebuilding.
		table.setSelection(index + step);
		showFilter();
	}

	private void newFilter() {
		InputDialog input = new InputDialog(getShell(), TuiResourceBundle.FilterSelectionDialog_NewFilterTitle,
				TuiResourceBundle.FilterSelectionDialog_NewFilterPrompt, "", name -> { //$NON-NLS-1$
					// Names are compared trimmed and ignoring case, so " Main " is refused when
					// "main" exists; a blank name is refused too.
					if (name.trim().length() == 0)
						return TuiResourceBundle.FilterSelectionDialog_ErrorNoName;
					for (Iterator it = filters.iterator(); it.hasNext();)
						if (((ITuiFilter) it.next()).getName().equalsIgnoreCase(name.trim()))
							return TuiResourceBundle.FilterSelectionDialog_ErrorDuplicateFilter;
					return null;
				});
		if (input.open() == Window.OK) {
			// The new filter shows every map in model order. createFilter sets no active item, so
			// the first map is made active here.
			filter = TuiFilter.createFilter(input.getValue().trim(), model, true);
			if (!filter.getItems().isEmpty())
				filter.setActiveItemId(((ITuiFilterItem) filter.getItems().get(0)).getId());
			filters.add(filter);
			showFilters();
		}
	}

	/**
	 * Removes the chosen filter, once confirmed; the default filter stays.
	 */
	private void removeFilter() {
		// The default filter is recognised only by its exact name.
		if (filter.getName().equals(TuiResourceBundle.TUI_DEFAULT_FILTER_NAME)) {
			MessageDialog.openError(getShell(), TuiResourceBundle.FilterSelectionDialog_RemoveFilterErrorTitle,
					TuiResourceBundle.FilterSelectionDialog_RemoveFilterErrorMsg);
		} else if (MessageDialog.openConfirm(getShell(), TuiResourceBundle.FilterSelectionDialog_RemoveFilterConfirmTitle,
				NLS.bind(TuiResourceBundle.FilterSelectionDialog_RemoveFilterConfirmMsg, filter.getName()))) {
			filters.remove(filter);
			// After the removal, the first filter in the list becomes the chosen one.
			filter = (ITuiFilter) filters.get(0);
			showFilters();
		}
	}

	protected void okPressed() {
		for (Iterator it = filters.iterator(); it.hasNext();) {
			ITuiFilter each = (ITuiFilter) it.next();
			for (Iterator items = each.getItems().iterator(); items.hasNext();) {
				ITuiFilterItem item = (ITuiFilterItem) items.next();
				// When a filter's active map is hidden, the first shown map in the filter's order
				// becomes active. If no map is shown, the active id stays as it was.
				if (item.getId().equals(each.getActiveItemId()) && !item.isEnabled()) {
					for (Iterator shown = each.getItems().iterator(); shown.hasNext();) {
						ITuiFilterItem next = (ITuiFilterItem) shown.next();
						if (next.isEnabled()) {
							each.setActiveItemId(next.getId());
							break;
						}
					}
				}
			}
		}
		// The dialog's list itself becomes the set's filter list, and the chosen filter's name
		// becomes the active one. A filter set of another type is left unchanged, and no change
		// event is fired here.
		if (editor.getFilterSet() instanceof TuiFilterSet) {
			((TuiFilterSet) editor.getFilterSet()).setFilters(filters);
			((TuiFilterSet) editor.getFilterSet()).setActiveFilterName(filter.getName());
		}
		// Closes the dialog with the OK return code.
		super.okPressed();
	}
}
