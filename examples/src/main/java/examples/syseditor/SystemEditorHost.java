package examples.syseditor;

import com.ibm.etools.systems.editor.SystemEditorPlugin;
import com.ibm.etools.systems.editor.SystemTextEditor;
import com.ibm.lpex.core.LpexView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.part.FileEditorInput;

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
 * <code>screen</code> (the text window); anything else is typed into the LPEX command line.
 */
public class SystemEditorHost
{
	private final Shell shell;
	private final SystemTextEditor editor;
	private final ToolBar toolBar;
	private final String name;

	SystemEditorHost(Display display, File file) throws Exception
	{
		name = file.getName();
		shell = new Shell(display);
		shell.setText(name);
		shell.setLayout(new FillLayout());
		unstartedWorkbench();
		new SystemEditorPlugin();
		editor = new SystemTextEditor();
		editor.init(null, new FileEditorInput(localFile(file)));
		ToolBarManager toolBarManager = new ToolBarManager(SWT.FLAT);
		toolBar = toolBarManager.createControl(shell);
		Composite area = new Composite(shell, SWT.NONE);
		area.setLayout(new FillLayout());
		editor.createPartControl(area);
		MenuManager menuBar = new MenuManager();
		menuBar.add(new MenuManager("&Edit", "edit"));
		editor.switchMenuBarContext(menuBar);
		editor.switchToolBarContext(toolBarManager);
		shell.setMenuBar(menuBar.createMenuBar(shell));
		shell.setSize(800, 500);
		shell.open();
	}

	/**
	 * No workbench starts without OSGi, but the editor's actions give their help context to the
	 * workbench's help system when they are made. PlatformUI gets a workbench object that was never
	 * started: its help system works, and PlatformUI.isWorkbenchRunning() stays false.
	 */
	static void unstartedWorkbench() throws Exception
	{
		Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		Object workbench = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Workbench.class);
		Field instance = Workbench.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, workbench);
	}

	/** An IFile over a local file: what the workspace would give the editor. */
	static IFile localFile(final File file)
	{
		final Path path = file.toPath().toAbsolutePath();
		return (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class },
				(proxy, method, args) -> {
					switch (method.getName())
					{
						case "getContents":
							return Files.newInputStream(path);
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
						case "equals":
							return proxy == args[0];
						case "hashCode":
							return path.hashCode();
						case "toString":
							return "L" + path;
						default: // no project, markers or properties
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
		else if (step.startsWith("pref:"))
		{
			String[] pref = step.substring(5).split("=", 2);
			SystemEditorPlugin.getDefault().getPreferenceStore().setValue("com.ibm.etools.systems.editor." + pref[0], pref[1]);
		}
		else
			command(view, step);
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
					&& ((ActionContributionItem) item.getData()).getAction().getText().equals(text))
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

	/** The elements (> cursor, * message line, - hidden), the sequence-number settings and the message line. */
	private void print(LpexView view)
	{
		System.out.println(name + ": " + view.queryInt("lines") + " lines, " + view.elements() + " elements, cursor on element "
				+ view.currentElement() + (view.queryOn("dirty") ? ", changed" : ""));
		System.out.println("  sequenceNumbers " + view.query("current.sequenceNumbers") + ", sequenceNumbersFormat "
				+ view.query("sequenceNumbersFormat"));
		for (int i = 1; i <= view.elements(); i++)
		{
			boolean visible = view.queryOn("visible", new com.ibm.lpex.core.LpexDocumentLocation(i, 1));
			System.out.println((i == view.currentElement() ? "> " : "  ") + (view.show(i) ? "* " : visible ? "  " : "- ")
					+ view.elementFullText(i));
		}
		String message = view.query("messageText");
		System.out.println("  message: " + (message == null ? "" : message));
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 1)
		{
			System.err.println("usage: SystemEditorHost <file> [step ...]");
			System.exit(2);
		}
		Display display = new Display();
		try
		{
			SystemEditorHost host = new SystemEditorHost(display, new File(args[0]));
			for (int i = 1; i < args.length; i++)
				host.step(args[i]);
		}
		finally
		{
			display.dispose();
		}
	}
}
