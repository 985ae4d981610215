package com.ibm.etools.tui.ui.editors.pages;

import com.ibm.etools.tui.filters.TuiFilterSet;
import com.ibm.etools.tui.ui.TuiResourceBundle;
import com.ibm.etools.tui.ui.TuiUiFunctions;
import com.ibm.etools.tui.ui.actions.CopyAction;
import com.ibm.etools.tui.ui.actions.CutAction;
import com.ibm.etools.tui.ui.actions.FilterSelectionAction;
import com.ibm.etools.tui.ui.actions.HideAllMapsAction;
import com.ibm.etools.tui.ui.actions.HideMapAction;
import com.ibm.etools.tui.ui.actions.PasteAction;
import com.ibm.etools.tui.ui.actions.PrintEditorAction;
import com.ibm.etools.tui.ui.actions.ShowAllMapsAction;
import com.ibm.etools.tui.ui.actions.ShowMapAction;
import com.ibm.etools.tui.ui.actions.ShowSourcePopupAction;
import com.ibm.etools.tui.ui.actions.TuiAlignmentAction;
import com.ibm.etools.tui.ui.actions.TuiBidiAction;
import com.ibm.etools.tui.ui.actions.TuiDeleteAction;
import com.ibm.etools.tui.ui.editors.ITuiEditor;
import com.ibm.etools.tui.ui.editors.TuiGraphicalViewer;
import com.ibm.etools.tui.ui.editors.palette.TuiPaletteCustomizer;
import com.ibm.etools.tui.ui.editors.palette.TuiPaletteRoot;
import com.ibm.etools.tui.ui.editors.preferences.TuiEditorPreferences;
import com.ibm.etools.tui.ui.editparts.TuiEditPart;
import com.ibm.etools.tui.ui.editparts.TuiRootEditPart;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite.FlyoutPreferences;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The design page of a TUI editor: the screen of the editor's model in a graphical viewer, in
 * character cells of the text font, with the palette of the editor's plug-in beside it and the
 * view toolbar above. Changes go through the editor's command stack, after which the page is
 * redrawn.
 */
public class TuiDesignPage extends GraphicalEditorWithFlyoutPalette implements IPropertyChangeListener {

	private static final String ZOOM_LEVEL = "com.ibm.etools.tui.ui.preferences.zoomLevel"; //$NON-NLS-1$

	private ITuiEditor editor;
	private String editorId;
	private TuiDesignPageToolbar toolbar;
	private PaletteRoot paletteRoot;

	/**
	 * @param editorId
	 *            the id of the editor, which names the plug-in whose palette and edit part
	 *            factory are used
	 */
	public TuiDesignPage(ITuiEditor editor, String editorId) {
		this.editor = editor;
		this.editorId = editorId;
		DefaultEditDomain domain = new DefaultEditDomain(this);
		domain.setCommandStack(editor.getCommandStack());
		setEditDomain(domain);
		setPartName(TuiResourceBundle.TUI_DesignPage_Name);
	}

	public ITuiEditor getTuiEditor() {
		return editor;
	}

	public TuiGraphicalViewer getViewer() {
		return (TuiGraphicalViewer) getGraphicalViewer();
	}

	public TuiDesignPageToolbar getToolbar() {
		return toolbar;
	}

