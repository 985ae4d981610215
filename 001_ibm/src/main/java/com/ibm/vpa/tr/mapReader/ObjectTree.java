package com.ibm.vpa.tr.mapReader;

/**
 * Tree of the objects a map has invalidated (see ITraceSystemMap.lastInvalidatedObjects).
 */
public class ObjectTree {
}
