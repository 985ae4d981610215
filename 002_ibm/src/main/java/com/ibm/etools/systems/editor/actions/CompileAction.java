package com.ibm.etools.systems.editor.actions;

import com.ibm.etools.systems.editor.IRemoteResourceProperties;
import com.ibm.etools.systems.editor.ISystemEditorConstants;
import com.ibm.etools.systems.editor.RemoteResourcePropertiesFactoryManager;
import com.ibm.etools.systems.editor.SystemEditorPlugin;
import com.ibm.etools.systems.editor.SystemEditorResources;
import com.ibm.etools.systems.editor.SystemEditorUtilities;
import com.ibm.etools.systems.editor.SystemTextEditor;
import com.ibm.lpex.alef.LpexTextEditor;
import com.ibm.lpex.core.LpexAction;
import com.ibm.lpex.core.LpexView;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.useractions.api.ui.compile.SystemCascadingCompileAction;
import org.eclipse.rse.internal.useractions.api.ui.compile.SystemCompileAction;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Lpex and JFace action that runs the checked default compile command for the remote file in this
 * editor. It is enabled only while the file's subsystem is online and some default compile command
 * is checked. The constructor registers a listener with the system registry, and cleanup() must be
 * called to remove it.
 */
public class CompileAction extends Action implements LpexAction {
	public static final String Copyright =
		"(C) Copyright Example Vendor 2003  All Rights Reserved.";
	protected static ResourceBundle _bundle =
		ResourceBundle.getBundle("com.ibm.etools.systems.editor.SystemEditorResources");
	public static final String COMPILE_ID = "action.compile_key";
	public ITextEditor _editor = null;
	private CompileActionConnectionListener _listener;

	/**
	 * Constuctor for CompileAction
	 * @param editor -- STE we are associated with
	 */
	public CompileAction(final ITextEditor editor) {
		setId(COMPILE_ID);
		_editor = editor;
		setToolTipText(SystemEditorResources.compile_action_tooltip);
		_listener = new CompileActionConnectionListener(editor, this);
		// This listener stays registered with the system registry until cleanup() runs.
		RSECorePlugin.getDefault().getSystemRegistry().addSystemResourceChangeListener(_listener);
		// if we gain focus then check if we're not accessible
		((LpexTextEditor) editor).getFirstLpexView().window().textWindow().addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				if (_editor instanceof LpexTextEditor) {
					LpexTextEditor ste = (LpexTextEditor)_editor;
					LpexView v = ste.getActiveLpexView();
					setEnabled(available(v));
				}
			}

