package com.cytalia.nsk.nsmef.scaler;

import com.cytalia.nsk.nsmef.datacollector.DataCollector;
import com.cytalia.nsk.nsmef.datacollector.DataCollectorException;
import com.cytalia.nsk.nsmef.ruleengine.RuleEngine;
import com.cytalia.nsk.nsmef.ruleengine.RuleEngineException;
import com.cytalia.nsk.nsmef.scaler.util.JsonUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.ServiceLoader;

import org.apache.log4j.MDC;
import org.apache.log4j.PropertyConfigurator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DynamicScaler is the entry point to start analytics module used in Self managing applications. 
 * DynamicScaler exposes interface NSMEF (Non Stop Managability and Evolution Framework) to make applications intelligent's. 
 * 
 * Application developer should provide the DynamicScaler JSON Configuration file, as an input to DynamicScaler, to start DynamicScaler.
 * JSON schema validation of provided configuration file is done as part of JsonUtil.
 * 
 * 1. DynamicScaler will validate the version, for maintaining the backward compatibility
 * 
 * 2. Load Rule Engine to make applications intelligent
 * 
 * 	By loading RuleEngine, NSMEF knows what analytics module/engine to be used. configured/specified rule engine will be initialized and started.
 * 	This is the first module to be loaded in NSMEF stack
 *
 * 3. Provide access to Data Collector to send the inputs to the Rule Engine. 
 * 	to send the data to analytics engine for analysis. 
 * 	
 * 4. Support to perform action on the recommendations given by the analytics modules
 * 
 * 5. Developer should perform calls at startup time. 
 * 
 */

/**
 *  sample json schema
	{
		"$schema": "http://json-schema.org/draft-04/schema#",
		"title": "DynamicScaler Configurations",
		"description" :"sample-nsmef-config-schema.json",
		"type": "object",
		"required": [ 
			"NSMEF",
			"Version"
	
		],
		"additionalProperties" : false,
		"properties": {
			"NSMEF" : {
			  "type": "object",
	
			  "description": "NSMEF definition",
			  "required": [ 
					"NSMEFLogProperties"
				],
				"additionalProperties" : false,			  "properties":{
				 	"NSMEFLogProperties":{
				 		"type":"string"
				 	}
			   }
			},
			"Version" :{
				"type":"string",
				 "description":"This is used to check the compatibility",
				 "pattern":"NSMEF-[0-9]+.[0-9]+.[0-9]+"
			 },
	    	"DataCollectors": {
	    		"type":"object",
	     			"additionalProperties" : {
	    				"type":"object"
	    			}
	    		},
				
			"RuleEngines": {
				"type":"object",
		     	"additionalProperties" : {
				   "type":"object"
				}
			}
		}
	}
 */




public class DynamicScalerMain {

	private static String logpath = null;
	private static List<RuleEngine> configuredRuleEngine = new ArrayList<RuleEngine>();
	private static List<DataCollector> configuredDataCollector = new ArrayList<DataCollector>();
	private static final Logger logger = LoggerFactory.getLogger(DynamicScalerMain.class);
	/**
	 * Exactly four arguments are required. Any other count prints the usage text and exits with
	 * status 0.
	 */
	private final static short MAX_ARGS = 4;
	/**
	 * 10000 ms, so the idle main thread wakes every ten seconds.
	 */
	private static final int MAIN_THREAD_WAIT = 10000;

