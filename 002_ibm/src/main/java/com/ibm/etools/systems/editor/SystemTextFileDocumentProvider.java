/*
 * Saves a file input by encoding the whole document text in the file's charset and replacing the
 * file's contents; any other input goes to StorageDocumentProvider.
 */
package com.ibm.etools.systems.editor;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.StorageDocumentProvider;

/**
 * Document provider of the system text editor: it reads any storage input and saves file inputs
 * to their file, in the file's encoding.
 */
public class SystemTextFileDocumentProvider extends StorageDocumentProvider
{
	public SystemTextFileDocumentProvider(SystemTextEditor editor)
	{
		super();
	}

	protected void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document, boolean overwrite)
		throws CoreException
	{
		if (element instanceof IFileEditorInput)
		{
			IFile file = ((IFileEditorInput)element).getFile();
			try
			{
				byte[] bytes = document.get().getBytes(file.getCharset());
				// The overwrite flag is passed as force, and true asks the workspace to keep the
				// old contents in local history.
				file.setContents(new ByteArrayInputStream(bytes), overwrite, true, monitor);
			}
			catch (UnsupportedEncodingException e)
			{
				// An unknown charset name becomes a CoreException carrying this plug-in's id, the
				// form that callers of the save expect.
				throw new CoreException(new Status(IStatus.ERROR, ISystemEditorConstants.PLUGIN_ID, e.getMessage(), e));
			}
		}
		else
		{
			super.doSaveDocument(monitor, element, document, overwrite);
		}
	}
}
