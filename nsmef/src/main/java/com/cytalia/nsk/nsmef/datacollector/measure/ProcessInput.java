/*
 * Holds the settings for process monitoring: lists of process names, program files, OSS paths,
 * server classes and CPU pins, plus a collection interval and a refresh interval that share one
 * unit string. The overloaded setters let a caller add one entry or a whole list at a time. Both
 * millisecond getters resolve unit through TimeUnit.valueOf, so unit must be set before either is
 * called. The getters return the live lists, so any change a caller makes to them changes this
 * object.
 */
package com.cytalia.nsk.nsmef.datacollector.measure;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * List setters append to the existing list rather than replace it. setCpuPin is the one that
 * replaces the reference.
 */
public class ProcessInput {
	
	/**
	 * Each list starts empty rather than null, so its getter never returns null, except cpuPin
	 * after setCpuPin is passed null.
	 */
	private List<String> programfileName = new ArrayList<String>();
	private List<String> processnameList = new ArrayList<String>();
	private List<String> ossProgramPath =  new ArrayList<String>();
	private List<TSMPServerClass> tsmpServerclass = new ArrayList<TSMPServerClass>();
	private List<String> cpuPin = new ArrayList<String>();
	private int interval;
	private String unit;
	/**
	 * Left at 0, getRefreshIntervalInMS returns 0.
	 */
	private int refreshInterval = 0;
	private int refreshCount;
	private String failfast;
	private String entrypoint;

	public List<TSMPServerClass> getTsmpServerclass() {
		return tsmpServerclass;
	}
	/**
	 * ArrayList.addAll throws NullPointerException on a null list, and calling this twice with the
	 * same list stores its entries twice.
	 */
	public void setTsmpServerclass(List<TSMPServerClass> tsmpServerclass) {
		this.tsmpServerclass.addAll(tsmpServerclass);
	}
	public void setTsmpServerclass(TSMPServerClass server) {
		this.tsmpServerclass.add(server);
	}
	public List<String> getProgramfileName() {
		return programfileName;
	}
	public void setProgramfileName(List<String> programfileName) {
		this.programfileName.addAll(programfileName);
	}
	public void setProgramfileName(String name) {
		this.programfileName.add(name);
	}
	public List<String> getProcessnameList() {
		return processnameList;
	}
	public void setProcessnameList(List<String> processnameList) {
		this.processnameList.addAll(processnameList);
	}
	public void setProcessnameList(String name) {
		this.processnameList.add(name);
	}
	public List<String> getOssProgramPath() {
		return ossProgramPath;
	}
	public void setOssProgramPath(List<String> ossProgramPath) {
		this.ossProgramPath.addAll(ossProgramPath);
	}
	public void setOssProgramPath(String path) {
		this.ossProgramPath.add(path);
	}
	public List<String> getCpuPin() {
		return cpuPin;
	}
	/**
	 * No copy is taken, so later changes the caller makes to the passed list show up here.
	 */
	public void setCpuPin(List<String> cpuPin) {
		this.cpuPin = cpuPin;
	}
	public String getFailfast() {
		return failfast;
	}
	public void setFailfast(String failfast) {
		this.failfast = failfast;
	}
	public String getEntrypoint() {
		return entrypoint;
	}
	public void setEntrypoint(String entrypoint) {
		this.entrypoint = entrypoint;
	}
	public int getInterval() {
		return interval;
	}
	public void setInterval(int interval) {
		this.interval = interval;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public int getRefreshInterval() {
		return refreshInterval;
	}
	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public int getRefreshCount() {
		return refreshCount;
	}
	public void setRefreshCount(int i) {
		refreshCount = i;
	}
	
	/**
	 * unit must be a TimeUnit constant name such as "SECONDS". Null throws NullPointerException,
	 * and other text throws IllegalArgumentException. For example, MINUTES with 5 gives 300,000
	 * ms.
	 */
	public long getIntervalInMS() {
		switch(TimeUnit.valueOf(unit)) {
		case MILLISECONDS:
			return interval;
		case SECONDS:
			// With an int count, no unit up to HOURS can overflow a long: the largest int in HOURS
			// is about 7.7 quadrillion ms. For example, SECONDS with 30 gives 30,000 ms.
			return TimeUnit.SECONDS.toMillis(interval);
		case MINUTES:
			return TimeUnit.MINUTES.toMillis(interval);
		case HOURS:
			return TimeUnit.HOURS.toMillis(interval);
		default:
			// NANOSECONDS, MICROSECONDS and DAYS convert in their own unit, so DAYS with 2 gives
			// 172,800,000 ms.
			return TimeUnit.valueOf(unit).toMillis(interval);
		}
	}
	
	public long getRefreshIntervalInMS() {
		// The refresh interval shares the unit of the collection interval.
		switch(TimeUnit.valueOf(unit)) {
		case MILLISECONDS:
			// For example, with unit SECONDS and a refreshInterval of 180, the SECONDS case gives
			// 180,000 ms.
			return refreshInterval;
		case SECONDS:
			return TimeUnit.SECONDS.toMillis(refreshInterval);
		case MINUTES:
			return TimeUnit.MINUTES.toMillis(refreshInterval);
		case HOURS:
			return TimeUnit.HOURS.toMillis(refreshInterval);
		// A null unit throws NullPointerException before any case is reached, even when
		// refreshInterval is 0.
		default:
			return TimeUnit.valueOf(unit).toMillis(refreshInterval);
		}
	}
}
