package com.ibm.etools.iseries.dds.dom.synch;

import com.ibm.etools.iseries.dds.dom.DdsLine;

/**
 * Keeps an element that occupies _length columns from _firstChar on a single line.
 */
public class WithinLineMaintainer extends AbstractSourceMaintainer {
    
    static final public String copyright = " \u00a9 Copyright IBM Corp 2006. All rights reserved."; //$NON-NLS-1$

    /**
     * Where within the line the source is located, plus the length of the source.
     */
    private int _firstChar;
    private int _length;

    /**
     * @param modelElement
     * @param firstChar
     * @param length
     */
    public WithinLineMaintainer(IDdsElementWithSource modelElement, int firstChar, int length) {
        super(modelElement);
        _firstChar = firstChar;
        _length = length;
        assert modelElement instanceof ILineResident;
    }

    /**
     * This method is called to generate this element to its source.
     */
    public void generateSource() {
        // The element is placed on its parent's first line before generation.
        setDefiningLine(getParentSourceMaintainer().getFirstLine());
        super.generateSource();
    }

    DdsLine getLine() {
        return ((ILineResident)getModelElement()).getLine();
    }

    public DdsLine getDefiningLine() {
        return getLine();
    }

    void setLine(DdsLine line) {
        ((ILineResident)getModelElement()).setLine(line);
    }

    /**
     * I normally report on the line I am connected to, but if I do not have a line
     * give the behavior of the line my parent is on.
     */
    public DdsLine getCurrentLine() {
        DdsLine line = getLine();
        // With no line of its own, it reports the inherited current line.
        if (line==null) {
            line = super.getCurrentLine();
        }
        return line;
    }

    public DdsLine getFirstLine() {
        return getLine();
    }
    public DdsLine getLastLine() {
        return getLine();
    }

    /**
     * @see com.ibm.etools.iseries.dds.dom.synch.AbstractSourceMaintainer#setDefiningLine(com.ibm.etools.iseries.dds.dom.DdsLine)
     */
    public void setDefiningLine(DdsLine definingLine) {
        setLine(definingLine);
        super.setDefiningLine(definingLine);
    }
    /**
     * @see com.ibm.etools.iseries.dds.dom.synch.AbstractSourceMaintainer#setCurrentLine(com.ibm.etools.iseries.dds.dom.DdsLine)
     */
    public void setCurrentLine(DdsLine currentLine) {
        setLine(currentLine);
        super.setCurrentLine(currentLine);
    }
    /**
     * @see com.ibm.etools.iseries.dds.dom.synch.AbstractSourceMaintainer#addLineAfter(com.ibm.etools.iseries.dds.dom.DdsLine)
     */
    public DdsLine addLineAfter(DdsLine afterMe) {
        // Ignores afterMe and does not notify the parent, unlike addLineAtEnd.
        setLine(createNewLine());
        return getLine();
    }
    /**
     * @see com.ibm.etools.iseries.dds.dom.synch.AbstractSourceMaintainer#addLineAtEnd()
     */
    public DdsLine addLineAtEnd() {
        DdsLine newLine = createNewLine();
        setLine(newLine);
        getParentSourceMaintainer().adjustForInsertedLines(newLine, newLine);
        return newLine;
    }

    /**
     * Adjust ourself for inserted lines
     * @see com.ibm.etools.iseries.dds.dom.synch.AbstractSourceMaintainer#adjustForInsertedLines(com.ibm.etools.iseries.dds.dom.DdsLine, com.ibm.etools.iseries.dds.dom.DdsLine)
     */
    public void adjustForInsertedLines(DdsLine firstLine, DdsLine lastLine) {
        // Only a single inserted line is supported. The element moves onto it before the inherited
        // adjustment.
        assert firstLine==lastLine;
        setLine(firstLine);
        super.adjustForInsertedLines(firstLine, lastLine);
    }

    /**
     * @see com.ibm.etools.iseries.dds.dom.synch.ISourceMaintainer#removeSource()
     */
    public void removeSource() {
        // Blanks the element's columns and does nothing without a line. _length must not exceed
        // the length of the blank literal, or substring throws.
        if (getLine()!=null) {
            getLine().replace("                                                                                 ".substring(0,_length), _firstChar);
        }
    }

    /**
     * @see com.ibm.etools.iseries.dds.dom.synch.ISourceMaintainer#removeFromSourceMaintainer(com.ibm.etools.iseries.dds.dom.synch.ISourceMaintainer)
     */
    public void removeFromSourceMaintainer(ISourceMaintainer sourceMaintainer) {
        // Do nothing
    }
}
