package com.ibm.etools.multicore.plie;

import com.ibm.etools.multicore.plie.interfaces.IQueryObject;

/**
 * This is the abstract base class for objects examined by the inference engine.
 */
abstract public class QueryObject implements IQueryObject,Comparable<QueryObject>  {
}