	public void createPartControl(Composite parent) {
		Composite page = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		page.setLayout(layout);
		toolbar = new TuiDesignPageToolbar(page, editor.getTuiEditorPreferences(),
				getActionRegistry().getAction(FilterSelectionAction.ID));
		toolbar.addPropertyChangeListener(this);
		if (editor.getFilterSet() != null)
			toolbar.updateFilterSelection(editor.getFilterSet().getActiveFilterName());
		super.createPartControl(page);
		page.getChildren()[1].setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	protected void createGraphicalViewer(Composite parent) {
		TuiGraphicalViewer viewer = new TuiGraphicalViewer(this);
		viewer.createControl(parent);
		setGraphicalViewer(viewer);
		configureGraphicalViewer();
		hookGraphicalViewer();
		initializeGraphicalViewer();
	}

	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		TuiGraphicalViewer viewer = getViewer();
		viewer.getControl().setFont(JFaceResources.getTextFont());
		viewer.setRootEditPart(new TuiRootEditPart());
		viewer.setEditPartFactory(TuiUiFunctions.getEditPartFactory(editorId));
		Rectangle cell = editor.getTuiLayoutMapper().getDisplayCoordinates(editor.getPresentationModel(),
				new Rectangle(1, 1, 1, 1));
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, cell.getSize());
	}

	/**
	 * Shows the editor's model with the stored view settings, and redraws it when its filters
	 * change.
	 */
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		TuiEditorPreferences preferences = editor.getTuiEditorPreferences();
		getViewer().setContents(editor.getPresentationModel());
		getRootEditPart().setShowGrid(preferences.getBoolean(TuiDesignPageToolbar.SHOW_GRID));
		getRootEditPart().getZoomManager().setZoom(preferences.getDouble(ZOOM_LEVEL));
		if (editor.getFilterSet() instanceof TuiFilterSet)
			((TuiFilterSet) editor.getFilterSet()).addFilterSetChangeListener(
					event -> getViewer().getContents().refresh());
	}

	/**
	 * Creates GEF's actions and the page's own: copy, cut, paste and delete, the source popup,
	 * showing and hiding maps, the filters, aligning to the parent, the bidi settings and printing,
	 * which take the place of GEF's delete and print; those that act on the selection follow the
	 * viewer's.
	 */
	protected void createActions() {
		super.createActions();
		List actions = new ArrayList();
		actions.add(new CopyAction(this));
		actions.add(new CutAction(this));
		actions.add(new PasteAction(this));
		actions.add(new TuiDeleteAction(this));
		actions.add(new ShowSourcePopupAction(this));
		actions.add(new FilterSelectionAction(this));
		actions.add(new PrintEditorAction(this));
		actions.add(new ShowAllMapsAction(this));
		actions.add(new HideAllMapsAction(this));
		actions.add(new ShowMapAction(this));
		actions.add(new HideMapAction(this));
		for (int align = TuiAlignmentAction.ALIGN_LEFT; align <= TuiAlignmentAction.ALIGN_MIDDLE; align++)
			actions.add(new TuiAlignmentAction(this, align));
		for (int bidi = TuiBidiAction.RTL_MAPSET; bidi <= TuiBidiAction.RTL_ALIGNMENT; bidi++)
			actions.add(new TuiBidiAction(this, bidi));
		for (Iterator it = actions.iterator(); it.hasNext();) {
			IAction action = (IAction) it.next();
			getActionRegistry().registerAction(action);
			if (action instanceof SelectionAction && !getSelectionActions().contains(action.getId()))
				getSelectionActions().add(action.getId());
		}
	}

	protected void hookGraphicalViewer() {
		super.hookGraphicalViewer();
		for (Iterator it = getSelectionActions().iterator(); it.hasNext();) {
			IAction action = getActionRegistry().getAction(it.next());
			if (action instanceof SelectionAction)
				((SelectionAction) action).setSelectionProvider(getGraphicalViewer());
		}
		getGraphicalViewer().addSelectionChangedListener(event -> updateActions(getSelectionActions()));
	}

	private TuiRootEditPart getRootEditPart() {
		return (TuiRootEditPart) getViewer().getRootEditPart();
	}

	protected PaletteRoot getPaletteRoot() {
		if (paletteRoot == null)
			paletteRoot = new TuiPaletteRoot(editorId);
		return paletteRoot;
	}

	protected PaletteViewerProvider createPaletteViewerProvider() {
		return new PaletteViewerProvider(getEditDomain()) {
			protected void configurePaletteViewer(PaletteViewer viewer) {
				super.configurePaletteViewer(viewer);
				viewer.setCustomizer(new TuiPaletteCustomizer());
			}
		};
	}

	/**
	 * The palette's size, state and dock side are kept in the editor plug-in's store.
	 */
	protected FlyoutPreferences getPalettePreferences() {
		final IPreferenceStore store = editor.getTuiPlugin().getPreferenceStore();
		return new FlyoutPreferences() {
			public int getDockLocation() {
				return store.getInt("com.ibm.etools.tui.ui.preferences.paletteDockLocation"); //$NON-NLS-1$
			}

			public int getPaletteState() {
				return store.getInt("com.ibm.etools.tui.ui.preferences.paletteState"); //$NON-NLS-1$
			}

			public int getPaletteWidth() {
				return store.getInt("com.ibm.etools.tui.ui.preferences.paletteSize"); //$NON-NLS-1$
			}

			public void setDockLocation(int location) {
				store.setValue("com.ibm.etools.tui.ui.preferences.paletteDockLocation", location); //$NON-NLS-1$
			}

			public void setPaletteState(int state) {
				store.setValue("com.ibm.etools.tui.ui.preferences.paletteState", state); //$NON-NLS-1$
			}

			public void setPaletteWidth(int width) {
				store.setValue("com.ibm.etools.tui.ui.preferences.paletteSize", width); //$NON-NLS-1$
			}
		};
	}

	/**
	 * Redraws the model after each change.
	 */
	public void commandStackChanged(EventObject event) {
		super.commandStackChanged(event);
		if (getGraphicalViewer() != null && getViewer().getContents() != null)
			getRootEditPart().refreshEditPartsOfType(TuiEditPart.class);
		updateActions(getSelectionActions());
	}

	/**
	 * A setting of the toolbar or the bidi actions changed: it is stored in the plug-in's and the
	 * editor's preferences and the page redrawn.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		boolean on = ((Boolean) event.getNewValue()).booleanValue();
		editor.getTuiPlugin().getPreferenceStore().setValue(event.getProperty(), on);
		editor.getTuiEditorPreferences().setBoolean(event.getProperty(), on);
		if (TuiDesignPageToolbar.SHOW_GRID.equals(event.getProperty()))
			getRootEditPart().setShowGrid(on);
		getRootEditPart().refreshEditPartsOfType(TuiEditPart.class);
	}

	/**
	 * The TUI editor saves its model.
	 */
	public void doSave(IProgressMonitor monitor) {
	}
}
