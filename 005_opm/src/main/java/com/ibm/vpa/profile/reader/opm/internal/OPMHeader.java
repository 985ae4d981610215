package com.ibm.vpa.profile.reader.opm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The header data of an OPM profile: the event setups (the counters), the event classes (which
 * cpu and setup a named count belongs to) and the number of cpus.
 */
public class OPMHeader {

    private List<OPMEventSetup> eventSetups = new ArrayList<OPMEventSetup>();

    private List<OPMEventClass> eventClasses = new ArrayList<OPMEventClass>();

    /** The number of cpus; a profile without separatedcpus has one */
    private int cpuNum = 1;

    /** The id of the SPU_CYCLES event setup, -1 when there is none */
    private int spuCyclesEventID = -1;

    private int[] profiledCPUs;

    public void addOPMEventSetup(OPMEventSetup eventSetup) {
        eventSetups.add(eventSetup);
    }

    public OPMEventSetup getEventSetup(int index) {
        return eventSetups.get(index);
    }

    public int getEventSetupCount() {
        return eventSetups.size();
    }

    public void addOPMEventClass(OPMEventClass eventClass) {
        eventClasses.add(eventClass);
    }

    public OPMEventClass getEventClass(int index) {
        return eventClasses.get(index);
    }

    public int getEventClassCount() {
        return eventClasses.size();
    }

    /**
     * @return the index of the class with this name, or -1 if there is none
     */
    public int getEventClassIndexByName(String className) {
        for (int i = 0; i < eventClasses.size(); i++) {
            if (eventClasses.get(i).getName().equals(className)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the counter slot of a class: the index of the event setup whose id is the class's
     * event, or -1 if the class or its setup is unknown
     */
    public int getEventClassID(String className) {
        int index = getEventClassIndexByName(className);
        if (index >= 0) {
            int event = eventClasses.get(index).getEvent();
            for (int i = 0; i < eventSetups.size(); i++) {
                if (eventSetups.get(i).getId() == event) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int getCpuNum() {
        return cpuNum;
    }

    public void setCpuNum(int cpuNum) {
        this.cpuNum = cpuNum;
    }

    public int getSpuCyclesEventID() {
        return spuCyclesEventID;
    }

    public void setSpuCyclesEventID(int spuCyclesEventID) {
        this.spuCyclesEventID = spuCyclesEventID;
    }

    public void setProfiledCPUs(int[] profiledCPUs) {
        this.profiledCPUs = profiledCPUs;
    }
}
