package examples.tui;

import com.ibm.etools.bidi.BidiTools;
import com.ibm.etools.tui.ui.TuiUiPlugin;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Hosts the TUI designer framework on a plain JVM, the way a concrete designer plug-in and the
 * platform would, and runs one of its jobs. Run it from the project root; "plugin" needs a display
 * (xvfb-run).
 * Usage: TuiDesignerExample plugin | bidi TEXT
 */
public class TuiDesignerExample {

	/** The plug-in's root folder: plugin.xml and images/. */
	static final File PLUGIN_ROOT = new File("002_ibm/plugins/com.ibm.etools.tui.ui");

	public static void main(String[] args) throws Exception {
		if (args.length == 0 || !(args[0].equals("plugin") || args[0].equals("bidi") && args.length == 2)) {
			System.err.println("usage: TuiDesignerExample plugin | bidi TEXT");
			System.exit(2);
		}
		if (args[0].equals("bidi")) {
			bidi(args[1]);
			return;
		}
		Display display = new Display();
		int status = start(new TuiUiPlugin());
		display.dispose();
		System.exit(status);
	}

	/**
	 * Starts the plug-in as the platform would: it registers its images, then asks for its licence.
	 */
	static int start(TuiUiPlugin plugin) throws IllegalAccessException {
		String refusal = null;
		try {
			plugin.start(bundleContext(PLUGIN_ROOT, "com.ibm.etools.tui.ui"));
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

	/**
	 * The host's stand-in for the framework's view of an installed plug-in: a bundle whose entries
	 * are the files under root, and its context.
	 */
	static BundleContext bundleContext(File root, String symbolicName) {
		ClassLoader loader = TuiDesignerExample.class.getClassLoader();
		Object[] bundle = new Object[1];
		BundleContext context = (BundleContext) Proxy.newProxyInstance(loader, new Class[] { BundleContext.class },
				(proxy, method, args) -> method.getName().equals("getBundle") ? bundle[0]
						: basic(proxy, method.getName(), args, "context of " + symbolicName));
		bundle[0] = Proxy.newProxyInstance(loader, new Class[] { Bundle.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getEntry":
				File file = new File(root, (String) args[0]);
				return file.exists() ? file.toURI().toURL() : null;
			case "getSymbolicName":
				return symbolicName;
			case "getBundleContext":
				return context;
			case "getState":
				return Bundle.STARTING;
			default:
				return basic(proxy, method.getName(), args, symbolicName);
			}
		});
		return context;
	}

	/** Object's methods for a proxy; nothing for the rest. */
	private static Object basic(Object proxy, String method, Object[] args, String name) {
		switch (method) {
		case "equals":
			return proxy == args[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
			return name;
		default:
			return null;
		}
	}
}
