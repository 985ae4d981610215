package com.ibm.etools.systems.editor.actions;

import com.ibm.etools.systems.editor.IRemoteResourceProperties;
import com.ibm.etools.systems.editor.RemoteResourcePropertiesFactoryManager;
import com.ibm.lpex.alef.LpexTextEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.internal.EditorMenuManager;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * DefaultCompileMenuConnectionListener
 * Listens for system resource changed events while the editor is active
 * and updates the contents and visibility of the compile menu.
 */
public class DefaultCompileMenuConnectionListener implements ISystemResourceChangeListener, Runnable {
	public static final String copyright = "(c) Copyright Example Vendor 2002, 2003."; //$NON-NLS-1$
	private ITextEditor _editor = null;
	private CompileMenuManager _mCompile = null;
	public DefaultCompileMenuConnectionListener(ITextEditor editor, CompileMenuManager compile) {
		_editor = editor;
		_mCompile = compile;
		// Runs once here so the menu matches the current connection state right away. This happens
		// before CompileMenuManager stores this listener in _cl.
		run();
	}
	public void systemResourceChanged(ISystemResourceChangeEvent event) {
		// Only these two event types refresh the menu.
		if ((event.getType() == 87) || 
				(event.getType() == 86) )
		{
			Display d = Display.getCurrent();
			if (d != null) {
				// this assumes we're the _current_ thread & we want the result now
				run();
			}
			else {
				// otherwise wait until we can access the UI thread
				Display.getDefault().syncExec(this);
			}		
		}
	}
	/**
	 * Returns the shell of the editor's window.
	 */
	public Shell getShell() {
		// return the shell for _editor
		LpexTextEditor lte = (LpexTextEditor) _editor;
		return lte.getLpexWindow().getShell(); 
	}
		
	public void run() {
	    IEditorInput editorInput = _editor.getEditorInput();
	    // Non-file inputs leave the menu unchanged.
	    if (editorInput instanceof FileEditorInput) {
	    	FileEditorInput feInput = (FileEditorInput) editorInput;
	    	IFile file = feInput.getFile();
	    	IRemoteResourceProperties rrp =
				RemoteResourcePropertiesFactoryManager.getInstance().getRemoteResourceProperties(file);
	    	ISystemRegistry sr = RSECorePlugin.getDefault().getSystemRegistry();
			if (sr != null) {
				String strSubSystem = rrp.getRemoteFileSubSystem();
				if (strSubSystem != null) {
			    	ISubSystem ss = sr.getSubSystem(strSubSystem);
					if (ss != null) {
						boolean b = ss.isOffline();
						// Offline removes every item. Online refills only an empty menu, so
						// repeated events do not duplicate the submenus.
						if (b) {
							_mCompile.removeAll();
						}
						else {
							IContributionItem[] list = _mCompile.getItems();
							if (list.length == 0){
								_mCompile.contributeCompileMenuItems();
							}
						}
						_mCompile.setVisible(!b);
						// The EditorMenuManager's own parent is also updated so the change shows
						// in the enclosing menu.
						_mCompile.update(true);
						
						// also update the parent menu when it belongs to an editor
						IContributionManager parent = _mCompile.getParent();
						if (parent instanceof EditorMenuManager) {
							((EditorMenuManager)parent).getParent().update(true);
						}
					}
				}
		    }
		}   
	}
}
