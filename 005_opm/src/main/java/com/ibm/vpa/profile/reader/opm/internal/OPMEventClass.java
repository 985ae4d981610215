package com.ibm.vpa.profile.reader.opm.internal;

/**
 * One &lt;class&gt; of the profile header: a named pair of a cpu and an event setup id. Counts name
 * their class, which tells the core and the counter they belong to.
 */
public class OPMEventClass {

    private String name;

    private int cpu;

    private int event;

    private int mask;

    public OPMEventClass(String name, int cpu, int event, int mask) {
        this.name = name;
        this.cpu = cpu;
        this.event = event;
        this.mask = mask;
    }

    public String getName() {
        return name;
    }

    public int getCpu() {
        return cpu;
    }

    /**
     * @return the id of the event setup that this class counts
     */
    public int getEvent() {
        return event;
    }
}
