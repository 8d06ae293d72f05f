/*
 * Holds CPU measurement settings: a list of CPU numbers, an interval and a refresh interval that
 * share one time unit name, a refresh count, and fail-fast and entry point strings. The two
 * millisecond getters both read unit, so unit must hold a TimeUnit constant name before either is
 * called.
 */
package com.cytalia.nsk.nsmef.datacollector.measure;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CPUInput {
	private ArrayList<Integer> cpunumber = new ArrayList<Integer>();
	private int interval;
	private String unit;
	private int refreshInterval = 0;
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
	 * Converts interval to milliseconds by the unit name. For example, interval 5 with unit
	 * "SECONDS" gives 5000. TimeUnit.valueOf throws NullPointerException when unit is unset, and
	 * IllegalArgumentException for a name that differs from the constant, such as "seconds".
	 */
	public long getIntervalInMS() {
		switch (TimeUnit.valueOf(unit)) {
		case MILLISECONDS:
			return interval;
		case SECONDS:
			return TimeUnit.SECONDS.toMillis(interval);
		case MINUTES:
			return TimeUnit.MINUTES.toMillis(interval);
		case HOURS:
			return TimeUnit.HOURS.toMillis(interval);
		// NANOSECONDS, MICROSECONDS and DAYS land here and convert in their own unit.
		default:
			return TimeUnit.valueOf(unit).toMillis(interval);
		}
	}

	/**
	 * Applies the same conversion to refreshInterval. With the default refreshInterval of 0, it
	 * returns 0 for any valid unit.
	 */
	public long getRefreshIntervalInMS() {
		switch (TimeUnit.valueOf(unit)) {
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
	public void setRefreshCount(int count) {
		this.refreshCount = count;
	}
}
