/*
 * Holds the settings and state of one server process as plain mutable fields with getters and
 * setters. TSMPActionLibrary.getServerProcessInfo returns a list of these. The constructor fills
 * every field except guardianSwap and homeTerm, and toString prints all nine fields.
 */
package com.cytalia.nsk.nsmef.utils;

public class ServerProcessModel {
	
	private String serverProcess;
	private int associative;
	private int primaryCPU;
	private int backupCPU;
	private int debug;
	/**
	 * The constructor does not set this field or homeTerm, so both stay null until their setters
	 * are called.
	 */
	private String guardianSwap; 
	private String homeTerm;
	private int priority;
	private int serverReady;
	
	/**
	 * The argument order puts debug before priority and skips guardianSwap and homeTerm, so
	 * positional calls must follow this order exactly.
	 */
	public ServerProcessModel(String serverProcess, int associative,
			int primaryCPU, int backupCPU, int debug, int priority,
			int serverReady) {
		super();
		this.serverProcess = serverProcess;
		this.associative = associative;
		this.primaryCPU = primaryCPU;
		this.backupCPU = backupCPU;
		this.debug = debug;
		this.priority = priority;
		this.serverReady = serverReady;
	}

	public String getServerProcess() {
		return serverProcess;
	}

	public void setServerProcess(String serverProcess) {
		this.serverProcess = serverProcess;
	}

	public int getAssociative() {
		return associative;
	}

	public void setAssociative(int associative) {
		this.associative = associative;
	}

	public int getPrimaryCPU() {
		return primaryCPU;
	}

	public void setPrimaryCPU(int primaryCPU) {
		this.primaryCPU = primaryCPU;
	}

	public int getBackupCPU() {
		return backupCPU;
	}

	public void setBackupCPU(int backupCPU) {
		this.backupCPU = backupCPU;
	}

	public int getDebug() {
		return debug;
	}

	public void setDebug(int debug) {
		this.debug = debug;
	}

	public String getGuardianSwap() {
		return guardianSwap;
	}

	public void setGuardianSwap(String guardianSwap) {
		this.guardianSwap = guardianSwap;
	}

	public String getHomeTerm() {
		return homeTerm;
	}

	public void setHomeTerm(String homeTerm) {
		this.homeTerm = homeTerm;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Returns the stored int flag unchanged rather than a boolean, so callers decide for
	 * themselves which values mean ready.
	 */
	public int isServerReady() {
		return serverReady;
	}

	public void setServerReady(int serverReady) {
		this.serverReady = serverReady;
	}

	@Override
	public String toString() {
		// String fields that were never set print as "null", so a model built only through the
		// constructor shows guardianSwap=null and homeTerm=null.
		return "ServerProcessModel [serverProcess=" + serverProcess
				+ ", associative=" + associative + ", primaryCPU=" + primaryCPU
				+ ", backupCPU=" + backupCPU + ", debug=" + debug
				+ ", guardianSwap=" + guardianSwap + ", homeTerm=" + homeTerm
				+ ", priority=" + priority + ", serverReady=" + serverReady
				+ "]";
	}
}
