/*
 * Collects measurements for three entity kinds, CPU, PROCESS and TMF, by parsing a nested
 * configuration map, passing the result to MeasureDataCollectorLibrary and running one Timer per
 * configured entity. init parses and validates the map into the static input objects and the
 * shared entity flag array, then initializes the library. start starts measurement and then
 * schedules the timers, while shutdown and update cancel the timers before stopping. The static
 * inputs, measureInput above all, are shared by every instance and read by the scheduling and stop
 * methods, so init must come before start. A separate health-check timer, guarded by a flag, runs
 * at the smallest scheduled collection interval.
 */
package com.cytalia.nsk.nsmef.datacollector.measure;

import com.cytalia.nsk.nsmef.datacollector.DataCollector;
import com.cytalia.nsk.nsmef.utils.NSMEFObservable;
import com.cytalia.nsk.nsmef.utils.ServerProcessModel;
import com.cytalia.nsk.nsmef.utils.TSMPActionLibrary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class defines methods to initiate, start and stop the agent and to
 * schedule the collection tasks for the configured measure entities.
 */
public class MeasureDataCollector extends NSMEFObservable implements
        DataCollector {

    private static final Logger logger = LoggerFactory
            .getLogger(MeasureDataCollector.class);

    // Object of MeasureInput Constants, used to read JSON information,
    // specified for Measure Configurations.
    public static MeasureDataCollectorConstants entitiesInitialised = new MeasureDataCollectorConstants();


    // Object of MeasureInput class, holds the parsed measure configuration.
    public static MeasureInput measureInput = new MeasureInput();

    // Object of ProcessInput class, used to form PROCESS Entity Object.
    public static ProcessInput processInput = new ProcessInput();

    // Object of CPUInput class, used to form CPU Entity Object.
    public static CPUInput cpuInput = new CPUInput();

    /**
     * Like the other input objects here, this is static and shared by all instances. init starts
     * it afresh before each configuration is parsed.
     */
    public static TMFInput tmfInput = new TMFInput();
    public static TSMPServerClass tsmpInput = new TSMPServerClass();

    /**
     * Per-instance level passed to initMeasurement; it starts at CRITICAL and is reassigned in
     * init from the logger's enabled levels.
     */
    public int logLevel = MeasureDataCollectorConstants.CRITICAL;

    // Object of MeasureDataCollectorLibrary class.
    public static MeasureDataCollectorLibrary measureLibrary = new MeasureDataCollectorLibrary();

    /**
     * Stays null until a configuration with TSMP server classes is parsed;
     * parseAndGetTSMPServerProcess then stores the library's singleton here.
     */
    private TSMPActionLibrary utils = null;

    // Object of HashMap Collection class
    private HashMap<String, Object> collectormap = null;

    //map to store threads actually reading from PMON
    private Map<Integer, Object> readThreads = new HashMap<>();


    /**
     * Ensures at most one health-check timer exists. startHealthCheckTask sets it, and
     * stopHealthCheckTask or the setter clears it.
     */
    private boolean isHealthCheckStarted = false;
    /*
     * init method is used to initialize agent using provided configuration
     * parameters in Map, method will populate corresponding Entity and Interval
     *
     * @param MeasureObjMap - measure configuration
     * @throws MeasureDataCollectorException
     */
    @Override
    public boolean init(Map<String, Object> MeasureObjMap) throws MeasureDataCollectorException {

        // The cast requires the caller's map to be a HashMap or a subclass; any other Map type
        // throws ClassCastException here. parseInput iterates this field's keys, so it must be
        // assigned before parsing.
        collectormap = (HashMap<String, Object>) MeasureObjMap;

        // Each init starts from an empty Measure configuration, so only the entities and names of
        // this map are measured. measureInput keeps the earlier entity set until it is replaced
        // below, which stopDataCollectorTask still reads if parsing fails.
        MeasureDataCollectorConstants.entitiesSet = new boolean[MeasureDataCollectorConstants.MAX_ENTITIES];
        // New input objects keep values from an earlier configuration, such as a CPU number list,
        // from carrying over when a key is missing from this map.
        cpuInput = new CPUInput();
        processInput = new ProcessInput();
        tmfInput = new TMFInput();
        // Fills the three input objects, sets entity flags and attaches each valid input to
        // measureInput. It throws on the first bad key or interval, leaving measureInput with
        // whatever was attached before the failure.
        parseInput(MeasureObjMap);
        // The flags gathered while parsing become measureInput's entity set. parseRefreshInterval,
        // scheduleDataCollectorTask and stopDataCollectorTask all index it from 0 to MAX_ENTITIES
        // - 1.
        measureInput.setEntitySet(MeasureDataCollectorConstants.getMeasureEntityCodeValue());
        boolean[] entity = measureInput.getEntitySet();
        // Refresh validation runs only after the flag set is installed, because it checks only the
        // entities flagged there.
        parseRefreshInterval(entity);
        // A non-empty TSMPServerClass list in the PROCESS section makes the process names come
        // from PATHMON: parseAndGetTSMPServerProcess replaces any list given under processName.
        if (processInput.getTsmpServerclass().size() > 0) {
            parseAndGetTSMPServerProcess();
            logger.debug("Measure Input - Data File : " + measureInput.getDatafileLocation()
                    + " Process Name list" + measureInput.getProcessInput().getProcessnameList()
                    + " Prog File Location :" + measureInput.getProcessInput().getProgramfileName());

        }

        // Debug, info and warn map to DEBUG, INFO and WARNING. With none enabled, the field keeps
        // its value, which is CRITICAL unless an earlier init changed it.
        if (logger.isDebugEnabled()) {

            logLevel = MeasureDataCollectorConstants.DEBUG;

        } else if (logger.isInfoEnabled()) {

            logLevel = MeasureDataCollectorConstants.INFO;

        } else if (logger.isWarnEnabled()) {

            logLevel = MeasureDataCollectorConstants.WARNING;

        }

        // The library's result becomes init's result, so a false here stops update before it calls
        // start.
        boolean ret = measureLibrary.initMeasurement(measureInput, logLevel);

        return ret;
    }

    /*
     * start method is used to start the measurement and schedule the
     * collection tasks for the initialized entities
     *
     * @return boolean
     * @throws MeasureDataCollectorException
     */
    @Override
    public boolean start() throws MeasureDataCollectorException {
        // Timers are scheduled only after measurement has started. On false nothing is scheduled
        // and readThreads keeps its previous entries.
        if (measureLibrary.startMeasurement()) {
            scheduleDataCollectorTask();
            return true;

        }
        return false;

    }

    /**
     * This method is used to get the agent name.
     *
     * @return String
     */
    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    /**
     * This method is used to stop the agent.
     *
     * @return boolean
     * @throws MeasureDataCollectorException
     */
    @Override
    public boolean shutdown() throws MeasureDataCollectorException {
        // Entity timers are cancelled first, so that no task reads the stopped measurement and
        // starts the health check that would restart it. start schedules them again.
        stopDataCollectorTask();
        // update uses this stop result to decide whether to initialize the new configuration.
        boolean ret = measureLibrary.stopMeasurement();
        return ret;
    }

    /**
     * This method is used to update Configuration, will stop previous
     * configuration and start with new configuration
     *
     * @return boolean
     * @throws MeasureDataCollectorException
     */
    @Override
    public boolean update(Map<String, Object> collectormapUpdate)
            throws MeasureDataCollectorException {
        boolean ret = false;
        // shutdown calls stopDataCollectorTask again. Timer.cancel has no further effect on an
        // already cancelled timer, so the second pass changes nothing.
        stopDataCollectorTask();
        ret = this.shutdown();
        if (ret) {

            // init runs only when the old measurement stopped. A failed shutdown returns false
            // with the old configuration still in collectormap and measureInput.
            ret = this.init(collectormapUpdate);
        }
        if (ret) {
            // init already stored this same map. start runs only if init returned true, and a
            // parse exception propagates with all entity timers already cancelled.
            collectormap = (HashMap<String, Object>) collectormapUpdate;
            ret = this.start();
        }
        return ret;
    }

    /**
     * This method will read the configuration and return.
     *
     * @return Map
     */
    @Override
    public Map<String, Object> getConfig() {

        // Returns the map last passed to init or update, not a copy, and null before the first
        // init.
        return collectormap;
    }

    /**
     * This method will spawn threads for each entity specified.
     *
     * @throws MeasureDataCollectorException
     */
    public void scheduleDataCollectorTask() throws MeasureDataCollectorException {

        boolean[] entitySet = measureInput.getEntitySet();
        // Starts at the default and drops to the smallest scheduled interval. For example, with
        // CPU at 5000 ms, TMF at 10000 ms and a larger default, it ends at 5000, which becomes the
        // health-check period.
        long minInterval = MeasureDataCollectorConstants.DEFAULT_COLLECTION_INTERVAL;
        // Clearing only forgets old tasks. Their timers keep running unless stopDataCollectorTask
        // cancelled them first, as shutdown and update do.
        readThreads.clear();
        // Index 1 is CPU, 2 is PROCESS and 14 is TMF; any other flagged index aborts with an
        // exception. The entity set must have at least MAX_ENTITIES elements.
        for (int i = 0; i < MeasureDataCollectorConstants.MAX_ENTITIES; i++) {

            if (entitySet[i] == true) {
                MeasureDataCollectorTask mdcTask;
                long scheduledTime = 0;
                switch (i) {

					/* Scheduling thread for CPU entity */
                    case MeasureDataCollectorConstants.CPU_ENTITY:

                        scheduledTime = measureInput.getCpuInput().getIntervalInMS();
                        logger.debug(" Spawning Collection Thread for CPU entity for every " +
                                measureInput.getCpuInput().getInterval() +
                                measureInput.getCpuInput().getUnit() + " scheduledTime: " + scheduledTime);
                        break;
					/* Scheduling thread for PROCESS entity */

                    case MeasureDataCollectorConstants.PROCESS_ENTITY:
                        scheduledTime = measureInput.getProcessInput().getIntervalInMS();
                        logger.debug(" Spawning Collection Thread for Process entity for every " +
                                measureInput.getProcessInput().getInterval() +
                                measureInput.getProcessInput().getUnit() + " scheduledTime: " + scheduledTime);
                        break;
					/* Scheduling thread for TMF entity */


                    case MeasureDataCollectorConstants.TMF_ENTITY:
                        scheduledTime = measureInput.getTmfInput().getIntervalInMS();
                        logger.debug(" Spawning Collection Thread for TMF entity for every " +
                                measureInput.getTmfInput().getInterval() +
                                measureInput.getTmfInput().getUnit() + " scheduledTime: " + scheduledTime);
                        break;

                    default:
                        // Timers for lower flagged indices are already running when this throws.
                        // They remain in readThreads, so stopDataCollectorTask can still cancel
                        // them.
                        throw new MeasureDataCollectorException("Unknown measure entity specified.");

                }
                if (scheduledTime < minInterval) {
                    minInterval = scheduledTime;

                }

                // Each entity gets its own non-daemon Timer thread, which keeps the JVM alive
                // until it is cancelled. The task keeps its timer so stopDataCollectorTask can
                // reach it through getMyTimer.
                Timer timer = new Timer(false);
                mdcTask = new MeasureDataCollectorTask(this, i, timer);
                readThreads.put(i, mdcTask);
                // The first run waits one full interval, then repeats every interval with fixed
                // delay. Timer.schedule throws IllegalArgumentException for a negative delay or a
                // non-positive period, so intervals must have passed the parse range checks.
                timer.schedule(mdcTask, scheduledTime, scheduledTime);

            }
        }
        // Stored for startHealthCheckTask, which uses it as both the delay and the period.
        measureInput.setMinInterval(minInterval);
    }

    /**
     * Schedules one entity again with its interval from measureInput. The entity's earlier timer
     * is not cancelled here, so the caller must already have stopped it, and minInterval is left
     * unchanged.
     */
    public void scheduleDataCollectorTask(int entity) {
        // The entry is removed before the switch, so an unknown entity ends with no entry and
        // nothing scheduled.
        readThreads.remove(entity);
        MeasureDataCollectorTask mdcTask;
        long scheduledTime = 0;
        switch (entity) {

				/* Scheduling thread for CPU entity */
            case MeasureDataCollectorConstants.CPU_ENTITY:

                scheduledTime = measureInput.getCpuInput().getIntervalInMS();
                logger.debug(" Spawning Collection Thread for CPU entity for every " +
                        measureInput.getCpuInput().getInterval() +
                        measureInput.getCpuInput().getUnit() + " scheduledTime: " + scheduledTime);
                break;
				/* Scheduling thread for PROCESS entity */

            case MeasureDataCollectorConstants.PROCESS_ENTITY:
                scheduledTime = measureInput.getProcessInput().getIntervalInMS();
                logger.debug(" Spawning Collection Thread for Process entity for every " +
                        measureInput.getProcessInput().getInterval() +
                        measureInput.getProcessInput().getUnit() + " scheduledTime: " + scheduledTime);
                break;
				/* Scheduling thread for TMF entity */

            case MeasureDataCollectorConstants.TMF_ENTITY:
                scheduledTime = measureInput.getTmfInput().getIntervalInMS();
                logger.debug(" Spawning Collection Thread for TMF entity for every " +
                        measureInput.getTmfInput().getInterval() +
                        measureInput.getTmfInput().getUnit() + " scheduledTime: " + scheduledTime);
                break;

            default:
                // Unlike the loop version, an unknown entity is only logged, and the method
                // returns without throwing.
                logger.error(" Unknown entity specified " + entity);
                return;
        }
        Timer timer = new Timer(false);
        mdcTask = new MeasureDataCollectorTask(this, entity, timer);
        readThreads.remove(entity);
        readThreads.put(entity, mdcTask);
        timer.schedule(mdcTask, scheduledTime, scheduledTime);

    }

    /**
     * This method will stop all the threads spawned for each entity specified.
     */
    public void stopDataCollectorTask() {
        // Uses the current entity set, so a task is cancelled only if its index is still flagged.
        // Cancelled tasks stay in readThreads until the next full scheduling clears the map.
        boolean[] entitySet = measureInput.getEntitySet();

        for (short i = 0; i < MeasureDataCollectorConstants.MAX_ENTITIES; i++) {
            MeasureDataCollectorTask mdcTask;

            if (entitySet[i] == true) {
                // The cast to int matters: readThreads is keyed by Integer, and a boxed Short key
                // would never equal an Integer, so the lookup would always return null.
                mdcTask = (MeasureDataCollectorTask) readThreads.get((int) i);
                // No entry when nothing was scheduled, as after a start that did not start
                // measurement.
                if (mdcTask == null) {
                    continue;
                }
                logger.debug("MDC Task Object " + mdcTask + " Timer Object " + mdcTask.getMyTimer());
                // Cancel stops future runs; purge then drops the cancelled tasks from the timer's
                // queue.
                mdcTask.getMyTimer().cancel();
                mdcTask.getMyTimer().purge();

            }
        }

    }

    /**
     * This method will start the timer for retrying the data collection of
     * Guardian Library initialization and measurement start.
     */
    public void startHealthCheckTask() {
        // Repeated calls while a health check is running do nothing, so at most one health-check
        // timer exists.
        if (isHealthCheckStarted == false) {
            Timer healthChecktimer = new Timer(false);
            logger.info("Attempting to restart measurement ");
            // This is the value set by the last scheduleDataCollectorTask. A zero or negative
            // value makes Timer.schedule throw IllegalArgumentException.
            long minInterval = measureInput.getMinInterval();
            isHealthCheckStarted = true;
            MeasureDataCollectorHealthCheck measHealthCheck = new MeasureDataCollectorHealthCheck(this, healthChecktimer);
            healthChecktimer.schedule(measHealthCheck, minInterval, minInterval);
        }

    }

    /**
     * This method will stop the timer for retrying data collection.
     */
    public void stopHealthCheckTask(Timer myTimer) {

        // The timer is cancelled only while the flag is set; otherwise the given timer is left
        // untouched. Clearing the flag lets startHealthCheckTask create a new timer later.
        if (isHealthCheckStarted == true) {
            myTimer.cancel();
            myTimer.purge();
            isHealthCheckStarted = false;
        }


    }

    /* Private method to Parse JSON Input. */
    private void parseInput(Map<String, Object> MeasureObjMap)
            throws MeasureDataCollectorException {

        Object measureMapObj;

        // Top-level keys must name MeasureEntityJSON constants, because Enum.valueOf throws
        // IllegalArgumentException for any other name before the default case is reached. version,
        // failFast and entryPoint are accepted and ignored.
        for (String property : collectormap.keySet()) {

            switch (MeasureDataCollectorConstants.MeasureEntityJSON.valueOf(property)) {

                case version:
                    break;

                case failFast:
                    break;
                case entryPoint:
                    break;
                case dataFileLocation:

                    measureMapObj = MeasureObjMap.get(property);
                    // The value is stored through toString, so a null value throws
                    // NullPointerException.
                    measureInput.setDatafileLocation(measureMapObj.toString());
                    break;

                case CPU:

                    measureMapObj = MeasureObjMap.get(property);
                    // Each entity value must itself be a HashMap of properties, or the cast throws
                    // ClassCastException.
                    HashMap<String, Object> MeasureCPUMap = (HashMap<String, Object>) measureMapObj;
                    for (String cpuProp : MeasureCPUMap.keySet()) {

                        Object cpuobj = MeasureCPUMap.get(cpuProp);
                        // Inner keys also go through valueOf. Unknown names throw
                        // IllegalArgumentException, while known names that don't belong to CPU,
                        // such as processName, reach the default case.
                        switch (MeasureDataCollectorConstants.MeasureEntityJSON.valueOf(cpuProp)) {

                            case CPUNumber:
                                ArrayList<Integer> cpunum = (ArrayList<Integer>) cpuobj;
                                cpuInput.setCpunumber(cpunum);

                                break;
                            case intervalUnit:
                                cpuInput.setUnit(cpuobj.toString());
                                break;
                            case collectionInterval:
                                // CPU intervals must be Integer objects, unlike PROCESS and TMF,
                                // which parse the text form. A string value such as "10" therefore
                                // throws ClassCastException here.
                                cpuInput.setInterval((Integer) cpuobj);
                                break;
                            case refreshInterval:
                                cpuInput.setRefreshInterval((Integer) cpuobj);
                                break;
                            default:
                                String msg = "Unknown property "
                                        + MeasureDataCollectorConstants.MeasureEntityJSON.valueOf(cpuProp)
                                        + " configured for CPU entity.";

                                throw new MeasureDataCollectorException(msg);

                        }
                    }
                    // The interval is checked in milliseconds after the whole CPU map has been
                    // read, so the order of unit and interval keys doesn't matter. The flag and
                    // the measureInput link are set only when the check passes.
                    if (cpuInput.getIntervalInMS() <= MeasureDataCollectorConstants.MAX_COLLECTION_INTERVAL
                            && cpuInput.getIntervalInMS() >= MeasureDataCollectorConstants.MIN_COLLECTION_INTERVAL) {
                        MeasureDataCollectorConstants.setMeasureEntityCodeValue(MeasureDataCollectorConstants.MeasureEntityType.CPU);
                        measureInput.setCpuInput(cpuInput);
                    } else {
                        String msg = "Invalid collection interval "
                                + cpuInput.getInterval() + " " + cpuInput.getUnit() + " configured for CPU Entity.";
                        throw new MeasureDataCollectorException(msg);

                    }

                    break;
                case PROCESS:
                    measureMapObj = MeasureObjMap.get(property);
                    HashMap<String, Object> MeasureProcessMap = (HashMap<String, Object>) measureMapObj;
                    for (String processProp : MeasureProcessMap.keySet()) {
                        Object processobj = MeasureProcessMap.get(processProp);
                        switch (MeasureDataCollectorConstants.MeasureEntityJSON.valueOf(processProp)) {
                            case intervalUnit:
                                processInput.setUnit(processobj.toString());
                                break;
                            case collectionInterval:
                                // parseInt on the text form accepts an Integer or a numeric
                                // string. A Double such as 10.0 becomes "10.0" and throws
                                // NumberFormatException.
                                processInput.setInterval(Integer.parseInt(processobj.toString()));
                                break;
                            case refreshInterval:
                                int refreshInterval = Integer.parseInt(processobj.toString());
                                processInput.setRefreshInterval(refreshInterval);
                                break;
                            case processName:
                                ArrayList<String> processList = (ArrayList<String>) processobj;
                                // Names set here are replaced in init when TSMP server classes are
                                // configured.
                                processInput.setProcessnameList(processList);
                                break;
                            case guardianProgramFile:
                                ArrayList<String> programfile = (ArrayList<String>) processobj;
                                // guardianProgramFile and OSSProgramFile write the same field. If
                                // both are present, whichever key the HashMap iterates last wins.
                                processInput.setProgramfileName(programfile);
                                break;
                            case OSSProgramFile:
                                ArrayList<String> ossProgramfile = (ArrayList<String>) processobj;
                                processInput.setProgramfileName(ossProgramfile);
                                break;
                            case TSMPServerClass:
                                // Each list element must be a map and becomes one TSMPServerClass.
                                // Only pathmonName and serverClassName are stored, other enum
                                // names are ignored, and non-enum names still throw from valueOf.
                                ArrayList<Object> scEntries = (ArrayList<Object>) processobj;
                                ArrayList<TSMPServerClass> tsmpServerclass = new ArrayList<TSMPServerClass>();
                                for (Object obj : scEntries) {
                                    HashMap<String, Object> TSMPSc = (HashMap<String, Object>) obj;
                                    TSMPServerClass scinput = new TSMPServerClass();
                                    for (String scProp : TSMPSc.keySet()) {
                                        Object scobj = TSMPSc.get(scProp);

                                        switch (MeasureDataCollectorConstants.MeasureEntityJSON.valueOf(scProp)) {
                                            case pathmonName:
                                                scinput.setPathmonName(scobj.toString());
                                                break;

                                            case serverClassName:
                                                ArrayList<String> scNameList = (ArrayList<String>) scobj;
                                                scinput.setServerClassName(scNameList);
                                                break;
                                            default:
                                                break;
                                        }

                                    }
                                    tsmpServerclass.add(scinput);

                                }
                                processInput.setTsmpServerclass(tsmpServerclass);
                                break;
                            default:
                                String msg = "Unknown property "
                                        + MeasureDataCollectorConstants.MeasureEntityJSON.valueOf(processProp)
                                        + " configured for Process entity.";
                                throw new MeasureDataCollectorException(msg);

                        }
                    }
                    // Same rule as for CPU: the PROCESS flag and measureInput link are set only
                    // when the millisecond interval is within the collection limits.
                    if (processInput.getIntervalInMS() <= MeasureDataCollectorConstants.MAX_COLLECTION_INTERVAL
                            && processInput.getIntervalInMS() >= MeasureDataCollectorConstants.MIN_COLLECTION_INTERVAL) {
                        MeasureDataCollectorConstants.setMeasureEntityCodeValue(MeasureDataCollectorConstants.MeasureEntityType.PROCESS);
                        measureInput.setProcessInput(processInput);
                    } else {
                        String msg = "Invalid collection interval "
                                + processInput.getInterval() + " "
                                + processInput.getUnit()
                                + " configured for Process Entity.";
                        throw new MeasureDataCollectorException(msg);
                    }

                    break;
                case TMF:

                    measureMapObj = MeasureObjMap.get(property);

                    logger.debug("TMF Entity Specified" + measureMapObj);

                    HashMap<String, Object> MeasureTMFMap = (HashMap<String, Object>) measureMapObj;
                    for (String tmfProp : MeasureTMFMap.keySet()) {

                        Object tmfobj = MeasureTMFMap.get(tmfProp);
                        // TMF accepts the same four properties as CPU, but parses its intervals
                        // from text as PROCESS does.
                        switch (MeasureDataCollectorConstants.MeasureEntityJSON.valueOf(tmfProp)) {

                            case CPUNumber:
                                ArrayList<Integer> cpunum = (ArrayList<Integer>) tmfobj;
                                tmfInput.setCpunumber(cpunum);

                                break;
                            case intervalUnit:
                                tmfInput.setUnit(tmfobj.toString());
                                break;
                            case collectionInterval:
                                tmfInput.setInterval(Integer.parseInt(tmfobj.toString()));
                                break;
                            case refreshInterval:
                                int refreshInterval = Integer.parseInt(tmfobj.toString());
                                tmfInput.setRefreshInterval(refreshInterval);
                                break;


                            default:
                                String msg = "Unknown property "
                                        + MeasureDataCollectorConstants.MeasureEntityJSON.valueOf(tmfProp)
                                        + " configured for TMF entity.";

                                throw new MeasureDataCollectorException(msg);

                        }
                    }
                    if (tmfInput.getIntervalInMS() <= MeasureDataCollectorConstants.MAX_COLLECTION_INTERVAL
                            && tmfInput.getIntervalInMS() >= MeasureDataCollectorConstants.MIN_COLLECTION_INTERVAL) {
                        MeasureDataCollectorConstants.setMeasureEntityCodeValue(MeasureDataCollectorConstants.MeasureEntityType.TMF);
                        measureInput.setTmfInput(tmfInput);
                    } else {
                        String msg = "Invalid collection interval "
                                + tmfInput.getInterval() + " " + tmfInput.getUnit() + " configured for TMF Entity.";
                        throw new MeasureDataCollectorException(msg);
                    }

                    break;
                default:
                    // Reached for enum names that exist but are not top-level entities, for
                    // example CPUNumber placed at the top level.
                    String msg = "Unknown Entity Speified - Entity : "
                            + MeasureDataCollectorConstants.MeasureEntityJSON.valueOf(property);
                    throw new MeasureDataCollectorException(msg);

            }
        }

    }

    /**
     * For each flagged entity, checks the refresh interval and derives the refresh count, the
     * number of whole collection intervals in one refresh interval. With interval 10 and refresh
     * 35, the count is 3. With refresh 15 the count is 1, which is stored as 0.
     */
    private void parseRefreshInterval(boolean[] entity) throws MeasureDataCollectorException {

        int refInterval = 0;
        int interval = 0;
        int count;
        // The entity set must have at least MAX_ENTITIES elements.
        for (int i = 0; i < MeasureDataCollectorConstants.MAX_ENTITIES; i++) {

            if (entity[i] == true) {
                switch (i) {
                    case MeasureDataCollectorConstants.CPU_ENTITY:
                        refInterval = measureInput.getCpuInput().getRefreshInterval();
                        interval = measureInput.getCpuInput().getInterval();
                        // Both values are raw numbers in the entity's single unit, so they are
                        // compared without conversion. A refresh shorter than the collection
                        // interval is rejected.
                        if (refInterval < interval) {
                            String msg = "Refresh interval " +
                                    measureInput.getCpuInput().getRefreshInterval() + " " +
                                    measureInput.getCpuInput().getUnit() +
                                    " configured for " + "CPU Entity is less than collection interval.";
                            throw new MeasureDataCollectorException(msg);
                        }
                        // The refresh range is checked in milliseconds against its own MIN/MAX
                        // limits, separate from the collection interval limits.
                        if (measureInput.getCpuInput().getRefreshIntervalInMS() <= MeasureDataCollectorConstants.MAX_REFRESH_INTERVAL
                                && measureInput.getCpuInput().getRefreshIntervalInMS() >= MeasureDataCollectorConstants.MIN_REFRESH_INTERVAL) {
                            // Integer division truncates, so a refresh of 25 with interval 10
                            // gives 2.
                            count = refInterval / interval;
                            if (count <= 1) {
                                measureInput.getCpuInput().setRefreshCount(0);
                            } else {
                                measureInput.getCpuInput().setRefreshCount(count);
                            }

                        } else {
                            String msg = "Invalid Refresh interval " +
                                    measureInput.getCpuInput().getRefreshInterval() + " " +
                                    measureInput.getCpuInput().getUnit() + " configured for CPU Entity.";
                            throw new MeasureDataCollectorException(msg);

                        }
                        break;
                    case MeasureDataCollectorConstants.PROCESS_ENTITY:
                        refInterval = measureInput.getProcessInput().getRefreshInterval();
                        interval = measureInput.getProcessInput().getInterval();
                        if (refInterval < interval) {
                            String msg = "Refresh interval " +
                                    measureInput.getProcessInput().getRefreshInterval() + " " +
                                    measureInput.getProcessInput().getUnit() +
                                    " configured for " + "PROCESS Entity is less than collection interval.";
                            throw new MeasureDataCollectorException(msg);
                        }

                        if (measureInput.getProcessInput().getRefreshIntervalInMS() <= MeasureDataCollectorConstants.MAX_REFRESH_INTERVAL
                                && measureInput.getProcessInput().getRefreshIntervalInMS() >= MeasureDataCollectorConstants.MIN_REFRESH_INTERVAL) {
                            count = refInterval / interval;
                            if (count <= 1) {
                                measureInput.getProcessInput().setRefreshCount(0);
                            } else {
                                measureInput.getProcessInput().setRefreshCount(count);
                            }

                        } else {
                            String msg = "Invalid Refresh interval " +
                                    measureInput.getProcessInput().getRefreshInterval() + " " +
                                    measureInput.getProcessInput().getUnit() + " configured for Process Entity.";
                            throw new MeasureDataCollectorException(msg);

                        }
                        break;

                    case MeasureDataCollectorConstants.TMF_ENTITY:
                        refInterval = measureInput.getTmfInput().getRefreshInterval();
                        interval = measureInput.getTmfInput().getInterval();
                        if (refInterval < interval) {
                            String msg = "Refresh interval " +
                                    measureInput.getTmfInput().getRefreshInterval() + " " +
                                    measureInput.getTmfInput().getUnit() +
                                    " configured for " + "TMF Entity is less than collection interval.";
                            throw new MeasureDataCollectorException(msg);
                        }
                        if (measureInput.getTmfInput().getRefreshIntervalInMS() <= MeasureDataCollectorConstants.MAX_REFRESH_INTERVAL
                                && measureInput.getTmfInput().getRefreshIntervalInMS() >= MeasureDataCollectorConstants.MIN_REFRESH_INTERVAL) {
                            count = refInterval / interval;
                            if (count <= 1) {
                                measureInput.getTmfInput().setRefreshCount(0);
                            } else {
                                measureInput.getTmfInput().setRefreshCount(count);
                            }

                        } else {
                            String msg = "Invalid Refresh interval " +
                                    measureInput.getTmfInput().getRefreshInterval() + " " +
                                    measureInput.getTmfInput().getUnit() + " configured for TMF Entity.";
                            throw new MeasureDataCollectorException(msg);

                        }
                        break;

                    // Other flagged indices are ignored here; scheduleDataCollectorTask rejects
                    // them later.
                    default:
                        break;

                }
            }

        }
    }

    /**
     * Asks PATHMON for the server processes of every configured server class and makes their names
     * the PROCESS entity's process name list.
     */
    private void parseAndGetTSMPServerProcess() throws MeasureDataCollectorException {

        utils = TSMPActionLibrary.getInstance();

        List<TSMPServerClass> tsmpscList = processInput.getTsmpServerclass();

        String[] pathmonScNames;
        ArrayList<ServerProcessModel> scInfoList = null;
        List<String> scnameList, processNameList = new ArrayList<String>();
        // Locking the shared library instance keeps these lookups from interleaving with other
        // code that synchronizes on the same instance.
        synchronized (utils) {
            for (TSMPServerClass sc : tsmpscList) {

                // Entries without a pathmonName are skipped without any message.
                if (sc.getPathmonName() != null) {
                    scnameList = sc.getServerClassName();
                    try {
                        if (scnameList.size() > 0) {

                            for (String sName : scnameList) {
                                // Processes of each named server class are appended in order. A
                                // process returned by two lookups is added twice, because the list
                                // is not deduplicated.
                                scInfoList = utils.getServerProcessInfo(sc.getPathmonName(),
                                        sName);
                                for (ServerProcessModel scinfo : scInfoList) {
                                    processNameList.add(scinfo.getServerProcess());
                                }
                            }
                        } else {
                            // no server classes configured: take all server classes of the PATHMON
                            pathmonScNames = utils.getServerClassNames(sc.getPathmonName());
                            for (String sName : pathmonScNames) {
                                scInfoList = utils.getServerProcessInfo(sc.getPathmonName(),
                                        sName);
                                for (ServerProcessModel scinfo : scInfoList) {
                                    processNameList.add(scinfo.getServerProcess());
                                }
                            }

                        }

                    } catch (IOException e) {
                        logger.error("Unable to collect server process names from PATHMON." + e.getMessage());
                        // Only the message is carried into the new exception. No lookups follow
                        // the failing one, and the process name list stays as parsed.
                        throw new MeasureDataCollectorException(e.getMessage());
                    }
                }
            }
        }
        // Replaces the configured processName list even when nothing was found. If no entry had a
        // pathmonName, the list becomes empty.
        processInput.setProcessnameList(processNameList);

    }

    /**
     * @return the isHealthCheckStarted
     */
    public boolean isHealthCheckStarted() {
        return isHealthCheckStarted;
    }

    /**
     * @param isHealthCheckStarted the isHealthCheckStarted to set
     */
    public void setHealthCheckStarted(boolean isHealthCheckStarted) {
        // Changes only the flag and touches no timer. Clearing it while a health check runs lets
        // startHealthCheckTask create a second health-check timer.
        this.isHealthCheckStarted = isHealthCheckStarted;
    }
}
