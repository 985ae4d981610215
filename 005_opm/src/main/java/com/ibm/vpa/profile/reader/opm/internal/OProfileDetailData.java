package com.ibm.vpa.profile.reader.opm.internal;

import com.ibm.vpa.common.util.UnsignedLong;

/**
 * One &lt;detaildata&gt; of a symbol: an offset in the symbol, its source line and its counts.
 * Timer counts are plain ticks; event counts go to the slot of their event setup.
 */
public class OProfileDetailData {

    private int id;

    private UnsignedLong vmaOffset;

    private int lineNumber;

    private float ticks = 0.0f;

    private float[] countTicks;

    private int cpuId = 0;

    /**
     * @param vmaOffset the offset in the symbol, null when the entry has none
     * @param eventSetupCount the number of counters, which sizes the count ticks
     */
    public OProfileDetailData(int id, UnsignedLong vmaOffset, int line, int eventSetupCount) {
        this.id = id;
        this.vmaOffset = vmaOffset;
        this.lineNumber = line;
        this.countTicks = new float[eventSetupCount];
    }

    public UnsignedLong getVmaOffset() {
        return vmaOffset;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public float getTicks() {
        return ticks;
    }

    public void setTicks(float ticks) {
        this.ticks = ticks;
    }

    public float[] getCountTicks() {
        return countTicks;
    }

    public void setCountTicks(float[] countTicks) {
        this.countTicks = countTicks;
    }

    public void setCpuId(int cpuId) {
        this.cpuId = cpuId;
    }
}
