/*
 * Runs one periodic collection on a Timer thread. When the collector has observers, it fetches
 * data from the native library under the shared lock and passes the result list to them. A failed
 * fetch is logged, and the next period tries again. An exception that escapes run ends the Timer's
 * thread, and the handler then schedules a replacement Timer through the collector.
 */
package com.cytalia.nsk.nsmef.datacollector.spi.cipman;

import com.cytalia.nsk.nsmef.datacollector.spi.SPIDataCollectorException;
import com.cytalia.nsk.nsmef.datacollector.spi.SPIResult;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CIPMANDataCollectorTask  extends TimerTask {

	private final static Logger logger = LoggerFactory.getLogger(CIPMANDataCollectorTask.class);
	SPIResult spiData = null;
	private int commandBeingExecuted = 0;
	private CIPMANDataCollector cdcInstance = null;
	private Timer myTimer = null;

	public CIPMANDataCollectorTask(CIPMANDataCollector cdc, int cmd, Timer timer) {
		commandBeingExecuted = cmd;
		cdcInstance = cdc;
		myTimer = timer;
		logger.debug("Timer Object "  + myTimer );
	}

	@Override
	public void run() {
		// Installed from inside run so that it lands on the Timer's own thread, the one that ends
		// if run throws.
		Thread.currentThread().setUncaughtExceptionHandler(new ExceptionHandler());
		logger.debug("Collector Task doing for getData for Command : " + commandBeingExecuted + " Number of Observers : " + cdcInstance.countObservers());
		// With no observers nothing is fetched, so the native library is queried only when someone
		// will receive the data.
		if (cdcInstance.countObservers() > 0) {
			synchronized (CIPMANDataCollector.SPILibrary) {
				switch (commandBeingExecuted) {
					case CIPMANDataCollectorConstants.ZCOM_CMD_INFO:
						logger.trace("CIPMAN SPI being executed INFO Command.");
						break;
					case CIPMANDataCollectorConstants.ZCOM_CMD_LISTOPENS:
						logger.trace("CIPMAN SPI being executed LISTOPENS Command.");
						break;
					case CIPMANDataCollectorConstants.ZCOM_CMD_STATISTICS:
						logger.trace("CIPMAN SPI being executed STATS Command.");
						break;
					case CIPMANDataCollectorConstants.ZCOM_CMD_STATUS:
						logger.trace("CIPMAN SPI being executed STATUS Command.");
						break;
					default:
						// Cancels only this task's own Timer; the collector's readThreads entry
						// stays.
						logger.error("Unknown SPI Command received for CIPMAN.Terminating the collection thread.");
						myTimer.cancel();
						myTimer.purge();
						return;
					}

				try {				
					this.spiData = (SPIResult)  CIPMANDataCollector.SPILibrary.getSPIData(CIPMANDataCollector.SPIinput,cdcInstance.logLevel);
					// getSPIData returns only SUCCESS results and throws otherwise, so this check
					// holds whenever it is reached. The data must be an ArrayList, or the cast
					// throws out of run.
					if (this.spiData.getReturnCode() == SPIResult.SUCCESS) {
						logger.trace("Get Data completed for the Command :" + commandBeingExecuted + " Total Data : " + ((ArrayList)this.spiData.getSPIData()).size());
						cdcInstance.notifyObservers((ArrayList)this.spiData.getSPIData());
					}
				} catch (SPIDataCollectorException  e) {
					logger.error("Unable to get CIPMAN Data for command : " + CIPMANDataCollectorConstants.getCIPMANCommand(commandBeingExecuted).toString() + ". Reason: " + e.getMessage());
				}
			}
		}
	}
		
	public Timer getMyTimer() {
		return myTimer;
	}

	public void setMyTimer(Timer myTimer) {
		this.myTimer = myTimer;
	}

	class ExceptionHandler implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread t, Throwable e) {
			logger.error("An exception occurred. Reason :  " + e.getMessage());
       		e.printStackTrace(System.out);
		   	cdcInstance.scheduleDataCollectorTask(commandBeingExecuted);
		}
	}
}
