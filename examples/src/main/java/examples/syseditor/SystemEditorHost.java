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
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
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
 * <code>screen</code> (the text window), <code>cmdline:Equal to,Date=991231,Next</code> (fills in
 * and presses the controls the command line shows, such as Find date); anything else is typed into
 * the LPEX command line. A step that opens a dialog is answered by the <code>dialog:</code> step
 * after it, e.g. <code>dialog:Range,From=240101,To=991231,OK</code>; an unanswered one is cancelled.
 */
public class SystemEditorHost
{
	private final Display display;
	private final Shell shell;
	private final SystemTextEditor editor;
	private final ToolBar toolBar;
	private final String name;

	SystemEditorHost(Display display, File file) throws Exception
	{
		this.display = display;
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
		display.asyncExec(() -> {
			for (Shell dialog : display.getShells())
			{
				if (dialog.getData() instanceof Window && !dialog.isDisposed())
				{
					opened[0] = true;
					answer(dialog, answer);
					return;
				}
			}
		});
		step(step);
		while (display.readAndDispatch())
			;
		if (answer != null && !opened[0])
			System.out.println("$ dialog:" + answer + "\n  no dialog is open");
	}

	private void answer(Shell dialog, String answer)
	{
		System.out.println("$ dialog:" + (answer == null ? "" : answer));
		if (answer != null)
			fill(dialog, answer);
		if (!dialog.isDisposed())
		{
			System.out.println("  " + dialog.getText() + ": " + describe(dialog));
			System.out.println("  Cancel");
			((Window) dialog.getData()).close();
		}
	}

	/**
	 * Fills in the controls under the composite as the user would: "Label=value" types the value
	 * into the field after that label, "Label" selects the option or presses the button of that
	 * label, "Esc" presses the Esc key in the first field.
	 */
	private void fill(Composite composite, String answer)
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
			else if (pair.length > 1)
				((Text) control).setText(pair[1]);
			else if (pair[0].equals("Esc"))
			{
				Event key = new Event();
				key.character = SWT.ESC;
				control.notifyListeners(SWT.KeyDown, key);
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
					&& i + 1 < children.length && children[i + 1] instanceof Text)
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
			{
				String step = args[i];
				String answer = i + 1 < args.length && args[i + 1].startsWith("dialog:") ? args[++i].substring(7) : null;
				host.step(step, answer);
			}
		}
		finally
		{
			display.dispose();
		}
	}
}