	/**
	 * DynamicScaler should be started by passing the json schema(refer to sample-nsmef-config-schema.json) and config input file(refer to sample-input.json) as a command line argument.
	 * <P>
	 * <code>
	 * java -cp dynamicScaler.jar DynamicScalerMain.java &lt;JSON-Schema&gt; &lt;JSON-File&gt; &lt;Console-LogFile&gt; &lt;Error-LogFile&gt;
	 * </code>
	 * @param args - Input files - (In the command line argument pass JSON schema, JSON configuration file, console-log file, error-log file.
	 * For example "DynamicScalerMain ../../sample-nsmef-config-schema.json ../../sample-nsmef-config-input.json ../../logs/consoleLog4j.properties ../../logs/errorLog4j.properties"
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args) {

		HashMap<String, Object> ruleEngineConfig=null;
		HashMap<String, Object> collectorConfig=null;
		String nsmefVersion=null;
		HashMap<String, Object> nsmefConfig = null;

		if ( args.length != MAX_ARGS ) {
			System.out.println("Usage : DynamicScalerMain <JSON-Schema> <JSON-File> <console-log> <error-log>" +
					"\nExample: DynamicScalerMain InputSchema.json Input.json ConsoleLogFile ErrorLogFile");
			System.exit(0);
		}

		String jsonSchemaFile = args[0];    //JSON schema file
		String configFile = args[1];		// JSON configuration file
		String outLog = args[2];            //System out log file
		String errorLog = args[3];          //Error log file

		if( null != configFile ){
			InputStream jsonInputStream = null;
			try {
				jsonInputStream = new FileInputStream(configFile);
			} catch (FileNotFoundException e) {
				System.out.println(configFile+" configuration file not found. Terminating DynamicScaler.");
				System.exit(0);
			}
			try {
				// The file is validated against the schema before the already opened stream is
				// parsed.
				boolean ret = JsonUtil.validateJSONConfigFile(jsonSchemaFile , configFile);
				if ( ret == true ) {
					Map<String, Object> jsonObjects = JsonUtil.getJSONMappedObject(jsonInputStream);
					if(jsonObjects == null){
						System.out.println("Error while converting JSON to MAP. Terminating DynamicScaler.");
						System.exit(0);
					}
					else{
						try {
							// These casts assume the parsed objects are HashMaps and Strings. A
							// ClassCastException is caught below and exits.
							nsmefConfig=(HashMap<String, Object>)jsonObjects.get(DynamicScalerConstants.NSMEF_JSON_KEY);
							nsmefVersion=(String)jsonObjects.get(DynamicScalerConstants.NSMEF_VERSION_JSON_KEY);
							ruleEngineConfig=(HashMap<String, Object>)jsonObjects.get(DynamicScalerConstants.RULE_ENGINE_SET_JSON_KEY);
							collectorConfig=(HashMap<String, Object>)jsonObjects.get(DynamicScalerConstants.DATA_COLLECTORSET_JSON_KEY);
						} catch (Exception e) {
							e.printStackTrace(System.out);
							System.out.println("Terminating DynamicScaler.");
							System.exit(0);
						}
					}
				}else{
					System.out.println("Error while converting JSON to MAP. Terminating DynamicScaler.");
					System.exit(0);
				}
			} catch (DynamicScalerException e) {
				System.out.println("Terminating DynamicScaler.");
				e.printStackTrace();
				System.exit(0);
			}

			if(!checkNSMEFVersion(nsmefVersion)){
				System.out.println("Terminating DynamicScaler.");
				System.exit(0);
			}

			// Log4j is configured before the MDC values are set and before any engine logs.
			if(!parseAndInitScaler(nsmefConfig)){
				System.exit(0);
			}
			
			String nodeName = System.getProperty("nsk.process.node");
			String processPin = System.getProperty("nsk.process.pin");
			String cpuNum = System.getProperty("nsk.process.cpu");
			String processName = System.getProperty("nsk.process.name");
			// A missing system property shows up as the text "null", for example "null.null" when
			// neither is set.
			String nodeProcessName = nodeName + "." + processName;
			String cpuPin = cpuNum + "," + processPin;
			MDC.put("PROCESS",nodeProcessName);
			MDC.put("CPUPIN",cpuPin);
			
			// Rule engines must be loaded first, because each data collector registers the
			// observers of the engines already configured.
			if(!parseAndLoadRuleEngines(ruleEngineConfig)){
				// Stops whatever engines were already started. The shutdown hook is not registered
				// yet, so cleanup runs once on this path.
				cleanupAndShutdown();
				logger.info("Terminating DynamicScaler.");
				System.exit(0);
			}

			if(!parseAndLoadDataCollectors(collectorConfig)){
				cleanupAndShutdown();
				logger.info("Terminating DynamicScaler.");
				System.exit(0);
			}

			logger.info("DynamicScaler started successfully."+
					" Number of rule engine(s): "+configuredRuleEngine.size()+
					". Number of data collector(s): "+configuredDataCollector.size());
			
			//Setting shutdown hook to stop collectors and engines when the JVM shuts down
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					cleanupAndShutdown();
				}
			});

			/*
			Main Thread going to idle
			at this point we have configurations loaded and rule engines are started.
			some other module may be dependent on dynamic scaler.
			lets make main thread to idle
			 */
			while (true) {
				try {
					Thread.currentThread().sleep(MAIN_THREAD_WAIT);
				} catch (InterruptedException e) {
					logger.error("Internal Exception Occurred "+e.getStackTrace().toString());
				}

			}

		}
	}


	/**
	 * NSMEFVersion-a.b.c
	 * @param nsmefVersion
	 * @return 
	 */
	private static boolean checkNSMEFVersion(String nsmefVersion){
		if(nsmefVersion.equalsIgnoreCase(DynamicScalerConstants.NSMEFVersion)){
			return true;
		}else{
			String delim = "-";
			// split drops trailing empty strings, so "NSMEF-" yields one part and is rejected
			// below. "NSMEF-1.0.0-x" yields three parts and is rejected in the loop.
			String[] parts = nsmefVersion.split(delim);
			String suppliedNsmef = null;
			String suppliedVersion = null;
			int index = 0;
			for (String version : parts) {
				if(index == 0 && version != null){
					suppliedNsmef = version;
				}
				else if(index == 1 &&version != null){
					suppliedVersion = version;
				}
				else if(index >1){
					System.out.println("JSON Schema - "+"DynamicScaler version Mismatch. Expected version format : NSMEF-1.0.0. Version Received from JSON : "+nsmefVersion+".");
					return false;
				}
				index++;
			}
			if((suppliedNsmef == null )|| (suppliedVersion == null)){
				System.out.println("JSON Schema - "+"DynamicScaler version Mismatch. Expected version format : NSMEF-1.0.0. Version Received from JSON : "+nsmefVersion+".");
				return false;
			}

			//compare version
			if(versionCompare(DynamicScalerConstants.NSMEFSchemaVersion, suppliedVersion)){
				return true;
			}
			else{
				System.out.println("JSON Schema - "+"DynamicScaler version Mismatch. Expected version format : NSMEF-1.0.0. Version Received from JSON : "+nsmefVersion+".");
				return false;
			}
		}
	}


	/**
	 * Returns false when versionA's major part is smaller, when either major part is not an
	 * integer, or when all shared later parts are equal but one string has more parts. Any
	 * difference in a later part returns true. Examples: ("1.0.0","2.0.0") is false,
	 * ("1.0.0","1.3.0") is true, ("1.0.0","1.0") is false.
	 */
	private static boolean versionCompare(String versionA,String versionB) {
		int partA = -1;
		int partB = -1;
		// Both scanners are closed on every path. Any exception yields false.
		try(Scanner scanA = new Scanner(versionA);Scanner scanB = new Scanner(versionB)){
			scanA.useDelimiter("\\.");
			scanB.useDelimiter("\\.");
			// compare two version strings piecewise
			if(scanA.hasNextInt() && scanB.hasNextInt()){
				//Major version
				partA = scanA.nextInt();
				partB = scanB.nextInt();
				if (partA < partB)
					return false;
			}
			else{
				return false;
			}
			while (scanA.hasNextInt() && scanB.hasNextInt())
			{
				partA = scanA.nextInt();
				partB = scanB.nextInt();
				if (partA < partB)
					return true;
				else if (partA > partB)
					return true;
			}
			if(scanA.hasNextInt() || scanB.hasNextInt()){
				return false;
			}
			return true;
		}
		catch (Exception e){
			System.out.println("Exception occurred while parsing version."+"Reason  : "+e.getMessage());
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Reads the json configuration and do the startup configurations for the dynamicScaler
	 */
	private static boolean parseAndInitScaler(Map<String, Object> nsmefConfig){
		try{
			Map<String, Object> nsmefMap = nsmefConfig;
			for(String key:nsmefMap.keySet()){
				if((key.equalsIgnoreCase(DynamicScalerConstants.NSMEF_LOG_JSON_KEY))){
					Object nsmefLogProps = nsmefMap.get(key);
					logpath =(String) nsmefLogProps;
					PropertyConfigurator.configure(logpath);
					break;
				}
			}
		}catch (Exception e) {
			System.out.println("Unable to Start DynamicScaler.");
			e.printStackTrace(System.out);
			return false;
		}
		return true;
	}



	/**
	 * ServiceLoader class is used for locating and loading the providers class.
	 * This class, based on the configured key, will be able to load Drool configured rule engines and run. 
	 */
	private static boolean parseAndLoadRuleEngines( Map<String, Object> ruleEngineConfig){
		// Not reset between engines, so a failFast value read for one engine stays in effect for
		// later ones.
		boolean isFailFast = false;
		try {
			Map<String, Object> ruleConfigMap;

			ServiceLoader<RuleEngine> ruleClasses = ServiceLoader.load(RuleEngine.class);
			if(ruleClasses == null){
				logger.error("No RuleEngine(s) configured/started."+ruleEngineConfig);
				return false;
			}

			for(RuleEngine ruleClass : ruleClasses){
				ruleConfigMap = (HashMap<String, Object>) ruleEngineConfig;
				for(String name: ruleConfigMap.keySet()){
					if(name.equals(ruleClass.getName())){
						HashMap<String, Object> properties = (HashMap<String, Object>)ruleConfigMap.get(name);
						Object failFast=properties.get(DynamicScalerConstants.NSMEF_FAILFAST_JSON_KEY);
						if(failFast instanceof Boolean){
							isFailFast = (boolean)failFast;
						}
						logger.trace("RuleEngine " + name + ". Property Specified  : " + properties.toString());
						if(ruleClass.init(properties)){
							logger.info("RuleEngine " + name + " initialized successfully.");
						}else{
							logger.error("Unable to initialize RuleEngine " + name + ".");
							// An engine that did not initialize is neither kept nor started.
							if(isFailFast){
								return false;
							}
							continue;
						}
						//Added to List so that we can shutdown when application crashes.
						configuredRuleEngine.add(ruleClass);
						if(ruleClass.start()){
							logger.info("RuleEngine " + name + " started successfully.");
						}else{
							logger.error("Unable to start RuleEngine " + name + ".");
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("Unable to load RuleEngine. Reason: " + e.getMessage());
			e.printStackTrace(System.out);
			// Without failFast, the exception ends the scan but startup continues as long as some
			// engine was already added.
			if(isFailFast){
				return false;
			}
		}
		// At least one rule engine is required to continue.
		if(configuredRuleEngine.isEmpty()){
			logger.error("No RuleEngine(s) configured/started."+ruleEngineConfig);
			return false;
		}
		return true;
	}


	/**
	 * ServiceLoader class is used for locating and loading the providers class.
	 * This class, based on the configured key, will be able to load configured data collectors and start them. 
	 */
	private static boolean parseAndLoadDataCollectors( Map<String, Object> collectorConfig){
		boolean isFailFast =false;
		try {
			HashMap<String, Object> collectorConfigMap;

			ServiceLoader<DataCollector> collectorClasses = ServiceLoader.load(DataCollector.class);
			if(collectorClasses == null){
				logger.error("No DataCollector(s) configured/started.");
				return false;
			}
			for(DataCollector collectorClass : collectorClasses){
				isFailFast = false;
				collectorConfigMap = (HashMap<String, Object>) collectorConfig;
				for(String collectorName: collectorConfigMap.keySet()){
					// A DataCollectorException from one entry is caught here so later entries are
					// still tried unless failFast is set. Other exceptions end the whole scan in
					// the outer catch, which does not check failFast.
					try{
						if(collectorName.equals(collectorClass.getName())){
							HashMap<String, Object> properties = (HashMap<String, Object>)collectorConfigMap.get(collectorName);
							//check for failure condition. Default is false
							Object failFast=properties.get(DynamicScalerConstants.NSMEF_FAILFAST_JSON_KEY);
							if(failFast instanceof Boolean){
								isFailFast = (boolean)failFast;
							}
							logger.trace("DataCollector " + collectorClass + ". Property Specified  : " + properties.toString());
							if(collectorClass.init(properties)){
								logger.info("DataCollector " + collectorName + " initialized successfully.");
								// now add observer
								// register each data collector to all rule engines
								for(RuleEngine ruleEngine: configuredRuleEngine){
									collectorClass.addObserver(ruleEngine.getObserver());
								}
								if(collectorClass.start()){
									logger.info("DataCollector " + collectorName + " Started Successfully.");
									configuredDataCollector.add(collectorClass);
								}else{
									logger.error("Unable to start DataCollector " + collectorName + ".");
									//if unable to start, stop here.
									collectorClass.shutdown();
								if(isFailFast){
									return false;
								}
								}
							}else{
								logger.error("Unable to initialize DataCollector " + collectorName + ".");
								if(isFailFast){
									return false;
								}
							}
						}
					}catch(DataCollectorException e){
						logger.error("Unable to load DataCollector.Reason: " + e.getMessage());
						e.printStackTrace(System.out);
						if(isFailFast){
							return false;
						}
					}
				}
			}
		} catch (Exception e) {
			logger.error("Unable to load DataCollector.Reason: " + e.getMessage());
			e.printStackTrace(System.out);
		}
		// At least one started collector is required.
		if(configuredDataCollector.isEmpty()){
			logger.error("No DataCollector(s) configured/started.");
			return false;
		}
		return true;
	}


	/**
	 * Collectors are stopped before engines. A failed shutdown is logged and the remaining ones
	 * are still stopped.
	 */
	private static void cleanupAndShutdown(){
		if(!configuredDataCollector.isEmpty()){
			logger.info("Stopping Data Collectors.");
			//Shutting down all the data collector
			for(DataCollector dataCollector: configuredDataCollector){
				try {
					dataCollector.shutdown();
				} catch (DataCollectorException e) {
					logger.error("Unable to stop DataCollector: "+dataCollector);
					e.printStackTrace();
				}
			}
		}
		if(!configuredRuleEngine.isEmpty()){
			logger.info("Stopping Rule Engine.");
			//Closing the ruleEngines
			//Shutting down the Rule Engine
			for(RuleEngine ruleEngine: configuredRuleEngine){
				try {
					ruleEngine.shutdown();
				} catch (RuleEngineException e){
					logger.error("Unable to stop RuleEngine : "+ruleEngine);
					e.printStackTrace();
				}
			}
		}
	}
}
