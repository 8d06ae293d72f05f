/*
 * Scales a PATHMON server class up or down by starting its stopped processes or stopping its
 * running ones. The constructor reads the class's static count and maximum server count once.
 * increase and decrease then fetch the current process list and act on it. The shared
 * totalInstances counter keeps the result between numstatic and maxservers.
 */
package com.cytalia.nsk.nsmsc;

import com.cytalia.nsk.nsmef.utils.ServerClassModel;
import com.cytalia.nsk.nsmef.utils.ServerClassProcessModel;
import com.cytalia.nsk.nsmef.utils.TSMPActionLibrary;

import java.io.IOException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NSMSCActionEngine {
	private static final Logger logger = LoggerFactory.getLogger(NSMSCActionEngine.class);
	
	private int maxservers;
	private int numstatic;
	private String pmonName;
	private String svcName;
	private int totalInstances;
	private int SIGINT;
	
	private static TSMPActionLibrary tsmpLib = TSMPActionLibrary.getInstance();
	
	public NSMSCActionEngine() {
		this(TSMPActionLibrary.getPathmonName(), "CLI");
	}
	
	public NSMSCActionEngine(String serverName) {
		this(TSMPActionLibrary.getPathmonName(), serverName);
	}
	
	public NSMSCActionEngine(String pathMon, String server) {
		pmonName = pathMon;
		svcName = server;
		try {
			ServerClassModel svcModel = tsmpLib.getServerClassInfo(pathMon, server);
			numstatic = svcModel.getNumStatic();
			maxservers = svcModel.getMaxServers();
			logger.info("PATHMON:" + pathMon + " SVCNAME:" + server + " NUMSTATIC:" + numstatic + " MAXSERVERS:" + maxservers);
		} catch (IOException e) {
			// If this lookup fails, numstatic and maxservers stay 0, so totalInstances is 0 and
			// both increase and decrease then do nothing.
			logger.error("IOException while initializing ThorntailActionEngine : ", e); 
		}
		
		// The count starts at the static count, not at the number of processes actually running.
		totalInstances = numstatic;
		SIGINT = 2;
	}
	
	/**
	 * Replaces the tracked count that increase and decrease compare against maxservers and
	 * numstatic, so a wrong value changes how many processes they act on.
	 */
	public void setTotalInstances(int numTotalInstances) {
		totalInstances = numTotalInstances;
	}
	
	public int getTotalInstances() {
		return totalInstances;
	}
	
	public String getpmonName() {
		return pmonName;
	}
	
	public String getsvcName() {
		return svcName;
	}
	
	public void increase(int nofinstances) {
		// Example: total 2, maxservers 4, request 5 starts at most two STOPPED processes, and
		// fewer if fewer are stopped.
		if(totalInstances < maxservers && nofinstances > 0) {
			try {
				ArrayList<ServerClassProcessModel> processList = tsmpLib.getServerClassProcess(this.pmonName, this.svcName);
				for(ServerClassProcessModel process : processList) {
					// STOPPED: process is not running and can be started
					if(process.getProcessState() == TSMPActionLibrary.STOPPED) {
						tsmpLib.startServerProcess(this.pmonName, this.svcName, process.getProcessName());
						logger.info("Triggered start on process :: " + process.getProcessName());
						// Counted only after the start call returns; an IOException ends the loop
						// with earlier starts already counted.
						totalInstances++;
						nofinstances--;
						// Starting ends once the count reaches maxservers.
						if(totalInstances >= maxservers || nofinstances == 0)
							break;
					}
				}
			} catch (IOException e) {
				logger.error("IOException while increasing instances : ", e);
			}				
		}
	}
	
	public void decrease(int nofinstances) {
		if(totalInstances > numstatic && nofinstances > 0) {
			try {
				ArrayList<ServerClassProcessModel> processList = tsmpLib.getServerClassProcess(this.pmonName, this.svcName);
				for(ServerClassProcessModel process : processList) {
					// RUNNING: process is running and can be stopped
					if(process.getProcessState() == TSMPActionLibrary.RUNNING) {
						tsmpLib.stopOSSProcess(process.getProcessName(), this.SIGINT);
						logger.info("Triggered stop on process :: " + process.getProcessName());
						totalInstances--;
						nofinstances--;
						// Example: total 4, numstatic 1, request 2 stops two RUNNING processes,
						// leaving the count at 2.
						if(totalInstances <= numstatic || nofinstances == 0)
							break;
					}
				}
			} catch (IOException e) {
				logger.error("IOException while decreasing instances : ", e);	
			}
		}
	}
}