			public void focusLost(FocusEvent e) {
			}
		});
		// This comes last, so the key bindings and the first enablement check run after the
		// listener and focus hook exist.
		registerView(((LpexTextEditor) editor).getFirstLpexView());
	}

	/**
	 * Returns true only for an online remote file whose default compile menu has a checked item.
	 * It also sets this action's enablement as a side effect, and any null link in the chain gives
	 * false.
	 */
	public boolean available(LpexView lpexView) {
		boolean bEnabled = false;
		// query the remote factory manager to see if we're accessible
		IFile iFile = SystemEditorUtilities.getIFile(_editor);
		if (iFile != null) {
			IRemoteResourceProperties rrp = 
				RemoteResourcePropertiesFactoryManager.getInstance().getRemoteResourceProperties(iFile);
			String strRemoteFilePath = rrp.getRemoteFilePath();
			if (strRemoteFilePath != null) {
				ISystemRegistry sr = RSECorePlugin.getDefault().getSystemRegistry();
				if (sr != null) {
					String strSubSystem = rrp.getRemoteFileSubSystem();
					if (strSubSystem != null) {
						ISubSystem ss = sr.getSubSystem(strSubSystem);
						if (ss != null) {
							bEnabled = !ss.isOffline();		
						}
					}
				}
			}
		}

		// The submenu is built on a throwaway non-prompt cascading action only to read which
		// default command is checked.
		if (bEnabled) {
			// the action stays enabled only if one of the compile sub menuitems
			// is checked (the current default)
			Shell shell = RSEUIPlugin.getActiveWorkbenchShell();
			SystemCascadingCompileAction cpa = new SystemCascadingCompileAction(shell, false);
			// set the selection.
			StructuredSelection selection = null;
			if (_editor instanceof SystemTextEditor){
				selection = ((SystemTextEditor)_editor).getCompileSelectionObject();
			}
			else {
				selection = CompileMenuManager.getCompileSelectionObject(_editor);
			}
			
			cpa.setSelection(selection);
			IMenuManager mgr = cpa.getSubMenu();
			// pass the sub menu to get the compile actions
			cpa.menuAboutToShow(mgr);
			// get the compile actions
			IContributionItem[] menuItems = mgr.getItems();
			// if no sub menuitem is checked, disable the action.
			bEnabled = false;
			// Stops at the first checked item. Items that are not ActionContributionItem, such as
			// nested menus, are skipped.
			for(int i=0; !bEnabled && (i<menuItems.length); i++){
				if (menuItems[i] instanceof ActionContributionItem) {
					ActionContributionItem item = (ActionContributionItem) menuItems[i];
					IAction action = item.getAction();
					bEnabled = action.isChecked();
				}
			}
		}
		setEnabled(bEnabled);		
		return bEnabled;			
	}
	
	/**
	 * @see Action
	**/
	public void doAction(LpexView lpexView) {
		// run the default action for this menu type
		compileItemInEditor(CompileMenuManager.getCompileSelectionObject(_editor));
	}

	/**
	 * Run the Compile action
	**/
	public void run() {
		LpexView lpexView = ((LpexTextEditor) _editor).getLpexView();
		doAction(lpexView);
	}

	/**
	 * Register an Action for this View
	 * Called when view is first active, to define actions and keys
	 */
	public void registerView(LpexView lpexView) {
		// Binds key c-s-c under both the .t and .p keyAction settings to the "compile" action
		// defined just above.
		lpexView.defineAction("compile", this);
		lpexView.doDefaultCommand("set keyAction.c-s-c.t compile");
		lpexView.doDefaultCommand("set keyAction.c-s-c.p compile");
		setImageDescriptor(
			SystemEditorPlugin.getDefault().getImageDescriptor(
				ISystemEditorConstants.ICON_EDITOR_COMPILE_ID));
		setDisabledImageDescriptor(
			SystemEditorPlugin.getDefault().getImageDescriptor(
				ISystemEditorConstants.ICON_EDITOR_COMPILE_D_ID));
		// Sets the initial enabled state for this view.
		available(lpexView);
	}

	/**
	 * Invoke the compile API for the selected remote resource.
	 * This is the action to perform when 'compile' is invoked in the editor, 
	 * from menu or keypress
	 */
	public static void compileItemInEditor(StructuredSelection selection) {
		// Runs only the first checked default compile command. If none is checked, nothing runs.
		Shell shell = SystemBasePlugin.getActiveWorkbenchShell();
	
		// get the default action, current default
		SystemCascadingCompileAction cpa = new SystemCascadingCompileAction(shell, false);
		// set the selection.
		cpa.setSelection(selection);
		IMenuManager mgr = cpa.getSubMenu();
		// pass the sub menu to get the compile actions
		cpa.menuAboutToShow(mgr);
		// get the compile actions
		IContributionItem[] menuItems = mgr.getItems();
		// run the first checked item's action.
		for(int i=0; i<menuItems.length; i++){
			if (menuItems[i] instanceof ActionContributionItem) {
				ActionContributionItem item = (ActionContributionItem) menuItems[i];
				IAction action = item.getAction();
				if (action.isChecked()){
					// The selection is set on the chosen action again just before running, so it
					// compiles this selection.
					if (action instanceof SystemCompileAction){
						((SystemCompileAction)action).setSelection(selection);
					}
					action.run();
					break;
				}
			}
		}
	}

	/**
	 * Call when the editor goes away. A second call passes a null listener to the registry.
	 */
	public void cleanup() {
		RSECorePlugin.getDefault().getSystemRegistry().removeSystemResourceChangeListener(_listener);
		_listener = null;
	}
}
