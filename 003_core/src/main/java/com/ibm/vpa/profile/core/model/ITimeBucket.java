package com.ibm.vpa.profile.core.model;

/**
 * This interface models a ticks object (flat profile) associated to a time position.
 */
public interface ITimeBucket {
    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Labs, ****-***, " +

    "(C) Copyright Northwind Labs 2005-2009 - All Rights reserved. US Government Users Restricted Rights - " +

    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

    /**
     * Time position of this bucket; getTicksObject gives the flat-profile ticks counted at that
     * position.
     */
    public int getPos();

    public ITicks getTicksObject();
}
