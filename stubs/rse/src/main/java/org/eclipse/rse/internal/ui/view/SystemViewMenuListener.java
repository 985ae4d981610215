/*
 * Stand-in for the Eclipse RSE class org.eclipse.rse.internal.ui.view.SystemViewMenuListener (not
 * served by any registry), written for this project from the calls of the systems editor.
 */
package org.eclipse.rse.internal.ui.view;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.SubContributionItem;

/**
 * Before a menu shows, updates its items from their actions (label, enablement, check state).
 */
public class SystemViewMenuListener implements IMenuListener
{
	public void menuAboutToShow(IMenuManager manager)
	{
		for (IContributionItem item : manager.getItems())
		{
			if (!(item instanceof SubContributionItem))
				item.update();
		}
	}
}
