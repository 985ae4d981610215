package com.ibm.etools.tui.ui.editors.palette;

import com.ibm.etools.tui.models.ITuiContainer;
import com.ibm.etools.tui.models.adapters.AbstractTuiAdapter;
import com.ibm.etools.tui.ui.commands.CreateCommand;
import com.ibm.etools.tui.ui.editors.TuiGraphicalViewer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreationFactory;

/**
 * This factory is used to create new model objects from the palette entries.
 * Subclasses create the new objects, decide whether a direct edit is
 * triggered, may replace the creation command and may perform additional work
 * after the creation.
 */
public abstract class AbstractTuiModelCreationFactory implements
		CreationFactory, IExecutableExtension {
	/**
	 * Stays null until setTargetClass is called; the no-argument getNewObject() passes it on
	 * unchanged.
	 */
	private String targetClassName;

	/**
	 * Get the new object to be added the the model. This is like a regular
	 * creation factory.
	 * 
	 * @return The object to be added to the model.
	 */
	public final Object getNewObject() {
		// This is the entry point GEF calls and it is final, so subclasses implement only the
		// variant that takes the class name.
		return getNewObject(targetClassName);
	}

	/**
	 * Get the new object to be added to the model.
	 * 
	 * @param targetClassName
	 *            - The target class name for creation.
	 * @return The object to be added to the model
	 */
	public abstract Object getNewObject(String targetClassName);

	/**
	 * Return the type of model object that should be created by this factory.
	 * No type is provided by this factory.
	 * 
	 * @return Always null.
	 */
	public final Object getObjectType() {
		return null;
	}

	/**
	 * Store the target class name into a local variable for later use.
	 * 
	 * @param targetClass
	 *            - The target class name for creation.
	 */
	public final void setTargetClass(String targetClass) {
		// Only stores the name. Nothing is created here, so later getNewObject() calls use
		// whatever value was set last.
		targetClassName = targetClass;
	}

	/**
	 * Define if a direct edit should be triggered when then object is dropped.
	 * 
	 * @return True if a direct edit shall be triggered.
	 */
	public abstract boolean isDirectEditOnCreate(AbstractTuiAdapter dropAdapter);

	/**
	 * Implemented to do nothing. ( Empty method implementation. )
	 * 
	 * @see org.eclipse.core.runtime.IExecutableExtension#
	 *      setInitializationData(IConfigurationElement, String, Object)
	 */
	public final void setInitializationData(IConfigurationElement config,
			String propertyName, Object data) throws CoreException {
	}

	/**
	 * Define if a command should be executed when the object is dropped.
	 * Default commands are always executed.
	 * 
	 * @param dropAdapter
	 *            - The adapter where the object is dropped.
	 * @return True if the creation command should be executed.
	 */
	public boolean executeCreateCommandOnDrop(AbstractTuiAdapter dropAdapter) {
		// TuiCreationTool checks this just before running the command. Returning false skips
		// execution, but the tool still calls TuiUiFunctions.performAfterCreate afterwards.
		return true;
	}

	/**
	 * Method called after the new objects has been drop on the target viewer.
	 * By default this method is implemented to do nothing! However, it is
	 * possible to override this method for a given factory to perform some
	 * additional operations such as placing the object on the canvas.
	 * 
	 * @param createCmd
	 *            the command that was executed for object creation
	 * @param newAdapter
	 *            AbstractTuiAdapter - the adapter for the new object (already
	 *            added to the model)
	 * @param parentAdapter
	 *            AbstractTuiAdapter - the parent adapter that contains the new
	 *            object
	 * @param viewer
	 *            the viewer on which the drop occurred
	 */
	public void performAfterCreate(Command createCmd,
			AbstractTuiAdapter newAdapter, ITuiContainer parentAdapter,
			TuiGraphicalViewer viewer) {
		// does nothing by default
	}

	/**
	 * Get a command to add a child to the model. Default implementation is to
	 * return the create command that was given. Can be overridden to return a
	 * compound command for example.
	 * 
	 * @param command
	 *            the create command
	 * @return CreateCommand default is this command
	 */
	public Command getCreationCommand(CreateCommand command) {
		// The tool installs the returned command as its current command. Returning null leaves the
		// default in place and skips execution on drop, and the after-create step then receives a
		// null command.
		return command;
	}
}
