/*
 * Holds TMF collection settings: CPU numbers, an interval and a refresh interval that share one
 * unit name, a refresh count, and failFast and entryPoint strings. Both millisecond getters parse
 * the unit with TimeUnit.valueOf, so it must exactly match a constant name such as "SECONDS";
 * "seconds" throws IllegalArgumentException and a null unit throws NullPointerException. The
 * collection task compares its read counter against getRefreshCount.
 */
package com.cytalia.nsk.nsmef.datacollector.measure;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class TMFInput {
	// Monitoring of the entire transaction manager function
	private ArrayList<Integer> cpunumber = new ArrayList<Integer>();
	private int interval;
	private String unit;
	private int refreshInterval = 0;
	/**
	 * Defaults to 0, in which case the collection task refreshes on every read.
	 */
	private int refreshCount;
	private String failFast;
	private String entryPoint;
	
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
	/**
	 * For example, an interval of 30 with unit "MINUTES" gives 1,800,000 ms.
	 */
	public long getIntervalInMS() {
		switch(TimeUnit.valueOf(unit)) {
		case MILLISECONDS:
			return interval;
		case SECONDS:
			return TimeUnit.SECONDS.toMillis(interval);
		case MINUTES:
			return TimeUnit.MINUTES.toMillis(interval);
		case HOURS:
			return TimeUnit.HOURS.toMillis(interval);
		default:
			// Any other TimeUnit converts in its own unit, e.g. DAYS with 2 gives 172,800,000 ms.
			return TimeUnit.valueOf(unit).toMillis(interval);
		}
	}
	/**
	 * Uses the interval's unit. For example, 5 with "SECONDS" gives 5,000 ms, and the default
	 * refresh interval of 0 gives 0.
	 */
	public long getRefreshIntervalInMS() {
		switch(TimeUnit.valueOf(unit)) {
		case MILLISECONDS:
			return refreshInterval;
		case SECONDS:
			return TimeUnit.SECONDS.toMillis(refreshInterval);
		case MINUTES:
			return TimeUnit.MINUTES.toMillis(refreshInterval);
		case HOURS:
			return TimeUnit.HOURS.toMillis(refreshInterval);
		default:
			return TimeUnit.valueOf(unit).toMillis(refreshInterval);
		}
	}
	public String getEntryPoint() {
		return entryPoint;
	}
	public void setEntryPoint(String entryPoint) {
		this.entryPoint = entryPoint;
	}
	public String getFailFast() {
		return failFast;
	}
	public void setFailFast(String failFast) {
		this.failFast = failFast;
	}
	public ArrayList<Integer> getCpunumber() {
		return cpunumber;
	}
	public void setCpunumber(ArrayList<Integer> cpunumber) {
		this.cpunumber = cpunumber;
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
}
