package com.ibm.vpa.profile.reader.opm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * What the reader learns about one &lt;symboldata&gt; while it scans the file: its name, source
 * file and address, its owning module, and where in the file its bytes, detail data and call
 * graph are. Offsets are -1 and lengths 0 until the matching part is found.
 */
public class OPMSymbolData {

    private String name;

    private int sid;

    private String sourceFileName;

    private long startingAddress;

    private long codeLength;

    private float[] countTicks;

    private String owningModule = null;

    private int jitProcID = 0;

    private int binOffset = -1;

    private int binLength = 0;

    private int otOffset = -1;

    private int otLength = 0;

    private int lineNumberOffset = -1;

    private int lineNumberLength = 0;

    private long csOffset = -1L;

    private int csLength = 0;

    /** Every callers/callees range of this symbol, one for each place where it occurs */
    private List<long[]> callGraphPositions = new ArrayList<long[]>();

    /**
     * @param line the first source line of the symbol (not kept)
     * @param eventSetupCount the number of counters, which sizes the count ticks
     */
    public OPMSymbolData(String name, int sid, String file, int line, long startingAddress,
        long codeLength, int eventSetupCount) {
        this.name = name;
        this.sid = sid;
        this.sourceFileName = file;
        this.startingAddress = startingAddress;
        this.codeLength = codeLength;
        this.countTicks = new float[eventSetupCount];
    }

    public String getName() {
        return name;
    }

    public int getSid() {
        return sid;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public long getStartingAddress() {
        return startingAddress;
    }

    public long getCodelength() {
        return codeLength;
    }

    public float[] getCountTicks() {
        return countTicks;
    }

    public String getOwningModule() {
        return owningModule;
    }

    public void setOwningModule(String owningModule) {
        this.owningModule = owningModule;
    }

    public int getJitProcID() {
        return jitProcID;
    }

    public void setJitProcID(int jitProcID) {
        this.jitProcID = jitProcID;
    }

    public int getBinOffset() {
        return binOffset;
    }

    public void setBinOffset(int binOffset) {
        this.binOffset = binOffset;
    }

    public int getBinLength() {
        return binLength;
    }

    public void setBinLength(int binLength) {
        this.binLength = binLength;
    }

    public int getOtOffset() {
        return otOffset;
    }

    public void setOtOffset(int otOffset) {
        this.otOffset = otOffset;
    }

    public int getOtLength() {
        return otLength;
    }

    public void setOtLength(int otLength) {
        this.otLength = otLength;
    }

    public int getLineNumberOffset() {
        return lineNumberOffset;
    }

    public void setLineNumberOffset(int lineNumberOffset) {
        this.lineNumberOffset = lineNumberOffset;
    }

    public int getLineNumberLength() {
        return lineNumberLength;
    }

    public void setLineNumberLength(int lineNumberLength) {
        this.lineNumberLength = lineNumberLength;
    }

    public long getCsOffset() {
        return csOffset;
    }

    public void setCsOffset(long csOffset) {
        this.csOffset = csOffset;
    }

    public int getCsLength() {
        return csLength;
    }

    public void setCsLength(int csLength) {
        this.csLength = csLength;
    }

    /**
     * Records one more callers/callees range; the last one is also kept as CsOffset/CsLength.
     */
    public void addCallGraphPostionInfo(long offset, int length) {
        callGraphPositions.add(new long[] { offset, length });
    }

    /**
     * @return the recorded callers/callees ranges, each as { offset, length }
     */
    public List<long[]> getCallGraphPositionInfo() {
        return callGraphPositions;
    }
}
