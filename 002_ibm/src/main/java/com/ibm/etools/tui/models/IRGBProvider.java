package com.ibm.etools.tui.models;

import org.eclipse.swt.graphics.RGB;

/**
 * Something that stands for a colour.
 */
public interface IRGBProvider {

	RGB getRGB();
}
