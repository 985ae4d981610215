package com.ibm.vpa.profile.reader.opm.internal;

import com.ibm.vpa.profile.core.readers.IBinaryBytesParser;
import com.ibm.vpa.profile.core.readers.ProfileReadException;
import com.ibm.vpa.profile.reader.opm.OPMProfileReader;

/**
 * Parses the hex text of a &lt;bytes&gt; entry of the bytes table into the symbol's code.
 */
public class BinaryBytesParser implements IBinaryBytesParser {

    private OPMProfileReader reader;

    public BinaryBytesParser(OPMProfileReader reader) {
        this.reader = reader;
    }

    /**
     * @param offset where the hex text starts (just past the &lt;bytes id&gt; tag)
     * @param length the length of the hex text
     * @return the bytes, two hex digits each; empty when the symbol has no bytes
     */
    public byte[] parseBinaryBytes(long offset, int length) throws ProfileReadException {
        if (offset < 0 || length <= 0) {
            return new byte[0];
        }
        String hex = reader.readRawContent(offset, length).replaceAll("\\s", ""); //$NON-NLS-1$ //$NON-NLS-2$
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
