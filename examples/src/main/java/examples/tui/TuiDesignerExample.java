package examples.tui;

import com.ibm.etools.bidi.BidiTools;
import com.ibm.etools.tui.ui.TuiUiPlugin;

import com.ibm.etools.tui.ui.editors.pages.TuiDesignPage;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;

/**
 * Hosts the TUI designer framework on a plain JVM, the way a concrete designer plug-in and the
 * platform would, and runs one of its jobs. Run it from the project root; all but "bidi" need a
 * display (xvfb-run).
 * Usage: TuiDesignerExample plugin | bidi TEXT | design SCRIPT (steps: see DesignScript)
 */
public class TuiDesignerExample {

	/** The plug-in's root folder: plugin.xml and images/ (tests, run elsewhere, change it). */
	static File PLUGIN_ROOT = new File("002_ibm/plugins/com.ibm.etools.tui.ui");

	public static void main(String[] args) throws Exception {
		if (args.length != (args.length > 0 && args[0].equals("plugin") ? 1 : 2)
				|| !List.of("plugin", "bidi", "design").contains(args[0])) {
			System.err.println("usage: TuiDesignerExample plugin | bidi TEXT | design SCRIPT");
			System.exit(2);
		}
		if (args[0].equals("bidi")) {
			bidi(args[1]);
			return;
		}
		Display display = new Display();
		int status = 0;
		if (args[0].equals("plugin"))
			status = start(new TuiUiPlugin());
		else
			design(new File(args[1]), System.out);
		display.dispose();
		System.exit(status);
	}

	/**
	 * The platform's and the designer's part, behind the licence check: the registry, the
	 * plug-in objects, the plug-in loaded but not started, and the sample screen in an editor.
	 */
	static ScreenEditor host() throws Exception {
		Host.startRegistry(PLUGIN_ROOT);
		Host.startPlugins();
		new ScreenEditor.HostPlugin();
		return new ScreenEditor(ScreenModel.sample());
	}

	/**
	 * Opens the design page of the sample screen in a shell and runs the script's steps on it.
	 */
	static void design(File script, PrintStream out) throws Exception {
		ScreenEditor editor = host();
		Shell shell = new Shell(Display.getCurrent());
		shell.setText("Screen Editor");
		shell.setLayout(new FillLayout());
		TuiDesignPage page = new TuiDesignPage(editor, ScreenEditor.ID);
		page.init(Host.editorSite(shell, ScreenEditor.ID), Host.proxy(IEditorInput.class, "sample screen", null));
		page.createPartControl(shell);
		shell.setSize(1000, 560);
		shell.open();
		DesignScript steps = new DesignScript(shell, page, editor, out);
		steps.flush();
		steps.run(script);
		shell.dispose();
	}

	/**
	 * Starts the plug-in as the platform would: it registers its images, then asks for its licence.
	 */
	static int start(TuiUiPlugin plugin) throws IllegalAccessException {
		String refusal = null;
		try {
			plugin.start(Host.bundleContext(PLUGIN_ROOT, "com.ibm.etools.tui.ui"));
		} catch (Exception e) {
			refusal = e.getMessage();
		}
		StringBuilder names = new StringBuilder();
		int count = 0;
		for (Field f : TuiUiPlugin.class.getFields()) {
			if (f.getName().startsWith("IMAGE_") && plugin.getImageDescriptor((String) f.get(null)) != null) {
				count++;
				names.append(' ').append(f.get(null));
			}
		}
		System.out.println("images registered: " + count + " (" + names.toString().trim() + ")");
		System.out.println(refusal == null ? "TuiUiPlugin started" : "TuiUiPlugin start refused: " + refusal);
		return refusal == null ? 0 : 1;
	}

	/**
	 * Shows the text in visual order, as stored for a right-to-left screen, and with its
	 * symmetric characters and numerals swapped.
	 */
	static void bidi(String text) {
		String visual = BidiTools.bidiReorder(text, 0, 20);
		System.out.println("logical:        " + text);
		System.out.println("visual:         " + visual);
		System.out.println("logical again:  " + BidiTools.bidiReorder(visual, 20, 0));
		System.out.println("right-to-left:  " + BidiTools.bidiReorder(text, 0, 2));
		System.out.println("symmetric swap: " + BidiTools.doSymSwap(text));
		System.out.println("numeric swap:   " + BidiTools.doNumSwap(text));
	}
}
