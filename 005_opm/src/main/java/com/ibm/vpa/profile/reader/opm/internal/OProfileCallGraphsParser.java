package com.ibm.vpa.profile.reader.opm.internal;

import com.ibm.vpa.profile.core.model.IResolvedCall;
import com.ibm.vpa.profile.core.model.ISymbolData;
import com.ibm.vpa.profile.core.model.ModelFactory;
import com.ibm.vpa.profile.core.model.ProfileModel;
import com.ibm.vpa.profile.core.readers.ICallGraphParser;
import com.ibm.vpa.profile.core.readers.ProfileReadException;
import com.ibm.vpa.profile.core.util.XMLUtils;
import com.ibm.vpa.profile.reader.opm.OPMProfileReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the call graph of a symbol (opreport --callgraph): each &lt;symbol idref&gt; in its
 * &lt;callees&gt; is a call from the symbol, counted by the sum of its counts. The &lt;callers&gt;
 * are left out, because they are the callees of other symbols: reading both would count each
 * call twice once the calls are merged.
 */
public class OProfileCallGraphsParser implements ICallGraphParser {

    private OPMProfileReader reader;

    private ProfileModel profileModel;

    public OProfileCallGraphsParser(OPMProfileReader reader, ProfileModel profileModel) {
        this.reader = reader;
        this.profileModel = profileModel;
    }

    /**
     * Reads every callers/callees range recorded for the symbol, one for each place where it
     * occurs in the profile; the given range is the last of them.
     */
    public List<IResolvedCall> parseCallGraphs(ISymbolData symbolData, long offset, int length)
        throws ProfileReadException {
        List<IResolvedCall> ret = new ArrayList<IResolvedCall>();
        for (long[] position : reader.getInternalSymbolData(symbolData.getId()).getCallGraphPositionInfo()) {
            String raw = reader.readRawContent(position[0], (int) position[1]);
            int start = raw.indexOf("<callees>"); //$NON-NLS-1$
            int end = raw.indexOf("</callees>"); //$NON-NLS-1$
            if (start < 0 || end < 0) {
                continue;
            }
            String callees = raw.substring(start, end);
            int symbol = callees.indexOf("<symbol"); //$NON-NLS-1$
            while (symbol >= 0) {
                int sid = Integer.parseInt(XMLUtils.getAttribute(callees, symbol, "idref=\"", "symbol")); //$NON-NLS-1$ //$NON-NLS-2$
                int symbolEnd = callees.indexOf("</symbol", symbol); //$NON-NLS-1$
                float count = 0;
                int countPos = callees.indexOf("<count", symbol); //$NON-NLS-1$
                while (countPos >= 0 && countPos < symbolEnd) {
                    int value = callees.indexOf('>', countPos) + 1;
                    count += Float.parseFloat(callees.substring(value, callees.indexOf('<', value)).trim());
                    countPos = callees.indexOf("<count", value); //$NON-NLS-1$
                }
                ret.add(ModelFactory.createResolvedCall(symbolData, profileModel.getSymbolData(sid), null,
                    (int) count));
                symbol = callees.indexOf("<symbol", symbolEnd); //$NON-NLS-1$
            }
        }
        return ret;
    }
}
