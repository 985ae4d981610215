package examples.syseditor;

import com.ibm.etools.systems.editor.SystemEditorPlugin;
import com.ibm.etools.systems.editor.SystemTextEditor;
import com.ibm.lpex.core.LpexView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.files.ui.resources.SystemEditableRemoteFile;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.services.files.IFileService;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.internal.EditorMenuManager;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProviderExtension;

/**
 * A host of the systems editor without a workbench: it does what the Eclipse host does (a display
 * and a shell, the plug-in object, the editor on a file, its part control, the menu and tool bar
 * contributions of the action-bar contributor), then runs the user steps given on its command line
 * and prints what the user would see.
 * <p>
 * Steps: <code>menu:Source/Resequence</code> (menu bar), <code>popup:Source/Show date area</code>
 * (context menu of the text), <code>tool:Next error</code> (tool bar), <code>key:nextError</code>
 * (an LPEX action, as its key runs it), <code>pref:reseq.save=true</code> (a preference of the
 * editor), <code>save</code>, <code>print</code> (the document, the cursor and the message line),
 * <code>screen</code> (the text window), <code>cmdline:Equal to,Date=991231,Next</code> (fills in
 * and presses the controls the command line shows, such as Find date); anything else is typed into
 * the LPEX command line. A step that opens a dialog is answered by the <code>dialog:</code> step
 * after it, e.g. <code>dialog:Range,From=240101,To=991231,OK</code>; an unanswered one is cancelled.
 * More steps: <code>query:name</code> (prints an LPEX setting), <code>offline:profile.connection</code>
 * and <code>online:profile.connection</code> (the connection of the RSE stand-in), <code>wait:5</code>
 * (lets 5 seconds pass).
 * <p>
 * The file is a local file, or <code>profile.connection:/path</code>: a file of a connection of the
 * RSE stand-in (system property rse.connections), which is opened as RSE opens it, in a local copy
 * that knows its remote file. <code>pref:</code> steps given before the file apply before the editor
 * opens; a <code>dialog:</code> step right after the file answers a dialog the opening shows.
 */
public class SystemEditorHost
{
	private final Display display;
	private final Shell shell;
	private final SystemTextEditor editor;
	private final IFile file;
	private ToolBar toolBar;

	SystemEditorHost(Display display, String file) throws Exception
	{
		this.display = display;
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		unstartedWorkbench();
		new SystemEditorPlugin();
		editor = new SystemTextEditor();
		this.file = file.matches("[^/:]+\\.[^/:]+:/.*") ? remoteFile(file) : localFile(new File(file));
	}

	/** Opens the editor on the file. */
	void open() throws Exception
	{
		editor.init(null, new FileEditorInput(file));
		// a file that cannot be read leaves its status with the document provider, where the
		// workbench shows it in place of the editor
		IStatus status = ((IDocumentProviderExtension) editor.getDocumentProvider()).getStatus(editor.getEditorInput());
		if (status.getSeverity() == IStatus.ERROR)
			throw new CoreException(status);
		shell.setText(file.getName());
		ToolBarManager toolBarManager = new ToolBarManager(SWT.FLAT);
		toolBar = toolBarManager.createControl(shell);
		Composite area = new Composite(shell, SWT.NONE);
		area.setLayout(new FillLayout());
		editor.createPartControl(area);
		menuBar(editor, shell);
		editor.switchToolBarContext(toolBarManager);
		shell.setSize(800, 500);
		shell.open();
	}

	/**
	 * The menu bar of the shell with the editor's menus, contributed as the workbench's editor action
	 * bars take them: through an EditorMenuManager over the menu bar, shown while the editor is active.
	 */
	public static void menuBar(SystemTextEditor editor, Shell shell)
	{
		MenuManager menuBar = new MenuManager();
		menuBar.add(new MenuManager("&Edit", "edit"));
		EditorMenuManager editorMenu = new EditorMenuManager(menuBar);
		editor.switchMenuBarContext(editorMenu);
		editorMenu.setVisible(true);
		shell.setMenuBar(menuBar.createMenuBar(shell));
	}

