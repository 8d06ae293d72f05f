/*
 * Polls the native collector status on a timer. When the status reads stopped, it re-initialises
 * and restarts measurement using the shared input and the collector's log level, then has the
 * collector stop this task's timer. The task locks the shared measureLibrary, the same lock the
 * collection task holds around each read, so a restart cannot interleave with a read.
 */
package com.cytalia.nsk.nsmef.datacollector.measure;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeasureDataCollectorHealthCheck extends TimerTask{
	private static final Logger logger = LoggerFactory.getLogger(MeasureDataCollectorHealthCheck.class);  
	/**
	 * This field is static, so each new instance replaces the collector reference for all
	 * instances.
	 */
	private static MeasureDataCollector mdc = null;
	private Timer myTimer = null;
	
	public MeasureDataCollectorHealthCheck(MeasureDataCollector dataCollector, Timer t) {
		mdc = dataCollector;
		myTimer = t;
	}

	@Override
	public void run() {
		synchronized (MeasureDataCollector.measureLibrary) {
			int mdcState = -1;
			try {
				logger.debug("MeasureHealthCheck Thread");
				mdcState = MeasureDataCollector.measureLibrary.checkMDCStatus();
				//MDC Status is Stopped, Restart It Again
				if(mdcState == MeasureDataCollectorConstants.MEASURE_STOPPED) {
					MeasureDataCollector.measureLibrary.initMeasurement(MeasureDataCollector.measureInput, mdc.logLevel);
					MeasureDataCollector.measureLibrary.startMeasurement();
					logger.info("Measurement restarted successfully.");
					// Reached only after both init and start succeed; if either throws, the task
					// keeps running and retries on the next tick.
					mdc.stopHealthCheckTask(myTimer);
				}
			} catch (MeasureDataCollectorException e) {
				logger.error("Unable to restart measurement."
						+ "Reason : " + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
