package com.ibm.etools.systems.editor.actions;

import com.ibm.etools.systems.editor.IRemoteResourceProperties;
import com.ibm.etools.systems.editor.RemoteResourcePropertiesFactoryManager;
import com.ibm.lpex.alef.LpexTextEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * CompileActionConnectionListener
 * Listens for system resource changed events while the editor is active
 * and updates the enablement of the compile action.
 */
public class CompileActionConnectionListener implements ISystemResourceChangeListener, Runnable {
	public static final String copyright = "(c) Copyright Example Vendor 2002, 2003."; //$NON-NLS-1$
	private ITextEditor _editor = null;
	private CompileAction _action = null;
	/**
	 * Keeps the compile action's enablement in step with the subsystem's online state. Only online
	 * or offline is tested here; the checked-default-command test in CompileAction.available is
	 * not repeated.
	 */
	public CompileActionConnectionListener(ITextEditor editor, CompileAction action) {
		_editor = editor;
		_action = action;
	}
	public void systemResourceChanged(ISystemResourceChangeEvent event) {
		// All other event types are ignored.
		if (event.getType() == 87) {
			// getCurrent is non-null only on a UI thread. Elsewhere syncExec blocks the caller
			// until run finishes on the UI thread.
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
	    // Non-file inputs, a missing subsystem name or an unknown subsystem leave the enablement
	    // unchanged.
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
						boolean bEnabled = !b;
						_action.setEnabled(bEnabled);
					}
				}
		    }
		}   
	}
}
