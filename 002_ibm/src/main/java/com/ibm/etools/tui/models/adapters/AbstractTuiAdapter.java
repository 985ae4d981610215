package com.ibm.etools.tui.models.adapters;

import com.ibm.etools.tui.models.ITuiElement;

import org.eclipse.emf.common.notify.AdapterFactory;

/**
 * Base of the TUI model elements that a concrete designer builds over its own model objects. The
 * adapted object is the key under which viewers register the element's edit part.
 */
public abstract class AbstractTuiAdapter implements ITuiElement, Cloneable {

	private Object model;
	private Object parent;
	private AdapterFactory adapterFactory;

	/**
	 * @param model
	 *            the adapted model object
	 * @param parent
	 *            the containing element, or null
	 */
	protected AbstractTuiAdapter(Object model, Object parent) {
		this.model = model;
		this.parent = parent;
	}

	public Object getModel() {
		return model;
	}

	public Object getParent() {
		return parent;
	}

	public AdapterFactory getAdapterFactory() {
		return adapterFactory;
	}

	public void setAdapterFactory(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	/**
	 * Returns a copy of this element, as copied to the clipboard. This copy shares the adapted
	 * object; subclasses copy it too.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
