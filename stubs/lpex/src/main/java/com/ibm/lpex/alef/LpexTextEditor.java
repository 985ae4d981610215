/*
 * Stand-in for the LPEX editor class com.ibm.lpex.alef.LpexTextEditor (not served by any registry),
 * written for this project from the calls of the systems editor. It also works without an editor
 * site (no workbench): init, setInput, createPartControl and doSave then use the document provider
 * and the LPEX window only.
 */
package com.ibm.lpex.alef;

import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexViewListener;
import com.ibm.lpex.core.LpexWindow;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.texteditor.IDocumentProvider;

/**
 * A text editor whose control is an LPEX window with one view on the document of its input. The
 * view is made from the document in createPartControl and written back to it on save.
 */
public class LpexTextEditor extends AbstractTextEditor
{
	private IEditorInput _input;
	private LpexView _view;
	private LpexWindow _window;
	private LpexLanguageHelp _languageHelp;
	/** The actions by id when there is no site (the editor's own table needs the workbench). */
	private final Map<String, IAction> _actions = new HashMap<String, IAction>();

	public LpexTextEditor()
	{
		super();
	}

	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		if (site != null)
		{
			super.init(site, input);
			return;
		}
		try
		{
			doSetInput(input);
		}
		catch (CoreException e)
		{
			throw new PartInitException(e.getStatus());
		}
	}

	/** Without a site the provider is connected here and the input kept by this editor. */
	protected void doSetInput(IEditorInput input) throws CoreException
	{
		if (getSite() != null)
		{
			super.doSetInput(input);
			return;
		}
		IDocumentProvider provider = getDocumentProvider();
		if (_input != null)
			provider.disconnect(_input);
		_input = input;
		if (input != null)
			provider.connect(input);
	}

	public void setAction(String actionID, IAction action)
	{
		if (getSite() != null)
			super.setAction(actionID, action);
		else if (action == null)
			_actions.remove(actionID);
		else
			_actions.put(actionID, action);
	}

	public IAction getAction(String actionID)
	{
		return getSite() != null ? super.getAction(actionID) : _actions.get(actionID);
	}

	public IEditorInput getEditorInput()
	{
		return _input != null ? _input : super.getEditorInput();
	}

	/** The file of the input, when it is one. */
	public IResource getInputResource()
	{
		IEditorInput input = getEditorInput();
		return input instanceof IFileEditorInput ? ((IFileEditorInput) input).getFile() : null;
	}

	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles)
	{
		LpexSourceViewer viewer = new LpexSourceViewer(parent, ruler, styles);
		_window = viewer.getLpexWindow();
		IDocument document = getDocumentProvider().getDocument(getEditorInput());
		_view = new LpexView(document == null ? "" : document.get());
		_view.setWindow(_window);
		return viewer;
	}

	/**
	 * Makes the window and the view, the context menu of the text window, then lets the editor
	 * initialize the view and update its profile. The updateProfile command calls updateProfile
	 * again.
	 */
	public void createPartControl(Composite parent)
	{
		createSourceViewer(parent, null, SWT.NONE);
		widgetContentsSet(_view);
		_view.addLpexViewListener(new LpexViewListener()
		{
			public void disposed(LpexView view) {}
			public void readonly(LpexView view) {}
			public void renamed(LpexView view) {}
			public boolean renaming(LpexView view) { return false; }
			public void saved(LpexView view) {}
			public boolean saving(LpexView view) { return false; }
			public void showing(LpexView view) {}
			public void shown(LpexView view) {}
			public void updateProfile(LpexView view) { LpexTextEditor.this.updateProfile(view); }
		});
		Control text = _window.textWindow();
		MenuManager menu = createContextMenuManager("#TextContext", "#TextContext");
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(this::editorContextMenuAboutToShow);
		text.setMenu(menu.createContextMenu(text));
		initializeLpexView(_view);
		updateProfile(_view);
		_view.doDefaultCommand("screenShow");
	}

	/** Adds the view's popup (current.popup) to the context menu; submenus get their label key as id. */
	protected void editorContextMenuAboutToShow(IMenuManager menu)
	{
		IMenuManager current = menu;
		String[] items = _view.query("current.popup").trim().split("\\s+");
		for (int i = 0; i < items.length; i++)
		{
			if (items[i].equals("beginSubmenu") && i + 1 < items.length)
			{
				MenuManager submenu = new MenuManager(label(items[++i]), items[i]);
				current.add(submenu);
				current = submenu;
			}
			else if (items[i].equals("endSubmenu"))
			{
				current = menu;
			}
			else if (items[i].equals("separator"))
			{
				current.add(new Separator());
			}
			else if (i + 1 < items.length)
			{
				final String name = items[++i];
				Action action = new Action(label(items[i - 1]))
				{
					public void run()
					{
						_view.triggerAction(_view.actionId(name));
					}
				};
				action.setId(name);
				current.add(action);
			}
		}
	}

	private static String label(String key)
	{
		String label = com.ibm.lpex.core.LpexResources.message(key);
		return label != null ? label : key;
	}

	protected MenuManager createContextMenuManager(String name, String menuId)
	{
		return new MenuManager(name, menuId);
	}

	/** Called once the view holds the text of the document. */
	protected void widgetContentsSet(LpexView lpexView)
	{
	}

	/** Called for a new view, before its profile is first updated. */
	public void initializeLpexView(LpexView lpexView)
	{
	}

	/** Called after the view's profile is updated (and on each updateProfile command). */
	public void updateProfile(LpexView lpexView)
	{
	}

	/** The window holds one view only, so no other view can be opened in it. */
	protected boolean availableOpenNewView(LpexView lpexView)
	{
		return false;
	}

	/** The editor shows no quick diff. */
	protected boolean isPrefQuickDiffAlwaysOn()
	{
		return false;
	}

	public LpexView getLpexView()
	{
		return _view;
	}

	public LpexView getActiveLpexView()
	{
		return _view;
	}

	public LpexView getFirstLpexView()
	{
		return _view;
	}

	public LpexWindow getLpexWindow()
	{
		return _window;
	}

	public LpexWindow getActiveLpexWindow()
	{
		return _window;
	}

	public void setLanguageHelp(LpexLanguageHelp languageHelp)
	{
		_languageHelp = languageHelp;
	}

	/** Dirty when the view holds changes not yet saved. */
	public boolean isDirty()
	{
		return _view != null && _view.queryOn("dirty") || super.isDirty();
	}

	/** Writes the text of the view to the document, and the document through the provider. */
	public void doSave(IProgressMonitor progressMonitor)
	{
		IDocumentProvider provider = getDocumentProvider();
		IEditorInput input = getEditorInput();
		IDocument document = provider.getDocument(input);
		document.set(_view.text());
		try
		{
			provider.aboutToChange(input);
			provider.saveDocument(progressMonitor, input, document, true);
			_view.doCommand("undo resetChanges");
		}
		catch (CoreException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
		finally
		{
			provider.changed(input);
		}
		firePropertyChange(PROP_DIRTY);
	}

	/** Writes the text of the view to the given file. */
	public void performSaveAs(IProgressMonitor progressMonitor, IFile file)
	{
		try
		{
			ByteArrayInputStream contents = new ByteArrayInputStream(_view.text().getBytes(StandardCharsets.UTF_8));
			if (file.exists())
				file.setContents(contents, true, true, progressMonitor);
			else
				file.create(contents, true, progressMonitor);
			_view.doCommand("undo resetChanges");
		}
		catch (CoreException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
