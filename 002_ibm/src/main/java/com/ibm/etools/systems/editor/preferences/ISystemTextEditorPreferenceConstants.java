package com.ibm.etools.systems.editor.preferences;

/**
 * Keys of the preferences of the system text editor.
 */
public interface ISystemTextEditorPreferenceConstants
{
	/** First sequence number that resequence gives. */
	public static final String PREF_RESEQUENCE_START = "com.ibm.etools.systems.editor.reseq.start"; //$NON-NLS-1$
	/** Step between the sequence numbers that resequence gives. */
	public static final String PREF_RESEQUENCE_INCREMENT = "com.ibm.etools.systems.editor.reseq.incr"; //$NON-NLS-1$
	/** Whether saving resequences first. */
	public static final String PREF_RESEQUENCE_ON_SAVE = "com.ibm.etools.systems.editor.reseq.save"; //$NON-NLS-1$
	/** Whether dirty editors are backed up from time to time. */
	public static final String PREF_AUTOSAVE = "com.ibm.etools.systems.editor.autosave"; //$NON-NLS-1$
}
