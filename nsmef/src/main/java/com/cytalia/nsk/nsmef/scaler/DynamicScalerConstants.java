package com.cytalia.nsk.nsmef.scaler;

/*
 *Constants and strings used and referred across the DynamicScaler.
 *key in the json configuration to identify NSMEF key
 *key version string to identify the NSMEF version
 *key to identify the Rule Engine Set and configureations
 *key to identify the Data Collector Set and configureations
 * *Updating NSMEF Version here, currently value is NSMEF-1.0.0 , update this value if need to change the version.
 */
public class DynamicScalerConstants {


	/**
	 * The full string is compared exactly, ignoring case, before any numeric check.
	 */
	public static final String NSMEFVersion="NSMEF-1.0.0";
	/**
	 * Prefix and number together form the version, for example "NSMEF" + "-" + "1.0.0".
	 */
	public static final String NSMEFVersionString = "NSMEF";
	/**
	 * Supplied versions are compared part by part against this number when they do not match
	 * NSMEFVersion.
	 */
	public static final String NSMEFSchemaVersion = "1.0.0";
	//Analytics module to initialize
	public static final String RULE_ENGINE_SET_JSON_KEY = "RuleEngines";
	// Data Collector set
	public static final String DATA_COLLECTORSET_JSON_KEY = "DataCollectors";
	//NSMEF - nod to identify the json file
	public static final String NSMEF_JSON_KEY 		="NSMEF";
	//valid key to identify scaler version - for maintaining the compatibility
	public static final String NSMEF_VERSION_JSON_KEY 	= "Version";
	//log4j property key
	public static final String NSMEF_LOG_JSON_KEY 	= "NSMEFLogProperties";
	//if this key is set as "failFast": true , the engine will exit if it is unable to load any engine. defafult value is false.
	public static final String NSMEF_FAILFAST_JSON_KEY 	= "failFast";

}
