package examples.tui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Manifest;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.workbench.IPresentationEngine;
import org.eclipse.gef.internal.InternalGEFPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The platform's part, on a plain JVM: the extension registry of the plug-ins, the GEF and
 * workbench plug-in objects that GEF asks for (preferences, shared images), the active window,
 * and the site in which an editor part is opened. These stand in for a running workbench; they do no more than the TUI
 * designer's jobs need.
 */
class Host {

	/**
	 * Builds the extension registry from every plugin.xml on the class path and the TUI plug-in's
	 * own, and makes it the platform's. A plug-in is named by the Bundle-SymbolicName of its jar,
	 * else by where its plugin.xml is.
	 */
	static void startRegistry(File tuiPluginRoot) throws Exception {
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		Enumeration<URL> plugins = Host.class.getClassLoader().getResources("plugin.xml"); //$NON-NLS-1$
		while (plugins.hasMoreElements()) {
			URL plugin = plugins.nextElement();
			String name = plugin.toString();
			try (InputStream manifest = new URL(name.replace("plugin.xml", "META-INF/MANIFEST.MF")).openStream()) { //$NON-NLS-1$ //$NON-NLS-2$
				String symbolicName = new Manifest(manifest).getMainAttributes().getValue("Bundle-SymbolicName"); //$NON-NLS-1$
				if (symbolicName != null)
					name = symbolicName.split(";")[0].trim(); //$NON-NLS-1$
			} catch (IOException e) {
				// not a jar with a manifest
			}
			try (InputStream in = plugin.openStream()) {
				registry.addContribution(in, ContributorFactorySimple.createContributor(name), false, name, null,
						token);
			}
		}
		try (InputStream in = new FileInputStream(new File(tuiPluginRoot, "plugin.xml"))) { //$NON-NLS-1$
			registry.addContribution(in, ContributorFactorySimple.createContributor("com.ibm.etools.tui.ui"), false, //$NON-NLS-1$
					"com.ibm.etools.tui.ui", null, token); //$NON-NLS-1$
		}
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
	}

	/**
	 * The platform services and plug-in objects that GEF and its actions ask for: the adapter
	 * manager, GEF's plug-in, with its preferences in memory, and the workbench's, for the shared
	 * images; the workbench itself is an empty object that only hands these on (it never runs).
	 */
	static void startPlugins() throws Exception {
		// the platform's services that work without the OSGi framework, such as the adapter manager
		Field initialized = InternalPlatform.class.getDeclaredField("initialized"); //$NON-NLS-1$
		initialized.setAccessible(true);
		initialized.setBoolean(InternalPlatform.getDefault(), true);
		IPreferenceStore gefStore = new PreferenceStore();
		new InternalGEFPlugin() {
			public IPreferenceStore getPreferenceStore() {
				return gefStore;
			}
		};
		new WorkbenchPlugin();
		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe"); //$NON-NLS-1$ //$NON-NLS-2$
		unsafeField.setAccessible(true);
		Object unsafe = unsafeField.get(null);
		Object workbench = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Workbench.class); //$NON-NLS-1$
		Field instance = Workbench.class.getDeclaredField("instance"); //$NON-NLS-1$
		instance.setAccessible(true);
		instance.set(null, workbench);
	}

	/**
	 * Makes the window the workbench's active one, for actions that ask the workbench for it: the
	 * empty workbench says it has started and has a presentation, and hands out that window.
	 */
	static void activeWindow(IWorkbenchWindow window) throws Exception {
		Workbench workbench = (Workbench) PlatformUI.getWorkbench();
		IEclipseContext context = EclipseContextFactory.create();
		context.set(IPresentationEngine.class, proxy(IPresentationEngine.class, "presentation", null)); //$NON-NLS-1$
		set(workbench, "e4Context", context); //$NON-NLS-1$
		set(workbench, "windowWhileInit", window); //$NON-NLS-1$
		set(workbench, "initializationDone", Boolean.TRUE); //$NON-NLS-1$
	}

	private static void set(Object object, String name, Object value) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(object, value);
	}

	/**
	 * The site of an editor opened in a shell: it hands out the shell and an empty window, page
	 * and selection service.
	 */
	static IEditorSite editorSite(Shell shell, String id) {
		Object[] window = new Object[1];
		Object page = proxy(org.eclipse.ui.IWorkbenchPage.class, "page", //$NON-NLS-1$
				(name, args) -> name.equals("getWorkbenchWindow") ? window[0] : null); //$NON-NLS-1$
		Object selectionService = proxy(org.eclipse.ui.ISelectionService.class, "selection service", null); //$NON-NLS-1$
		window[0] = proxy(org.eclipse.ui.IWorkbenchWindow.class, "window", (name, args) -> { //$NON-NLS-1$
			switch (name) {
			case "getSelectionService": //$NON-NLS-1$
				return selectionService;
			case "getActivePage": //$NON-NLS-1$
				return page;
			case "getShell": //$NON-NLS-1$
				return shell;
			default:
				return null;
			}
		});
		return proxy(IEditorSite.class, "site of " + id, (name, args) -> { //$NON-NLS-1$
			switch (name) {
			case "getWorkbenchWindow": //$NON-NLS-1$
				return window[0];
			case "getPage": //$NON-NLS-1$
				return page;
			case "getShell": //$NON-NLS-1$
				return shell;
			case "getId": //$NON-NLS-1$
				return id;
			default:
				return null;
			}
		});
	}

	/**
	 * The framework's view of an installed plug-in: a bundle whose entries are the files under
	 * root, and its context.
	 */
	static BundleContext bundleContext(File root, String symbolicName) {
		Object[] bundle = new Object[1];
		BundleContext context = proxy(BundleContext.class, "context of " + symbolicName, //$NON-NLS-1$
				(name, args) -> name.equals("getBundle") ? bundle[0] : null); //$NON-NLS-1$
		bundle[0] = proxy(Bundle.class, symbolicName, (name, args) -> {
			switch (name) {
			case "getEntry": //$NON-NLS-1$
				File file = new File(root, (String) args[0]);
				return file.exists() ? file.toURI().toURL() : null;
			case "getSymbolicName": //$NON-NLS-1$
				return symbolicName;
			case "getBundleContext": //$NON-NLS-1$
				return context;
			case "getState": //$NON-NLS-1$
				return Integer.valueOf(Bundle.STARTING);
			default:
				return null;
			}
		});
		return context;
	}

	interface Answer {
		Object answer(String method, Object[] args) throws Exception;
	}

	/**
	 * An object of the interface that answers with the given answer, or nothing (null, false, 0);
	 * equal only to itself.
	 */
	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, String name, Answer answer) {
		return (T) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "equals": //$NON-NLS-1$
				return Boolean.valueOf(proxy == args[0]);
			case "hashCode": //$NON-NLS-1$
				return Integer.valueOf(System.identityHashCode(proxy));
			case "toString": //$NON-NLS-1$
				return name;
			}
			Object result = answer == null ? null : answer.answer(method.getName(), args);
			if (result == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class)
				return method.getReturnType() == boolean.class ? Boolean.FALSE
						: method.getReturnType() == int.class ? Integer.valueOf(0) : Long.valueOf(0);
			return result;
		});
	}
}
