/*
 * Builds an editor's compile submenu and keeps it in step with the remote connection. The menu
 * holds the submenus of two RSE cascading compile actions, one built with true and one with false,
 * both given a selection that getCompileSelectionObject resolves from the edited file. The
 * constructor registers a DefaultCompileMenuConnectionListener, which fills the menu through
 * contributeCompileMenuItems or empties and hides it as the subsystem goes online or offline.
 * dispose unregisters that listener. The static selection lookup is shared with CompileAction and
 * DefaultCompileMenuListener.
 */
package com.ibm.etools.systems.editor.actions;

import com.ibm.etools.systems.editor.IRemoteResourceProperties;
import com.ibm.etools.systems.editor.RemoteResourcePropertiesFactoryManager;
import com.ibm.etools.systems.editor.SystemEditorUtilities;
import com.ibm.etools.systems.editor.SystemTextEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.ui.view.SystemViewMenuListener;
import org.eclipse.rse.internal.useractions.api.ui.compile.SystemCascadingCompileAction;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

public class CompileMenuManager extends MenuManager {

	private ITextEditor _editor = null;
	/**
	 * Constuctor for CompileMenuManager
	 * @param editor -- STE we are associated with
	 */
	public CompileMenuManager(String text, String id, ITextEditor editor) {
		super(text, id);
		// The editor must be stored before the connection listener is built at 329, because that
		// listener's constructor calls run() at once and can reach contributeCompileMenuItems,
		// which reads _editor.
		_editor = editor;
		addMenuListener(new IMenuListener(){
			public void menuAboutToShow(IMenuManager manager) {
				IContributionItem[] itemList = manager.getItems();
				// Before the menu shows, each TextEditorAction item has update() called on it so
				// that its state is current; a null item list skips the loop.
				for(int i=0;((itemList != null) && (i<itemList.length));i++) {
					if(itemList[i] instanceof ActionContributionItem) {
						IAction action = ((ActionContributionItem)itemList[i]).getAction();
						if(action instanceof TextEditorAction) {
							((TextEditorAction)action).update();
						}
					}
					else if(itemList[i] instanceof IMenuManager) {
						// Nested menus are handled by calling this same listener on them, so
						// TextEditorAction items at any depth are refreshed.
						menuAboutToShow((IMenuManager)itemList[i]);
					}
				}
			}
		});
		addMenuListener(new SystemViewMenuListener());
		_cl = new DefaultCompileMenuConnectionListener(editor, this);
		// The listener stays in the system registry until dispose removes it.
		RSECorePlugin.getDefault().getSystemRegistry().addSystemResourceChangeListener(_cl);
	}

	DefaultCompileMenuConnectionListener _cl = null;
	
	/**
	 * Contribute compile menu items.  
	**/
	public void contributeCompileMenuItems(){
		StructuredSelection selection = null;

		// set the selection.
		if (_editor instanceof SystemTextEditor){
			selection = ((SystemTextEditor)_editor).getCompileSelectionObject();
		}
		else {
			selection = getCompileSelectionObject(_editor);
		}

		Shell shell = SystemBasePlugin.getActiveWorkbenchShell();

		// get the prompt action
		SystemCascadingCompileAction cpap = new SystemCascadingCompileAction(shell, true);
		// get the default action, current default
		SystemCascadingCompileAction cpa = new SystemCascadingCompileAction(shell, false);
		// With no selection, neither submenu is added to this menu, so the menu stays empty. The
		// listeners at 365 and 366 are still attached to the submenus.
		if (selection != null) {
			// set the selection.
			cpap.setSelection(selection);
			cpa.setSelection(selection);

			add(cpa.getSubMenu());
			add(cpap.getSubMenu());
			
			addMenuListener(new SystemViewMenuListener());
		}
		// Each submenu gets its own DefaultCompileMenuListener, which pushes a fresh selection
		// into the compile actions each time that submenu opens.
		cpap.getSubMenu().addMenuListener(new DefaultCompileMenuListener(_editor));
		cpa.getSubMenu().addMenuListener(new DefaultCompileMenuListener(_editor));
	}

	/**
	 * Returns null when there is no IFile, no remote path, no registry or no subsystem, or when
	 * the lookup fails or finds nothing. A remote editable object, when one is present, takes
	 * priority over a lookup by path.
	 */
	public static StructuredSelection getCompileSelectionObject(ITextEditor editor) {
		// retrieve the selection
		IFile iFile = SystemEditorUtilities.getIFile(editor);
		if (iFile == null) {
			return null;
		}
		IRemoteResourceProperties rrp = RemoteResourcePropertiesFactoryManager.getInstance().getRemoteResourceProperties(iFile);
		
		Object rmtEditable = rrp.getRemoteFileObject();
		if ((rmtEditable != null) && (rmtEditable instanceof ISystemEditableRemoteObject)) {
			ISystemEditableRemoteObject rmtEdtblObj = (ISystemEditableRemoteObject)rmtEditable;
			return new StructuredSelection(rmtEdtblObj.getRemoteObject());
		} else {
			String strRemoteFilePath = rrp.getRemoteFilePath();
			
			if (strRemoteFilePath == null) {
				return null;
			}

			ISystemRegistry sr = RSECorePlugin.getDefault().getSystemRegistry();
			if (sr == null) {
				return null;
			}
			
			String strSubSystem = rrp.getRemoteFileSubSystem();
			if (strSubSystem != null) {
				ISubSystem ss = sr.getSubSystem(strSubSystem);
				// On a connected subsystem the object is looked up by its absolute path; any
				// exception makes the method return null.
				if ((ss != null) && ss.isConnected()) {
					Object objSubsystem = null;
					
					try {
						objSubsystem = ss.getObjectWithAbsoluteName(strRemoteFilePath, new NullProgressMonitor());
					} catch (Exception e) {
						return null;
					}
					
					if (objSubsystem != null) {
						return new StructuredSelection(objSubsystem);
					}	
				}
				else if (ss != null) {
					// look the object up in offline mode, then restore the previous state
					boolean b = ss.isOffline();
					ss.getHost().setOffline(true);
					try {
						Object objSubsystem = null;
						objSubsystem = ss.getObjectWithAbsoluteName(strRemoteFilePath, new NullProgressMonitor());
						ss.getHost().setOffline(true);
						if (objSubsystem != null) {
							return new StructuredSelection(objSubsystem);
						}		
					} catch (Exception e) {
					} finally {
						// The finally block restores the saved offline state even after the return
						// at 418 or a swallowed exception, which then falls through to the null at
						// 426.
						ss.getHost().setOffline(b);
					}	
				}				
			}
			return null;
		}
	} 

	/**
	 * Removing the listener keeps the registry from sending events to a disposed menu.
	 */
	public void dispose(){
		super.dispose();
		RSECorePlugin.getDefault().getSystemRegistry().removeSystemResourceChangeListener(_cl);

	}
}
