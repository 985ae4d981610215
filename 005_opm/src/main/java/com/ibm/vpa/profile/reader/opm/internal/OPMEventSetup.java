package com.ibm.vpa.profile.reader.opm.internal;

/**
 * One &lt;eventsetup&gt; (or the timer setup) of the profile header. Each setup is one native
 * counter of the profile, in the order of the setups.
 */
public class OPMEventSetup {

    private String eventname;

    private int id;

    private String unitmask;

    private int setupcount;

    public OPMEventSetup(String eventname, int id, String unitmask, int setupcount) {
        this.eventname = eventname;
        this.id = id;
        this.unitmask = unitmask;
        this.setupcount = setupcount;
    }

    public String getEventname() {
        return eventname;
    }

    public int getId() {
        return id;
    }

    public String getUnitmask() {
        return unitmask;
    }

    public int getSetupcount() {
        return setupcount;
    }
}
