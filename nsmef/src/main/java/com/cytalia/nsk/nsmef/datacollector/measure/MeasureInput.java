/*
 * Holds one collection configuration: the entity flags, the CPU, process and TMF input objects,
 * the data file location and a minimum interval that defaults to 60,000 ms. The collection task
 * reads each entity's refresh count through these getters. The health check passes the whole
 * object to initMeasurement.
 */
package com.cytalia.nsk.nsmef.datacollector.measure;

public class MeasureInput {
	/**
	 * Starts as its own array of 24 false flags. The setter stores the given reference without
	 * copying it, so writes through either reference affect both.
	 */
	boolean[] EntitySet = new boolean[MeasureDataCollectorConstants.MAX_ENTITIES];
	
	//Entities Collected
	private ProcessInput processInput = null;
	/**
	 * The entity inputs are null until set, and the collection task dereferences the input of the
	 * entity it reads.
	 */
	private CPUInput cpuInput = null;
	private TMFInput tmfInput = null;
	private String datafileLocation = null;
	private long minInterval = MeasureDataCollectorConstants.DEFAULT_COLLECTION_INTERVAL;
	
	public boolean[] getEntitySet() {
		return EntitySet;
	}
	public void setEntitySet(boolean[] entitySet) {
		EntitySet = entitySet;
	}
	public ProcessInput getProcessInput() {
		return processInput;
	}
	public void setProcessInput(ProcessInput processInput) {
		this.processInput = processInput;
	}
	public CPUInput getCpuInput() {
		return cpuInput;
	}
	public void setCpuInput(CPUInput cpuInput) {
		this.cpuInput = cpuInput;
	}
	public TMFInput getTmfInput() {
		return tmfInput;
	}
	
	public void setTmfInput(TMFInput tmfInput) {
		this.tmfInput = tmfInput;
	}
	
	public String getDatafileLocation() {
		return datafileLocation;
	}
	public void setDatafileLocation(String datafileLocation) {
		this.datafileLocation = datafileLocation;
	}
	public long getMinInterval() {
		return minInterval;
	}
	public void setMinInterval(long minInterval) {
		this.minInterval = minInterval;
	}
}