	/**
	 * No workbench starts without OSGi, but the editor's actions give their help context to the
	 * workbench's help system when they are made. PlatformUI gets a workbench object that was never
	 * started: its help system works, and PlatformUI.isWorkbenchRunning() stays false.
	 */
	public static void unstartedWorkbench() throws Exception
	{
		Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		Object workbench = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Workbench.class);
		Field instance = Workbench.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, workbench);
	}

	/**
	 * Opens a file of a connection as RSE does: a local copy of it, one for each connection and path,
	 * downloaded again when the remote file's time differs from the copy's (the copy takes the remote
	 * file's time at each download), whose properties name the remote file, its subsystem and the
	 * remote object, and make it read-only when the remote file is.
	 */
	public static IFile remoteFile(String name) throws Exception
	{
		String connection = name.substring(0, name.indexOf(':'));
		ISystemRegistry registry = RSECorePlugin.getDefault().getSystemRegistry();
		IHost host = registry.getHost(registry.getSystemProfile(connection.substring(0, connection.indexOf('.'))),
				connection.substring(connection.indexOf('.') + 1));
		if (host == null)
			throw new IllegalArgumentException("no connection " + connection + " (see the system property rse.connections)");
		FileServiceSubSystem files = (FileServiceSubSystem) registry.getServiceSubSystems(host, IFileService.class)[0];
		IRemoteFile remote = files.getRemoteFileObject(name.substring(connection.length() + 1), null);
		File copy = new File(System.getProperty("java.io.tmpdir"), "rse/" + connection + remote.getAbsolutePath());
		copy.getParentFile().mkdirs();
		if (!copy.exists() || copy.lastModified() != remote.getLastModified())
		{
			files.download(remote, copy.getPath(), "UTF-8", null);
			copy.setLastModified(remote.getLastModified());
		}
		IFile file = localFile(copy);
		file.setPersistentProperty(SystemIFileProperties.REMOTE_FILE_PATH, remote.getAbsolutePath());
		file.setPersistentProperty(SystemIFileProperties.REMOTE_FILE_SUBSYSTEM, files.getAbsoluteName());
		file.setPersistentProperty(SystemIFileProperties.READ_ONLY, String.valueOf(!files.isWritable(remote)));
		file.setSessionProperty(SystemIFileProperties.REMOTE_FILE_OBJECT, new SystemEditableRemoteFile(remote));
		return file;
	}

	/** An IFile over a local file, with its properties: what the workspace would give the editor. */
	public static IFile localFile(final File file)
	{
		final Path path = file.toPath().toAbsolutePath();
		final Map<Object, Object> properties = new HashMap<Object, Object>();
		return (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class },
				(proxy, method, args) -> {
					switch (method.getName())
					{
						case "getContents":
							try
							{
								return Files.newInputStream(path);
							}
							catch (IOException e)
							{
								throw new CoreException(new Status(IStatus.ERROR, "examples", "Cannot read " + path + ": " + e.getClass().getSimpleName()));
							}
						case "setContents":
							Files.copy((InputStream) args[0], path, StandardCopyOption.REPLACE_EXISTING);
							return null;
						case "getCharset":
							return "UTF-8";
						case "getName":
							return file.getName();
						case "getFullPath":
							return new org.eclipse.core.runtime.Path(path.toString());
						case "getFileExtension":
							String n = file.getName();
							return n.indexOf('.') < 0 ? null : n.substring(n.lastIndexOf('.') + 1);
						case "exists":
							return Files.exists(path);
						case "isReadOnly":
							return !Files.isWritable(path);
						case "getLocalTimeStamp":
							return Files.getLastModifiedTime(path).toMillis();
						case "getPersistentProperty":
						case "getSessionProperty":
							return properties.get(args[0]);
						case "setPersistentProperty":
						case "setSessionProperty":
							properties.put(args[0], args[1]);
							return null;
						case "equals":
							return proxy == args[0];
						case "hashCode":
							return path.hashCode();
						case "toString":
							return "L" + path;
						default: // no project or markers
							return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
	}

	void step(String step) throws Exception
	{
		LpexView view = editor.getLpexView();
		System.out.println("$ " + step);
		if (step.equals("print"))
			print(view);
		else if (step.equals("screen"))
			System.out.println(((StyledText) view.window().textWindow()).getText());
		else if (step.equals("save"))
			editor.doSave(new NullProgressMonitor());
		else if (step.startsWith("menu:"))
			click(shell.getMenuBar(), step.substring(5).split("/"), 0);
		else if (step.startsWith("popup:"))
			click(view.window().textWindow().getMenu(), step.substring(6).split("/"), 0);
		else if (step.startsWith("tool:"))
			clickTool(step.substring(5));
		else if (step.startsWith("key:"))
			view.triggerAction(view.actionId(step.substring(4)));
		else if (step.startsWith("cmdline:"))
		{
			fill(view.window().commandLine(), step.substring(8));
			System.out.println("  command line: " + describe(view.window().commandLine()));
			System.out.println("  message: " + (view.query("messageText") == null ? "" : view.query("messageText")));
		}
		else if (step.startsWith("pref:"))
		{
			String[] pref = step.substring(5).split("=", 2);
			SystemEditorPlugin.getDefault().getPreferenceStore().setValue("com.ibm.etools.systems.editor." + pref[0], pref[1]);
		}
		else if (step.startsWith("query:"))
			System.out.println("  " + step.substring(6) + " " + view.query(step.substring(6)));
		else if (step.startsWith("offline:") || step.startsWith("online:"))
		{
			String connection = step.substring(step.indexOf(':') + 1);
			ISystemRegistry registry = RSECorePlugin.getDefault().getSystemRegistry();
			registry.getHost(registry.getSystemProfile(connection.substring(0, connection.indexOf('.'))),
					connection.substring(connection.indexOf('.') + 1)).setOffline(step.startsWith("offline:"));
		}
		else if (step.startsWith("wait:"))
		{
			boolean[] waited = { false };
			display.timerExec(Integer.parseInt(step.substring(5)) * 1000, () -> waited[0] = true);
			while (!waited[0])
			{
				if (!display.readAndDispatch())
					display.sleep();
			}
		}
		else
			command(view, step);
	}

	/**
	 * Runs the step; a dialog it opens is answered (or cancelled without an answer) once it shows,
	 * from the dialog's own event loop.
	 */
	void step(String step, String answer) throws Exception
	{
		boolean[] opened = { false };
		display.asyncExec(() -> answerDialogs(answer, opened));
		if (step == null)
			open();
		else
			step(step);
		while (display.readAndDispatch())
			;
		if (answer != null && !opened[0])
			System.out.println("$ dialog:" + answer + "\n  no dialog is open");
	}

	/** Answers the open dialog, then cancels any dialog that follows it in the same step. */
	private void answerDialogs(String answer, boolean[] opened)
	{
		for (Shell dialog : display.getShells())
		{
			if (dialog.getData() instanceof Window && !dialog.isDisposed())
			{
				answer(dialog, opened[0] ? null : answer);
				opened[0] = true;
				display.asyncExec(() -> answerDialogs(answer, opened));
				return;
			}
		}
	}

	private void answer(Shell dialog, String answer)
	{
		System.out.println("  " + dialog.getText() + ": " + describe(dialog));
		if (answer != null)
		{
			System.out.println("$ dialog:" + answer);
			fill(dialog, answer);
			if (!dialog.isDisposed())
				System.out.println("  " + dialog.getText() + ": " + describe(dialog));
		}
		if (!dialog.isDisposed())
		{
			System.out.println("  Close");
			dialog.close();
		}
	}

	/**
	 * Fills in the controls under the composite as the user would: "Label=value" types the value
	 * into the field after that label, "Label" selects the option or presses the button of that
	 * label, "Esc" presses the Esc key in the first field.
	 */
	public static void fill(Composite composite, String answer)
	{
		for (String item : answer.split(","))
		{
			String[] pair = item.split("=", 2);
			Control control = find(composite, pair[0], pair.length > 1);
			if (composite.isDisposed())
				System.out.println("  " + item + ": closed already");
			else if (control == null)
				System.out.println("  " + pair[0] + ": no such " + (pair.length > 1 ? "field" : "button"));
			else if (!control.isEnabled())
				System.out.println("  " + pair[0] + " is disabled");
			else if (pair[0].equals("Esc"))
			{
				Event key = new Event();
				key.character = SWT.ESC;
				control.notifyListeners(SWT.KeyDown, key);
			}
			else if (control instanceof Text)
				((Text) control).setText(pair[1]);
			else if (control instanceof Combo || control instanceof List)
			{
				int index = control instanceof Combo ? ((Combo) control).indexOf(pair[1]) : ((List) control).indexOf(pair[1]);
				if (index < 0)
					System.out.println("  " + pair[0] + ": no " + pair[1]);
				else if (control instanceof Combo)
					((Combo) control).select(index);
				else
					((List) control).select(index);
				control.notifyListeners(SWT.Selection, new Event());
			}
			else
				press((Button) control);
		}
	}

	private static void press(Button button)
	{
		if ((button.getStyle() & SWT.RADIO) != 0)
		{
			for (Control sibling : button.getParent().getChildren())
			{
				if (sibling instanceof Button && (sibling.getStyle() & SWT.RADIO) != 0)
					((Button) sibling).setSelection(sibling == button);
			}
		}
		else if ((button.getStyle() & SWT.CHECK) != 0)
			button.setSelection(!button.getSelection());
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The field after the label, or the button, of that name (Esc: the first field). */
	private static Control find(Composite composite, String name, boolean field)
	{
		Control[] children = composite.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			Control child = children[i];
			if (!shown(child))
				continue;
			if (child instanceof Text && name.equals("Esc"))
				return child;
			if (field && child instanceof Label && label(((Label) child).getText()).startsWith(name)
					&& i + 1 < children.length
					&& (children[i + 1] instanceof Text || children[i + 1] instanceof Combo || children[i + 1] instanceof List))
				return children[i + 1];
			if (!field && child instanceof Button && label(((Button) child).getText()).equals(name))
				return child;
			if (child instanceof Composite)
			{
				Control found = find((Composite) child, name, field);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Whether the control shows: visible and not of size 0 (where the command line parks its controls). */
	private static boolean shown(Control control)
	{
		return control.isVisible() && control.getSize().x > 0 && control.getSize().y > 0;
	}

	/** What the controls show: labels, [fields], (*) options, [x] check boxes, &lt;buttons&gt;; "off" when disabled. */
	private static String describe(Composite composite)
	{
		StringBuilder shown = new StringBuilder();
		for (Control child : composite.getChildren())
		{
			if (!shown(child))
				continue;
			String text = null;
			if (child instanceof Label)
				text = label(((Label) child).getText());
			else if (child instanceof Text)
				text = "[" + ((Text) child).getText() + "]";
			else if (child instanceof Combo)
				text = "[" + ((Combo) child).getText() + " v]";
			else if (child instanceof List)
				text = "{" + String.join(" | ", ((List) child).getItems()) + "}";
			else if (child instanceof Button)
			{
				Button button = (Button) child;
				String selected = button.getSelection() ? "*" : " ";
				text = (button.getStyle() & SWT.RADIO) != 0 ? "(" + selected + ") " + label(button.getText())
						: (button.getStyle() & SWT.CHECK) != 0 ? "[" + selected.replace('*', 'x') + "] " + label(button.getText())
						: "<" + label(button.getText()) + ">";
			}
			else if (child instanceof Composite)
				text = describe((Composite) child);
			if (text != null && text.length() > 0)
				shown.append(shown.length() > 0 ? " " : "").append(text).append(child.isEnabled() ? "" : " off");
		}
		return shown.toString();
	}

	/** Types the command into the command line and presses Enter. */
	private void command(LpexView view, String command)
	{
		for (Control control : view.window().commandLine().getChildren())
		{
			if (control instanceof Text)
			{
				((Text) control).setText(command);
				control.notifyListeners(SWT.DefaultSelection, new Event());
				return;
			}
		}
		System.out.println("  the command line shows " + describe(view.window().commandLine()) + " (cmdline:Esc closes it)");
	}

	private static String label(String text)
	{
		int tab = text.indexOf('\t');
		return (tab < 0 ? text : text.substring(0, tab)).replace("&", "");
	}

	/** Opens the menus on the path and selects its last item, as a click does. */
	private void click(Menu menu, String[] path, int index)
	{
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem item : menu.getItems())
		{
			if (!label(item.getText()).equals(path[index]))
				continue;
			if (index + 1 < path.length)
			{
				click(item.getMenu(), path, index + 1);
			}
			else if (!item.isEnabled())
			{
				System.out.println(String.join("/", path) + " is disabled");
			}
			else
			{
				if ((item.getStyle() & SWT.CHECK) != 0)
					item.setSelection(!item.getSelection());
				item.notifyListeners(SWT.Selection, new Event());
			}
			return;
		}
		System.out.println(String.join("/", path) + ": no such menu item");
	}

	private void clickTool(String text)
	{
		for (ToolItem item : toolBar.getItems())
		{
			if (item.getData() instanceof ActionContributionItem
					&& (text.equals(((ActionContributionItem) item.getData()).getAction().getText())
							|| text.equals(((ActionContributionItem) item.getData()).getAction().getToolTipText())))
			{
				if (item.isEnabled())
					item.notifyListeners(SWT.Selection, new Event());
				else
					System.out.println(text + " is disabled");
				return;
			}
		}
		System.out.println(text + ": no such tool bar button");
	}

	/**
	 * The title, the elements (> cursor, * message line, - hidden, ! differs from the file compared
	 * with), the sequence-number settings and the message line.
	 */
	private void print(LpexView view)
	{
		String title = editor.getTitle();
		System.out.println((title == null || title.isEmpty() ? file.getName() : title) + ": " + view.queryInt("lines") + " lines, " + view.elements()
				+ " elements, cursor on element " + view.currentElement() + (view.queryOn("dirty") ? ", changed" : "")
				+ (view.queryOn("current.readonly") ? ", read-only" : ""));
		System.out.println("  sequenceNumbers " + view.query("current.sequenceNumbers") + ", sequenceNumbersFormat "
				+ view.query("sequenceNumbersFormat"));
		for (int i = 1; i <= view.elements(); i++)
		{
			boolean visible = view.queryOn("visible", new com.ibm.lpex.core.LpexDocumentLocation(i, 1));
			String mark = view.show(i) ? "* " : !visible ? "- "
					: view.query("elementClasses", new com.ibm.lpex.core.LpexDocumentLocation(i, 1)).contains("compare") ? "! " : "  ";
			System.out.println((i == view.currentElement() ? "> " : "  ") + mark + view.elementFullText(i));
		}
		String message = view.query("messageText");
		System.out.println("  message: " + (message == null ? "" : message));
	}

	public static void main(String[] args) throws Exception
	{
		int first = 0;
		while (first < args.length && args[first].startsWith("pref:"))
			first++;
		if (first >= args.length)
		{
			System.err.println("usage: SystemEditorHost [pref:name=value ...] <file | profile.connection:/path> [step ...]");
			System.exit(2);
		}
		Display display = new Display();
		try
		{
			SystemEditorHost host = new SystemEditorHost(display, args[first]);
			for (int i = 0; i < first; i++)
				host.step(args[i]);
			for (int i = first; i < args.length; i++)
			{
				String step = i == first ? null : args[i];
				String answer = i + 1 < args.length && args[i + 1].startsWith("dialog:") ? args[++i].substring(7) : null;
				host.step(step, answer);
			}
		}
		catch (CoreException | SystemMessageException e)
		{
			System.err.println(e.getMessage());
			System.exit(1);
		}
		finally
		{
			display.dispose();
		}
	}
}
