package com.ibm.etools.systems.editor;

/**
 * A parser of the system text editor that knows its language and keeps error marks on elements.
 */
public interface ISystemTextEditorParser
{
	/**
	 * @return the language of the parser
	 */
	public String getLanguage();

	/** Removes the error marks of the elements from first to last. */
	public void removeErrors(int first, int last);

	/** Tells the parser that the view is being refreshed. */
	public void doRefresh();
}
