package com.ibm.etools.systems.editor.cobol;

import com.ibm.etools.systems.editor.ISystemEditorConstants;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Chooses the LPEX parser of COBOL (CBL) files: the one set on the file, else on its project,
 * else the default COBOL parser.
 */
public class CobolParserManager
{
	/** The property (on a file or project) that names the parser. */
	public static final QualifiedName PARSER_PROPERTY = new QualifiedName(ISystemEditorConstants.PLUGIN_ID, "cobolParser"); //$NON-NLS-1$

	/** The parser when none is set. */
	public static final String DEFAULT_PARSER = "cobol"; //$NON-NLS-1$

	public static String getParserName(IProject project, IFile file)
	{
		String name = property(file);
		if (name == null)
			name = property(project);
		return name != null ? name : DEFAULT_PARSER;
	}

	private static String property(IResource resource)
	{
		try
		{
			return resource == null ? null : resource.getPersistentProperty(PARSER_PROPERTY);
		}
		catch (CoreException e)
		{
			return null;
		}
	}
}
