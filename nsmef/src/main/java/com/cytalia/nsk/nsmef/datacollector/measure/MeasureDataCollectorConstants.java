/*
 * Defines the shared numeric codes for entities, collector states, measurement states and log
 * levels, plus collection and refresh interval bounds in milliseconds. It also records which
 * entities a configuration enabled. A configuration string becomes a MeasureEntityType through
 * getMeasureEntityCode. setMeasureEntityCodeValue then flags that type in the static entitiesSet
 * array, indexed by the short entity codes, and getMeasureEntityCodeValue returns that same shared
 * array. MeasureEntityJSON enumerates key names grouped by section.
 */
package com.cytalia.nsk.nsmef.datacollector.measure;

import java.util.concurrent.TimeUnit;

public class MeasureDataCollectorConstants {

	/**
	 * These codes index entitiesSet and are passed to readMeasurement as the metric ID, so each
	 * must stay below MAX_ENTITIES. Each code equals its MeasureEntityType ordinal plus one; for
	 * example, TMF has ordinal 13 and code 14.
	 */
	public static final short CPU_ENTITY = 1;
	public static final short PROCESS_ENTITY = 2;
	public static final short PROCESSH_ENTITY = 3;
	public static final short TMF_ENTITY = 14;
	
	public static final short MEASURE_DATA_COLLECTOR_UNKNOWN = 0;
	public static final short MEASURE_DATA_COLLECTOR_INIT = 1;
	public static final short MEASURE_DATA_COLLECTOR_STARTED = 2;
	public static final short MEASURE_DATA_COLLECTOR_STOPPED = 3;
	public static final short MEASURE_DATA_COLLECTOR_RESTARTED = 4;
	public static final short MEASURE_SYBSYSTEM_DOWN = 5;
	
	public static final short MEASURE_STOPPED = 0;
	public static final short MEASURE_STARTING = 1;
	public static final short MEASURE_STARTED = 2;
	public static final short MEASURE_SUBSYS_STARTED = 3;
	public static final short MEASURE_SUBSYS_STOPPED = 4;
	
	/**
	 * Levels rise in severity from 0 to 4.
	 */
	public static final int DEBUG = 0;
	public static final int INFO = 1;
	public static final int WARNING = 2;
	public static final int ERROR = 3;
	public static final int CRITICAL = 4;
	
    /**
     * Sets the size of both entitiesSet and MeasureInput's EntitySet, so only entity codes 0 to 23
     * can be flagged.
     */
    public static final int MAX_ENTITIES = 24;
    public static final int REFRESH_COUNT_DEFAULT = 3; 
    /**
     * One static array for the whole JVM. setMeasureEntityCodeValue only ever sets entries to true;
     * MeasureDataCollector.init replaces the array before each configuration is parsed.
     */
    public static boolean[] entitiesSet = new boolean[MAX_ENTITIES];
    
    /**
     * Names must match exactly, including case, for getMeasureEntityCode to resolve them.
     */
    enum MeasureEntityType {
        CPU,
        PROCESS,
        PROCESSH,
        USERDEF,
        FILOP,
        DFILOP,
        DISC,
        IODEV,
        LINE,
        NETLINE,
        REMSYS,
        CLUSTER,
        TERM,
        TMF,
        SQLPROC,
        SQLSTMT,
        OPDISK,
        CTRL,
        SVNET,
        ENDPOINT,
        DISKFILE,
        OSSCPU,
        OSSNS,
        FABRIC,
        RESERVED1,
        RESERVED2,
        MAX,
        MAXPLUS1
    };
    
    /**
     * In milliseconds, the default is 60,000, the minimum is 1,000 and the maximum is 9999 h =
     * 35,996,400,000, which exceeds the int range and needs long.
     */
    public static final long DEFAULT_COLLECTION_INTERVAL = TimeUnit.MINUTES.toMillis(1);
    public static final long MAX_COLLECTION_INTERVAL = TimeUnit.HOURS.toMillis(9999);
    public static final long MIN_COLLECTION_INTERVAL = TimeUnit.SECONDS.toMillis(1);
    
    /**
     * The default refresh interval is 180,000 ms.
     */
    public static final long DEFAULT_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(3);
    public static final long MAX_REFRESH_INTERVAL = TimeUnit.HOURS.toMillis(9999);
    public static final long MIN_REFRESH_INTERVAL = TimeUnit.SECONDS.toMillis(1);

    /**
     * Enum valueOf is case-sensitive: "CPU" resolves, while "cpu" throws IllegalArgumentException
     * and null throws NullPointerException.
     */
    public static MeasureEntityType getMeasureEntityCode(String entityString) {
        MeasureEntityType mtype = MeasureEntityType.valueOf(entityString);
        return mtype;
    }

    //Only This Entities are Supported Now
    public static void setMeasureEntityCodeValue(MeasureEntityType entityString) {
    	// Only CPU, PROCESS, PROCESSH and TMF set a flag; every other type leaves the array
    	// unchanged. A null argument makes the switch throw NullPointerException.
    	switch (entityString) {
	    	case CPU : 
	    		entitiesSet[ MeasureDataCollectorConstants.CPU_ENTITY ] = true;
	    		break;
	    	case PROCESS : 
	    		entitiesSet[ MeasureDataCollectorConstants.PROCESS_ENTITY ] = true;
	    		break;
	    	case PROCESSH : 
	    		entitiesSet[ MeasureDataCollectorConstants.PROCESSH_ENTITY ] = true;
	    		break;
	    	case TMF : 
	    		entitiesSet[ MeasureDataCollectorConstants.TMF_ENTITY ] = true;
	    		break;
			default :
				break;
    	}
    }

    /**
     * Returns the live static array, so any write by the caller changes the shared flags.
     */
    public static boolean[] getMeasureEntityCodeValue() {
        return entitiesSet;
    }

    enum MeasureEntityJSON {
    	//General Section
    	version,
    	dataFileLocation,
    	CPU,
    	CPUNumber,
    	intervalUnit,
        collectionInterval,
    	refreshInterval,
    	
    	//Process Section
    	PROCESS,
    	processName,
    	guardianProgramFile,
    	OSSProgramFile,
        TSMPServerClass,
        pathmonName, 
        serverClassName,
        
        //TMF Section
        TMF,
        failFast,
        entryPoint
	}
}
