package com.ibm.etools.iseries.dds.parser.tokens;

import com.ibm.etools.iseries.parse.Terminal;

import java.util.Vector;

/**
 * Class: Word
 *
 * Description: Parses a non-glyph, non-numeric token.
 *
 **/
public class Word extends Terminal {

    public Word() {
        super();
    }

    /**
     * @see Terminal#qualifies(Object)
     */
    public boolean qualifies(Object ob) {
        // Only a DdsToken can match; any other object, null included, is rejected without a cast.
        return (ob instanceof DdsToken)
                ? (((DdsToken)ob).isWord())
                : (false);
    }

    /**
     * @see Terminal#unvisitedString(Vector)
     */
    public String unvisitedString(Vector<Object> v) {
        return "Word";
    }

}
