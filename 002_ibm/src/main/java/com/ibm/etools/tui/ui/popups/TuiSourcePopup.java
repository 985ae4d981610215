package com.ibm.etools.tui.ui.popups;

import com.ibm.etools.bidi.ui.VisualStyledTextSwitcher;
import com.ibm.etools.tui.models.ITuiSerializable;
import com.ibm.etools.tui.ui.TuiResourceBundle;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A small window without trim that shows the source of a model element, read-only, partitioned
 * and configured as the designer's source editor is. Its text takes the bidi text switcher. It
 * closes when it loses the focus or on Escape.
 */
public class TuiSourcePopup {

	private ITuiSerializable element;
	private IDocumentPartitioner partitioner;
	private SourceViewerConfiguration configuration;

	/**
	 * @param partitioner
	 *            the partitioner of the source, or null
	 * @param configuration
	 *            the configuration of the viewer, or null for the plain one
	 */
	public TuiSourcePopup(ITuiSerializable element, IDocumentPartitioner partitioner,
			SourceViewerConfiguration configuration) {
		this.element = element;
		this.partitioner = partitioner;
		this.configuration = configuration;
	}

	/**
	 * Opens the popup with its top left corner at the point, in display coordinates.
	 */
	public void showAtPoint(Point point) {
		Display display = Display.getCurrent();
		Shell parent = display.getActiveShell();
		Shell shell = parent != null ? new Shell(parent, SWT.ON_TOP | SWT.TOOL | SWT.RESIZE)
				: new Shell(display, SWT.ON_TOP | SWT.TOOL | SWT.RESIZE);
		shell.setLayout(new FillLayout());
		SourceViewer viewer = new SourceViewer(shell, null, SWT.V_SCROLL | SWT.H_SCROLL);
		viewer.configure(configuration != null ? configuration : new SourceViewerConfiguration());
		String source = element.getSource();
		Document document = new Document(source != null ? source : TuiResourceBundle.TUI_Popup_Info_Unavailable);
		if (partitioner != null) {
			partitioner.connect(document);
			document.setDocumentPartitioner(partitioner);
		}
		viewer.setDocument(document);
		viewer.setEditable(false);
		viewer.getTextWidget().setFont(JFaceResources.getTextFont());
		VisualStyledTextSwitcher switcher = new VisualStyledTextSwitcher(viewer.getTextWidget());
		shell.addListener(SWT.Dispose, e -> switcher.detach());
		viewer.getTextWidget().addListener(SWT.Traverse, e -> {
			if (e.detail == SWT.TRAVERSE_ESCAPE)
				shell.close();
		});
		shell.addListener(SWT.Deactivate, e -> shell.close());
		shell.setLocation(point);
		shell.setSize(shell.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		shell.open();
	}
}
