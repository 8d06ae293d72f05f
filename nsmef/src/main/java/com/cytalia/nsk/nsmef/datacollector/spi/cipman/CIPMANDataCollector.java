/*
 * Runs periodic CIPMAN data collection through the shared native library and hands each batch to
 * registered observers. init parses the configuration map into the static SPIinput, picks a native
 * log level from the logger and initialises the CIPMAN subsystem. start starts the library and
 * then schedules a Timer task, shutdown cancels that task before stopping the library, and update
 * runs shutdown, init and start in turn. SPIinput, CIPMANinput and SPILibrary are static, so all
 * instances share them, and every native call here holds the lock on SPILibrary, the same lock
 * CIPMANDataCollectorTask takes.
 */
package com.cytalia.nsk.nsmef.datacollector.spi.cipman;

import com.cytalia.nsk.nsmef.datacollector.DataCollector;
import com.cytalia.nsk.nsmef.datacollector.spi.SPIDataCollectorException;
import com.cytalia.nsk.nsmef.datacollector.spi.SPIDataCollectorLibrary;
import com.cytalia.nsk.nsmef.datacollector.spi.SPIInput;
import com.cytalia.nsk.nsmef.utils.NSMEFObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CIPMANDataCollector extends NSMEFObservable implements DataCollector {

	private final static Logger logger = LoggerFactory.getLogger(CIPMANDataCollector.class);
	public static CIPMANDataCollectorConstants commandsInitialised = new CIPMANDataCollectorConstants();


	/**
	 * Filled by parseInput and shared by all instances; if a map has no LISTOPENS key, it keeps
	 * the command set of an earlier parse.
	 */
	public static CIPMANInput CIPMANinput = new CIPMANInput();
	public static SPIInput SPIinput = new SPIInput();
    //Initially logLevel is set to CRITICAL; init lowers it to match the logger's enabled level
    public int logLevel = CIPMANDataCollectorConstants.CRITICAL;
	/**
	 * Getting the instance loads the native library; if that fails, this class cannot be
	 * initialised either.
	 */
	public static SPIDataCollectorLibrary SPILibrary = SPIDataCollectorLibrary.getInstance();
	private HashMap<String, Object> collectormap = null;
	/**
	 * Values are CIPMANDataCollectorTask objects keyed by ZCOM_CMD code, so stopDataCollectorTask
	 * can find the timer again.
	 */
	private Map<Integer, Object> readThreads = new HashMap<Integer, Object>();

	public CIPMANDataCollector() {
		
	}

	@Override
	public boolean init(Map<String, Object> CIPMANObjMap) throws SPIDataCollectorException {

		// Stored before parseInput because parseInput walks this field's keys, not its argument's;
		// a Map that is not a HashMap fails this cast.
		this.collectormap = (HashMap<String, Object>) CIPMANObjMap;
		

		parseInput(CIPMANObjMap);

		// Lower numbers are more verbose (DEBUG 0 to CRITICAL 4). With only error logging enabled,
		// the level keeps its previous value, which is CRITICAL at first.
		if (logger.isDebugEnabled()) {
			logLevel = CIPMANDataCollectorConstants.DEBUG;
		} else if (logger.isInfoEnabled()) {
			logLevel = CIPMANDataCollectorConstants.INFO;
		} else if (logger.isWarnEnabled()) {
			logLevel = CIPMANDataCollectorConstants.WARNING;
		}
		boolean ret = false;
		// Held around every native call, so the Timer task's getSPIData never runs at the same
		// time.
		synchronized (CIPMANDataCollector.SPILibrary) {
			ret = CIPMANDataCollector.SPILibrary.initSPICollector(SPIDataCollectorLibrary.CIPMAN_SUBSYSTEM, this.logLevel);
		}

		return ret;

	}

	@Override
	public boolean start() throws SPIDataCollectorException {
		boolean ret = false;
		synchronized (CIPMANDataCollector.SPILibrary) {
			ret = CIPMANDataCollector.SPILibrary.startSPICollector();
		}
		// startSPICollector returns true or throws, so the task is scheduled whenever no exception
		// escapes.
		if (!ret) {
			return ret;
		}
		scheduleDataCollectorTask();
		return ret;
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public boolean shutdown() throws SPIDataCollectorException {
		boolean ret = false;
		// The timer is cancelled first, so that no task queries the stopped library. start
		// schedules it again.
		stopDataCollectorTask();
		synchronized (CIPMANDataCollector.SPILibrary) {
			ret = CIPMANDataCollector.SPILibrary.stopSPICollector(SPIDataCollectorLibrary.CIPMAN_SUBSYSTEM);
		}
		return ret;
	}

	@Override
	public boolean update(Map<String, Object> collectormapUpdate) throws SPIDataCollectorException {
		boolean ret = false;
		// shutdown calls this again; a second cancel on an already cancelled Timer has no effect.
		stopDataCollectorTask();
		ret = shutdown();
		// A failure in shutdown, init or start surfaces as an exception; a failed init leaves the
		// library stopped and no task scheduled.
		if (ret)
			ret = init(collectormapUpdate);
		if (ret) {
			this.collectormap = (HashMap<String, Object>) collectormapUpdate;
			ret = start();
		}
		return ret;
	}

	@Override
	public Map<String, Object> getConfig() {
		// Returns the last map given to init or update itself, not a copy.
		return this.collectormap;
	}	
		public void scheduleDataCollectorTask() throws SPIDataCollectorException {
		
		// Needs parseInput to have run first, since SPIinput holds no CIPMANInput before that.
		int commandSet = CIPMANDataCollector.SPIinput.getCipmanInput().getCommandSet();
		int currentCmd = CIPMANDataCollectorConstants.ZCOM_CMD_NULL;
		long scheduledTime = 0;
		long minInterval = CIPMANDataCollectorConstants.DEFAULT_COLLECTION_INTERVAL;

		// Clears old entries, so the task added below is the only one stopDataCollectorTask can
		// find.
		readThreads.clear();

		switch (commandSet) {
		  case CIPMANDataCollectorConstants.ZCOM_CMD_NULL:
			  return;
		  case CIPMANDataCollectorConstants.ZCOM_CMD_INFO:
		  case CIPMANDataCollectorConstants.ZCOM_CMD_STATISTICS:
		  case CIPMANDataCollectorConstants.ZCOM_CMD_STATUS:
			break;
		  case CIPMANDataCollectorConstants.ZCOM_CMD_LISTOPENS:
			currentCmd = CIPMANDataCollectorConstants.ZCOM_CMD_LISTOPENS;			
			scheduledTime = CIPMANDataCollector.SPIinput.getCipmanInput().getListopensInput().getIntervalInMS();
			logger.debug(" Spawning Collection Thread for CIPMAN LISTOPENS Command for every " + CIPMANDataCollector.SPIinput.getCipmanInput().getListopensInput().getInterval() + CIPMANDataCollector.SPIinput.getCipmanInput().getListopensInput().getUnit() + " scheduledTime: " + scheduledTime);
		    break;
		  default:
			throw new SPIDataCollectorException("Unknown CIPMAN Command specified: " + commandSet);
		}
		// minInterval starts at the 60000 ms default and drops to the task period when that is
		// shorter: a 30000 ms LISTOPENS interval gives 30000, while a 300000 ms interval keeps
		// 60000.
		if (scheduledTime < minInterval) {
				minInterval = scheduledTime;
		}
		// false makes the timer thread a user thread, so it keeps the JVM alive until the timer is
		// cancelled.
		Timer timer = new Timer(false);
		CIPMANDataCollectorTask cdcTask = new CIPMANDataCollectorTask(this , currentCmd, timer);
		readThreads.put(currentCmd, cdcTask);
		// The first run comes after one period and then repeats every period on the timer's own
		// thread.
		timer.schedule(cdcTask, scheduledTime, scheduledTime);
		CIPMANDataCollector.SPIinput.getCipmanInput().setMinInterval(minInterval);
	}

	/**
	 * Called by the task's uncaught-exception handler to start a fresh Timer for one command. An
	 * unknown code is logged rather than thrown, NULL schedules nothing, and minInterval is left
	 * unchanged.
	 */
	public void scheduleDataCollectorTask(int cmd) {
		readThreads.remove(cmd);
		long scheduledTime = 0;
		
		switch (cmd) {
		  case CIPMANDataCollectorConstants.ZCOM_CMD_NULL:
			  return;
		  case CIPMANDataCollectorConstants.ZCOM_CMD_INFO:
		  case CIPMANDataCollectorConstants.ZCOM_CMD_STATISTICS:
		  case CIPMANDataCollectorConstants.ZCOM_CMD_STATUS:
			break;
		  case CIPMANDataCollectorConstants.ZCOM_CMD_LISTOPENS:
			scheduledTime = CIPMANDataCollector.SPIinput.getCipmanInput().getListopensInput().getIntervalInMS();
			logger.debug(" Spawning Collection Thread for CIPMAN LISTOPENS Command for every " + CIPMANDataCollector.SPIinput.getCipmanInput().getListopensInput().getInterval() + CIPMANDataCollector.SPIinput.getCipmanInput().getListopensInput().getUnit() + " scheduledTime: " + scheduledTime);			
			break;
		  default:
			  	logger.error("Unknown CIPMAN Command specified. Command : " + cmd);
				return;
		}
		Timer timer = new Timer(false);
		CIPMANDataCollectorTask cdcTask = new CIPMANDataCollectorTask(this , cmd, timer);			
		readThreads.remove(cmd);
		readThreads.put(cmd, cdcTask);


		timer.schedule(cdcTask, scheduledTime, scheduledTime);
	}

	public void stopDataCollectorTask() {
		int commandSet = CIPMANDataCollector.SPIinput.getCipmanInput().getCommandSet();

		// Each of the 24 passes looks up the same commandSet key, so at most one timer is
		// cancelled, and repeated cancel and purge calls on it have no further effect. The entry
		// stays in readThreads.
		for (short i = 0; i < CIPMANDataCollectorConstants.MAX_CIPMAN_COMMANDS; i++) { 
			CIPMANDataCollectorTask cdcTask = (CIPMANDataCollectorTask) readThreads.get(commandSet);
			// No entry when nothing was scheduled, as after a start that failed.
			if (commandSet != CIPMANDataCollectorConstants.ZCOM_CMD_NULL && cdcTask != null) {
				logger.debug("CDC Task Object "  + cdcTask + " Timer Object " + cdcTask.getMyTimer() );	
				cdcTask.getMyTimer().cancel();
				cdcTask.getMyTimer().purge();
			}
		}	
	}

	/**
	 * Turns the configuration map into a LISTOPENSInput, checks its interval and stores it in the
	 * shared inputs. Keys are matched with CIPMANJSON.valueOf, which is case-sensitive and throws
	 * IllegalArgumentException, not SPIDataCollectorException, for a name that is not a constant.
	 */
	private void parseInput(Map<String, Object> CIPMANObjMap) throws SPIDataCollectorException {


		LISTOPENSInput listopensInput = new LISTOPENSInput();
		for (String property : collectormap.keySet()) {
			switch (CIPMANDataCollectorConstants.CIPMANJSON.valueOf(property)) {
				case LISTOPENS:
					Object LISTOPENSobj = CIPMANObjMap.get(property);
					// The LISTOPENS value must itself be a HashMap whose keys are CIPMANJSON
					// names.
					HashMap<String, Object> LISTOPENSMap = (HashMap<String, Object>) LISTOPENSobj;
					for (String losProp : LISTOPENSMap.keySet()) {
						Object listopensValue = LISTOPENSMap.get(losProp);
						switch (CIPMANDataCollectorConstants.CIPMANJSON.valueOf(losProp)) {
							case intervalUnit:
								listopensInput.setUnit(listopensValue.toString());
								break;
							case collectionInterval:
								// Must be an Integer; any other number type fails the cast.
								listopensInput.setInterval((Integer) listopensValue);
								break;
							case FilteringCriteria:
								// A list of HashMaps, each turned into one filter; IPAddress and
								// SubCommandObject are upper-cased, and PortNumber must be a list
								// of Integers.
								ArrayList<String> filteringObjects = (ArrayList<String>) listopensValue;
								ArrayList<LISTOPENSFilterInput> listopensFilerInput = new ArrayList<LISTOPENSFilterInput>(); 
								for (Object filObj:filteringObjects) {								
									HashMap<String, Object> filterMap = (HashMap<String, Object>) filObj;
									LISTOPENSFilterInput losFilterInput = new LISTOPENSFilterInput();
									for (String filProp : filterMap.keySet()) {
										Object filtervalue = filterMap.get(filProp);
										switch(CIPMANDataCollectorConstants.CIPMANJSON.valueOf(filProp)){
											case IPAddress:
												String ipAddress = (String) filtervalue;				
												losFilterInput.setIPAddress(ipAddress.toUpperCase());
												break;
											case SubCommandObject:
												String subCmdObject = (String) filtervalue;				
												losFilterInput.setSubCommandObject(subCmdObject.toUpperCase());
												break;
											case PortNumber:
												ArrayList<Integer> portNumber = (ArrayList<Integer>) filtervalue;
												losFilterInput.setPortNumbers(portNumber);												
												break;
											default:
												String msg = "Unknown FilteringCriteria specified - FilteringCriteria : " + filProp.toString();
												throw new SPIDataCollectorException(msg);										
										}							
									}	
									listopensFilerInput.add(losFilterInput);
								}								
								listopensInput.setFilterCriteria(listopensFilerInput);
								break;
							case version:
								break;
							case SubCommand:
								// Maps the name to a ZCOM_OBJ code: PROVIDER to 119, MON to 51,
								// CLIM to 118. UNDEFINED reaches the default and throws.
								switch (CIPMANDataCollectorConstants.CIPMANSubCommand.valueOf(listopensValue.toString())) {
									case PROVIDER:
										listopensInput.setSubCommand(CIPMANDataCollectorConstants.ZCOM_OBJ_PROVIDER);
										break;
									case MON:
										listopensInput.setSubCommand(CIPMANDataCollectorConstants.ZCOM_OBJ_MON);
										break;
									case CLIM:
										listopensInput.setSubCommand(CIPMANDataCollectorConstants.ZCOM_OBJ_CLIM);
										break;									
									default:
										String msg = "Unknown SubCommand specified - SubCommand : " + listopensValue.toString();
										throw new SPIDataCollectorException(msg);																			
								}		
								break;
							default:
								String msg = "Unknown property " + CIPMANDataCollectorConstants.CIPMANJSON.valueOf(losProp) +" provided for LISTOPENS Command.";
								throw new SPIDataCollectorException(msg);
						}
					}
					// Bounds are inclusive, from 1000 ms up to 35,996,400,000 ms (9999 hours); an
					// interval outside them throws before the shared input is changed.
					if (listopensInput.getIntervalInMS() <= CIPMANDataCollectorConstants.MAX_COLLECTION_INTERVAL && listopensInput.getIntervalInMS() >= CIPMANDataCollectorConstants.MIN_COLLECTION_INTERVAL) {
						CIPMANinput.setCommandSet(CIPMANDataCollectorConstants.CIPMANCommand.LISTOPENS);
						CIPMANinput.setListopensInput(listopensInput);
					} else {
						String msg = "Invalid collection interval " + listopensInput.getInterval() + " " + listopensInput.getUnit() +" specified for LISTOPENS Command.";
						throw new SPIDataCollectorException(msg);
					}
					break;
				// Accepted at the top level and ignored here; any other CIPMANJSON name at this
				// level, such as version, throws.
				case failFast:	
				case entryPoint:
					break;
				default:
					String msg = "Unknown Command specified - Command : " + CIPMANDataCollectorConstants.CIPMANJSON.valueOf(property);
					throw new SPIDataCollectorException(msg);
			}
		}
		// Publishes the parsed input in the static SPIinput, which the Timer task passes to
		// getSPIData.
		CIPMANDataCollector.SPIinput.setCipmanInput(CIPMANinput);
		CIPMANDataCollector.SPIinput.setSubsystemSet(SPIDataCollectorLibrary.CIPMAN_SUBSYSTEM);			
	}		
}
