/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.ui.SystemWidgetHelpers (not served by any
 * registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.ui;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Makes the widgets of dialogs in one style: each fills one cell of its parent's grid.
 */
public class SystemWidgetHelpers
{
	public static Label createLabel(Composite parent, String text)
	{
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		return label;
	}

	/** A one-line text field; the listener, when given, hears its modifications. */
	public static Text createTextField(Composite parent, Listener listener)
	{
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (listener != null)
			text.addListener(SWT.Modify, listener);
		return text;
	}

	/** A group with a grid of the given number of columns, titled when a title is given. */
	public static Group createGroupComposite(Composite parent, int columns, String title)
	{
		Group group = new Group(parent, SWT.NONE);
		if (title != null)
			group.setText(title);
		group.setLayout(new GridLayout(columns, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return group;
	}

	/** A radio button; the listener, when given, hears its selection. */
	public static Button createRadioButton(Composite parent, String text, Listener listener)
	{
		Button button = new Button(parent, SWT.RADIO);
		button.setText(text);
		if (listener != null)
			button.addListener(SWT.Selection, listener);
		return button;
	}

	/** Sets the help context of the control, when a workbench runs to show help. */
	public static void setHelp(Control control, String helpId)
	{
		if (PlatformUI.isWorkbenchRunning())
			PlatformUI.getWorkbench().getHelpSystem().setHelp(control, helpId);
	}

	/** Gives every button and label under the composite a mnemonic that no other one has. */
	public static void setMnemonics(Composite parent)
	{
		Set<Character> used = new HashSet<Character>();
		setMnemonics(parent, used);
	}

	private static void setMnemonics(Composite parent, Set<Character> used)
	{
		for (Control child : parent.getChildren())
		{
			if (child instanceof Button)
				((Button) child).setText(mnemonic(((Button) child).getText(), used));
			else if (child instanceof Label)
				((Label) child).setText(mnemonic(((Label) child).getText(), used));
			else if (child instanceof Composite)
				setMnemonics((Composite) child, used);
		}
	}

	private static String mnemonic(String text, Set<Character> used)
	{
		int amp = text.indexOf('&');
		if (amp >= 0 && amp + 1 < text.length())
		{
			used.add(Character.toLowerCase(text.charAt(amp + 1)));
			return text;
		}
		for (int i = 0; i < text.length(); i++)
		{
			char c = Character.toLowerCase(text.charAt(i));
			if (Character.isLetterOrDigit(c) && used.add(c))
				return text.substring(0, i) + '&' + text.substring(i);
		}
		return text;
	}
}
