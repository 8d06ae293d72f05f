/*
 * Holds the Drools engine settings: the scheduled and unscheduled DRL locations, a fact age limit
 * with its time unit, and the names of the fact types. getAgeUnit turns the age and unit into
 * Drools relative-age text.
 */
package com.cytalia.nsk.nsmef.ruleengine.drools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description : DROOL Rule Engine properties
 *
 */
public class DroolsRuleEngineInput{
  
  private String scheduledDRLLocation=null;
  private String unScheduledDRLLocation=null;
  private Integer maximumAgeOfData=0;
  private String unit=null;
  private ArrayList<String> listOfFactTypes=new ArrayList<String>();
  
  public Integer getMaximumAgeOfData(){
    return maximumAgeOfData;
  }
  
  public void setMaximumAgeOfData(Integer maximumAgeOfData){
    this.maximumAgeOfData=maximumAgeOfData;
  }
  
  public String getUnit(){
    return unit;
  }
  
  public void setUnit(String unit){
    this.unit=unit;
  }
  
  public String getAgeUnit(){
    
    // unit must be an exact TimeUnit name: null throws NullPointerException and an unknown name
    // throws IllegalArgumentException. An age of 45 with MINUTES gives 45m and 2 with HOURS gives
    // 2h; any other valid unit, such as SECONDS, returns the 30m default and ignores the age.
    switch(TimeUnit.valueOf(unit)){
    case MINUTES : return maximumAgeOfData.toString()+"m"; //relative age is specified in minutes
    case HOURS    : return maximumAgeOfData.toString()+"h"; //relative age is specified in hours
    default   : 	return DroolsRuleEngineConstants.defaultAgeLimitForFacts; 
  }
    
  }
  public String getScheduledDRLLocation(){
    return scheduledDRLLocation;
  }
  public void setScheduledDRLLocation(String scheduledDRLLocation){
    this.scheduledDRLLocation=scheduledDRLLocation;
  }
  public String getUnScheduledDRLLocation(){
    return unScheduledDRLLocation;
  }
  public void setUnScheduledDRLLocation(String unScheduledDRLLocation){
    this.unScheduledDRLLocation=unScheduledDRLLocation;
  }
  
  public List<String> getListOfFactTypes(){
    return listOfFactTypes;
  }
  
  /**
   * Both overloads append, so fact types build up across calls and no setter clears them.
   */
  public void setListOfFactTypes(List<String> listOfFactTypes){
    this.listOfFactTypes.addAll(listOfFactTypes);
  }

  public void setListOfFactTypes(String listOfFactTypes){
	this.listOfFactTypes.add(listOfFactTypes);
  }
}
