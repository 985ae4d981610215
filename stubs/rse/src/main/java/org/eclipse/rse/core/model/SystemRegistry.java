/*
 * Stand-in for the Eclipse RSE system registry (not served by any registry), written for this
 * project from the calls of the systems editor. It commands no other machine: each connection is
 * a local directory, and a command submitted to a connection is only recorded in its job log.
 */
package org.eclipse.rse.core.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.IFileService;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;

/**
 * The registry: the connections and their file subsystems, read from the settings file named by
 * the system property <code>rse.connections</code>, and the listeners told when a connection goes
 * offline or online (events 86, a property changed, then 87, the property sheet must be updated).
 * <p>
 * The settings file is a properties file: <code>profile.connection = directory</code> (relative to
 * the settings file) makes a connection whose files are those of the directory, and
 * <code>profile.connection.compile = command; command</code> gives its compile commands, the first
 * being the default; <code>{path}</code> in a command stands for the remote path of the file
 * compiled and <code>{name}</code> for its name without extension. The commands submitted to the
 * connection are appended to its job log, <code>connection.joblog</code> beside the settings file.
 */
public class SystemRegistry implements ISystemRegistry
{
	public static final String SETTINGS_PROPERTY = "rse.connections"; //$NON-NLS-1$
	/** Event types: a property of a resource changed; the property sheet must be updated. */
	public static final int EVENT_PROPERTY_CHANGE = 86;
	public static final int EVENT_PROPERTYSHEET_UPDATE = 87;

	private final List<Host> _hosts = new ArrayList<Host>();
	private final List<ISystemResourceChangeListener> _listeners = new ArrayList<ISystemResourceChangeListener>();

	public SystemRegistry()
	{
		String settings = System.getProperty(SETTINGS_PROPERTY);
		if (settings != null)
			load(new File(settings));
	}

	private void load(File settings)
	{
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(settings))
		{
			properties.load(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot read the connections " + settings + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		File folder = settings.getAbsoluteFile().getParentFile();
		for (String key : new TreeSet<String>(properties.stringPropertyNames()))
		{
			int dot = key.indexOf('.');
			if (dot <= 0 || key.endsWith(".compile")) //$NON-NLS-1$
				continue;
			String[] commands = properties.getProperty(key + ".compile", "").split(";"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			List<String> compile = new ArrayList<String>();
			for (String command : commands)
			{
				if (command.trim().length() > 0)
					compile.add(command.trim());
			}
			String alias = key.substring(dot + 1);
			_hosts.add(new Host(key.substring(0, dot), alias, new File(folder, properties.getProperty(key).trim()),
					compile, new File(folder, alias + ".joblog"))); //$NON-NLS-1$
		}
	}

	public IHost[] getHosts()
	{
		return _hosts.toArray(new IHost[0]);
	}

	public ISystemProfile getSystemProfile(String name)
	{
		for (Host host : _hosts)
		{
			if (host._profile.getName().equals(name))
				return host._profile;
		}
		return null;
	}

	public IHost getHost(ISystemProfile profile, String aliasName)
	{
		for (Host host : _hosts)
		{
			if (host._profile.getName().equals(profile.getName()) && host.getAliasName().equals(aliasName))
				return host;
		}
		return null;
	}

	public ISubSystem[] getServiceSubSystems(IHost host, Class<?> serviceType)
	{
		if (host instanceof Host && serviceType == IFileService.class)
			return new ISubSystem[] { ((Host) host)._files };
		return new ISubSystem[0];
	}

	public ISubSystem getSubSystem(String absoluteName)
	{
		for (Host host : _hosts)
		{
			if (host._files.getAbsoluteName().equals(absoluteName))
				return host._files;
		}
		return null;
	}

	public void addSystemResourceChangeListener(ISystemResourceChangeListener listener)
	{
		_listeners.add(listener);
	}

	public void removeSystemResourceChangeListener(ISystemResourceChangeListener listener)
	{
		_listeners.remove(listener);
	}

	private void fire(Object source, int type)
	{
		for (ISystemResourceChangeListener listener : new ArrayList<ISystemResourceChangeListener>(_listeners))
			listener.systemResourceChanged(new SystemResourceChangeEvent(source, type));
	}

	/** A connection: a local directory for its files, its compile commands and its job log. */
	public class Host implements IHost
	{
		private final ISystemProfile _profile;
		private final String _alias;
		private final FileServiceSubSystem _files;
		private final List<String> _compileCommands;
		private final File _jobLog;
		private boolean _offline;

		Host(final String profile, String alias, File directory, List<String> compileCommands, File jobLog)
		{
			_profile = () -> profile;
			_alias = alias;
			_files = new FileServiceSubSystem(this, directory);
			_compileCommands = compileCommands;
			_jobLog = jobLog;
		}

		public String getAliasName()
		{
			return _alias;
		}

		public String getProfileName()
		{
			return _profile.getName();
		}

		public boolean isOffline()
		{
			return _offline;
		}

		/** Going offline or online tells the listeners. */
		public void setOffline(boolean offline)
		{
			if (offline == _offline)
				return;
			_offline = offline;
			fire(this, EVENT_PROPERTY_CHANGE);
			fire(this, EVENT_PROPERTYSHEET_UPDATE);
		}

		/** The compile commands for the files of this connection; the first is the default. */
		public List<String> getCompileCommands()
		{
			return _compileCommands;
		}

		/** Records the command in the job log: the stand-in runs nothing. */
		public void submit(String command) throws IOException
		{
			Files.write(_jobLog.toPath(), (command + "\n").getBytes(StandardCharsets.UTF_8), //$NON-NLS-1$
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}

		public String toString()
		{
			return getProfileName() + "." + _alias; //$NON-NLS-1$
		}
	}
}
