/*
 * Shared codes and limits for CIPMAN collection: ZCOM command and object codes sent to the native
 * side, native log levels, configuration key names and interval bounds in milliseconds.
 */
package com.cytalia.nsk.nsmef.datacollector.spi.cipman;

import java.util.concurrent.TimeUnit;

public class CIPMANDataCollectorConstants {

	public static final short ZCOM_CMD_GETVERSION = 0;
	/*------------------------------------- aggregation commands --------------------------------------*/
	public static final short ZCOM_CMD_AGGREGATE = 1;
	public static final short ZCOM_CMD_FORWARD = 2;
	/*---------------------------------- cipman status / control commands -----------------------------*/
	public static final short ZCOM_CMD_INFO = 3;
	public static final short ZCOM_CMD_LISTDEV = 4;
	public static final short ZCOM_CMD_LISTOBJECTS = 5;
	public static final short ZCOM_CMD_LISTOPENS = 6;
	/*------------------------------------------------- statistics ---------------------------------*/
	public static final short ZCOM_CMD_STATISTICS = 7;
	public static final short ZCOM_CMD_STATUS = 8;
	public static final short ZCOM_CMD_TELL = 9;
	/**
	 * -1 means no command: scheduling returns early on it, and stopDataCollectorTask skips it.
	 */
	public static final short ZCOM_CMD_NULL = -1;
	public static final short ZCOM_CMD_PROBE = 10;
	public static final short ZCOM_CMD_ENQUIRE = 11;
	public static final short ZCOM_CMD_TRACE_ENQ = 12;
	public static final short ZCOM_OBJ_NULL = 0;
	public static final short ZCOM_OBJ_APPL = 1;
	public static final short ZCOM_OBJ_BUS = 2;
	public static final short ZCOM_OBJ_MON = 51;
	public static final short ZCOM_OBJ_CLIM = 118;
	public static final short ZCOM_OBJ_PROVIDER = 119;
	/**
	 * Passed as plain ints to the native library through JNISetLogLevel and getSPIData.
	 */
	public static final int DEBUG = 0;
	public static final int INFO = 1;
	public static final int WARNING = 2;
	public static final int ERROR = 3;
	public static final int CRITICAL = 4;
	/**
	 * Used as the pass count of the loop in stopDataCollectorTask.
	 */
	public static final int MAX_CIPMAN_COMMANDS = 24;
	
	enum CIPMANCommand {
		INFO,
		LISTOPENS,
		STATS,
		STATUS,
		VERSION,
		UNDEFINED
	}

	enum CIPMANSubCommand {
		PROVIDER,
		MON,
		CLIM,
		UNDEFINED
	}

	/**
	 * Constant names must match configuration keys exactly, including case, because parseInput
	 * looks keys up with valueOf.
	 */
	enum CIPMANJSON {
		LISTOPENS,
		version,
		FilteringCriteria,
		SubCommand,
		SubCommandObject,
		PortNumber,
		IPAddress,
		intervalUnit,
		collectionInterval,
		failFast,
		entryPoint
	}

	/**
	 * In milliseconds the collection values are 60000 default, 35,996,400,000 maximum and 1000
	 * minimum; the refresh values are 180000, 35,996,400,000 and 1000.
	 */
	public static final long DEFAULT_COLLECTION_INTERVAL = TimeUnit.MINUTES.toMillis(1);
	public static final long MAX_COLLECTION_INTERVAL = TimeUnit.HOURS.toMillis(9999);
	public static final long MIN_COLLECTION_INTERVAL = TimeUnit.SECONDS.toMillis(1);
	public static final long DEFAULT_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(3);
	public static final long MAX_REFRESH_INTERVAL = TimeUnit.HOURS.toMillis(9999);
	public static final long MIN_REFRESH_INTERVAL = TimeUnit.SECONDS.toMillis(1);


	public static CIPMANCommand getCIPMANCommand (String commandString) {
		// Throws IllegalArgumentException for a name that is not a constant and
		// NullPointerException for null.
		return CIPMANCommand.valueOf(commandString);
		}

	public static CIPMANCommand getCIPMANCommand (int command) {
		// Only INFO, LISTOPENS, STATISTICS and STATUS map to a constant; any other code, including
		// ZCOM_CMD_NULL, gives UNDEFINED, so the task's error log still works for an unexpected
		// code.
		switch (command) {
			case ZCOM_CMD_INFO :
				return CIPMANCommand.INFO;
			case ZCOM_CMD_LISTOPENS :
				return CIPMANCommand.LISTOPENS;
			case ZCOM_CMD_STATISTICS :
				return CIPMANCommand.STATS;
			case ZCOM_CMD_STATUS :
				return CIPMANCommand.STATUS;
			default :
				return CIPMANCommand.UNDEFINED;
			}
		}
}
