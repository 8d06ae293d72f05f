/*
 * Periodically reads active measurement data for one entity code through the shared native library
 * and passes the returned list to the collector's observers. A run does its work only while the
 * collector has observers and no health check is active, and it holds the measureLibrary lock for
 * the read. A per-task counter turns on the refresh flag once it reaches the entity's configured
 * refresh count. An error with a non-zero code starts the health check, and an uncaught exception
 * makes the handler reschedule the entity.
 */
package com.cytalia.nsk.nsmef.datacollector.measure;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeasureDataCollectorTask extends TimerTask {
	private static final Logger logger = LoggerFactory.getLogger(MeasureDataCollectorTask.class);
    MeasureResult entityList = null;
    
    /**
     * Counts plain reads since the last refresh. For example, with a refresh count of 3, the reads
     * at counts 0, 1 and 2 are plain, and the fourth read (count 3) refreshes and resets the count
     * to 0. With a refresh count of 0, every read refreshes.
     */
    private short count = 0;
    private int entityBeingMeasured = 0;
    private MeasureDataCollector mdcInstance = null;
    private boolean isRefresh = false; 
	private Timer myTimer = null;

	//Constructor
	public MeasureDataCollectorTask(MeasureDataCollector mdc, int entity, Timer timer) {
		this.entityBeingMeasured = entity;
		this.mdcInstance = mdc;
		this.myTimer = timer;
		logger.debug("Timer Object " + myTimer);
	}

	@Override
	public void run() {
		//Register uncaught exception handler
        Thread.currentThread().setUncaughtExceptionHandler(new ExceptionHandler());
        
        logger.debug("Collector Task doing for readactive for entity: " + entityBeingMeasured + " Number of Observers : " + mdcInstance.countObservers());
        if(mdcInstance.countObservers() > 0 && !mdcInstance.isHealthCheckStarted()) {
            synchronized(MeasureDataCollector.measureLibrary) {
                try {
    				switch(entityBeingMeasured) {
    					case MeasureDataCollectorConstants.CPU_ENTITY : 
    						// Only CPU, PROCESS and TMF codes are read. Any other code, PROCESSH
    						// included, cancels this task's whole timer and returns.
    						if( count >= MeasureDataCollector.measureInput.getCpuInput().getRefreshCount()) {
    							isRefresh = true;
    						}
    						logger.trace("Readactive started for CPU entity. Refresh State : " + isRefresh);
    						break;
    					case MeasureDataCollectorConstants.PROCESS_ENTITY : 
    						if( count >= MeasureDataCollector.measureInput.getProcessInput().getRefreshCount()) {
    							isRefresh = true;
    						}
    						logger.trace("Readactive started for Process entity. Refresh State : " + isRefresh);
    						break;
    					case MeasureDataCollectorConstants.TMF_ENTITY : 
    						if( count >= MeasureDataCollector.measureInput.getTmfInput().getRefreshCount()) {
    							isRefresh = true;
    						} 
    						logger.trace("Readactive started for TMF entity. Refresh State : " + isRefresh);
    						break;
    					default :
    						logger.error("Unknown entity configured for measurement.");
							myTimer.cancel();
							myTimer.purge();
							return;
    				}
    				// readMeasurement throws unless the code is SUCCESS, so entityList here always
    				// holds a successful result.
    				entityList = (MeasureResult)MeasureDataCollector.measureLibrary.readMeasurement((short)entityBeingMeasured, isRefresh);
    				if(entityList.getMeasureData() != null) {
    					// The data must be an ArrayList; anything else throws ClassCastException,
    					// which is not caught here and reaches the handler.
    					logger.trace("Readactive completed for entity :" + entityBeingMeasured + " Total Data : " + ((ArrayList) entityList.getMeasureData()).size());
    					mdcInstance.notifyObservers((ArrayList)entityList.getMeasureData());
    				}
    				// The counter is updated only after a successful read. On an exception, count
    				// and isRefresh stay as they are, so the next run repeats the same refresh
    				// decision.
    				if(isRefresh) {
    					count = 0;
    					isRefresh = false;
    				} else {
    					count++;
    				}
    			} catch (MeasureDataCollectorException e) {
    			    	logger.error("Unable to read measure data."+ e.getMessage() + "for entity : " + entityBeingMeasured);
    			    	// Only exceptions that carry a non-zero code start the health check; any
    			    	// others are only logged, and the next tick tries again.
    			    	if(e.getCode() != 0) {
    			    		mdcInstance.startHealthCheckTask();
    			    	}
    			}
            }
        }
	}
	
	//Getters and Setters
	public Timer getMyTimer() {
		return myTimer;
	}
	public void setMyTimer(Timer myTimer) {
		this.myTimer = myTimer;
	}

	class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	    public void uncaughtException(Thread t, Throwable e) {
	        logger.error("An exception occurred. Reason :  "+e.getMessage());
	        e.printStackTrace(System.out);
	        mdcInstance.scheduleDataCollectorTask(entityBeingMeasured);
	    }
	};
}
