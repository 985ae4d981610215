package examples.profile;

import com.ibm.vpa.profile.core.model.ProfileDumpVisitor;
import com.ibm.vpa.profile.core.model.ProfileModel;
import com.ibm.vpa.profile.core.model.manager.ProfileModelBuilder;
import com.ibm.vpa.profile.core.model.manager.ProfileModelBuilder.ProfileModelType;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * Reads a profile (.etm or .etz, .opm or .opz) and prints its process/thread/module/symbol tree.
 * <p>
 * It does the Eclipse host's part and no more: it builds an extension registry (without OSGi)
 * from every plugin.xml on the class path, makes it the default one, and lets the profile model
 * find its reader through the extension point, as in the workbench.
 */
public class DumpProfile {

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: DumpProfile <profile file>"); //$NON-NLS-1$
			System.exit(2);
		}
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		Enumeration<URL> plugins = DumpProfile.class.getClassLoader().getResources("plugin.xml"); //$NON-NLS-1$
		while (plugins.hasMoreElements()) {
			URL plugin = plugins.nextElement();
			try (InputStream in = plugin.openStream()) {
				registry.addContribution(in, ContributorFactorySimple.createContributor(plugin.toString()), false,
						plugin.toString(), null, token);
			}
		}
		RegistryFactory.setDefaultRegistryProvider(() -> registry);

		ProfileModel model = ProfileModelBuilder.createProfileModel(args[0], null, ProfileModelType.PROCESS_THREAD_MODULE);
		model.getModelRoot().visit(new ProfileDumpVisitor(System.out));
		model.close();
	}
}
