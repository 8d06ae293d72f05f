package com.cytalia.nsk.nsmef.datacollector.spi.cipman;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LISTOPENSInput{
	
	private short subCommand=0;
	private List<LISTOPENSFilterInput> filterCriteria=new ArrayList<LISTOPENSFilterInput>();
	
	//following fields are not part of cimpan command set
	private int interval;
	private String unit;
	
	/**
	 * @return the interval in milliseconds
	 */
	public long getIntervalInMS(){
		// unit must be an exact TimeUnit name such as "SECONDS"; null throws NullPointerException
		// and an unknown name throws IllegalArgumentException. Example: interval 5 with "MINUTES"
		// gives 300000. Other valid names fall to the default, which converts in their own unit.
		switch(TimeUnit.valueOf(unit)){
			case MILLISECONDS : return interval;
			case SECONDS : return TimeUnit.SECONDS.toMillis(interval);
			case MINUTES : return TimeUnit.MINUTES.toMillis(interval);
			case HOURS   : return TimeUnit.HOURS.toMillis(interval);
			default : return TimeUnit.valueOf(unit).toMillis(interval);
		}
		
	}
	
	public short getSubCommand() {
		return subCommand;
	}
	public void setSubCommand(short subCommand) {
		this.subCommand = subCommand;
	}
	public List<LISTOPENSFilterInput> getFilterCriteria() {
		return filterCriteria;
	}
	
	/**
	 * Replaces the list with the caller's own instance; the single-filter overload below appends
	 * instead.
	 */
	public void setFilterCriteria(ArrayList<LISTOPENSFilterInput> filterCriteria) {
		this.filterCriteria=filterCriteria;
	}
	
	public void setFilterCriteria(LISTOPENSFilterInput filterCriteria) {
		this.filterCriteria.add(filterCriteria);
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
}
