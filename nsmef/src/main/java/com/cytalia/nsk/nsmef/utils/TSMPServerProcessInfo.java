/*
 * Holds the name, primary CPU and raw native state of one server process, as listed by
 * TSMPActionLibrary.getServerClassProcessDetails. The state is stored in its raw form and
 * translated into a TSMPActionLibrary constant only when getProcessState reads it.
 */
package com.cytalia.nsk.nsmef.utils;

public class TSMPServerProcessInfo { 
  
  private String processName = null;    
  /**
   * The -1 defaults are placeholders that every constructor call overwrites; a raw state of -1
   * reads back as ERROR_STATE.
   */
  private int primaryCPU = -1;            
  private int processState = -1;

  public String getProcessName() {
    return processName;
  }
  public void setProcessName(String processName) {
    this.processName = processName;
  }
  public int getPrimaryCPU() {
    return primaryCPU;
  }
  public void setPrimaryCPU(int primaryCPU) {
    this.primaryCPU = primaryCPU;
  }
  public int getProcessState() {
	final short NATIVE_RUNNING_CODE = 58;
	final short NATIVE_SUSPENDED_CODE = 74;
	final short NATIVE_STOPPED_CODE = 69;
	// The char '4' has the value 52, which is the same value getServerClassStatus uses for its
	// pending code.
	final short NATIVE_PENDING_CODE  = (short)'4';
	
	// maps the native state to the TSMPActionLibrary value
	switch(processState){
	    case NATIVE_RUNNING_CODE:
	      // For example, a raw 58 returns RUNNING (177), 69 returns STOPPED (179), 74 returns
	      // SUSPENDED (180), and -1 falls to ERROR_STATE (191).
	      return TSMPActionLibrary.RUNNING; 
	    case NATIVE_STOPPED_CODE:
	      return TSMPActionLibrary.STOPPED; 
	    case NATIVE_SUSPENDED_CODE:
		  return TSMPActionLibrary.SUSPENDED;
	    case NATIVE_PENDING_CODE:
	   	  return TSMPActionLibrary.PENDING;
	    default:
		  return TSMPActionLibrary.ERROR_STATE;
	}    
  }
  
  /**
   * processState must be the raw native value, because getProcessState translates it on every
   * read.
   */
  public TSMPServerProcessInfo(String processName, int primaryCPU, int processState){
	  this.processName = processName;
	  this.primaryCPU = primaryCPU;
	  this.processState = processState;
  }
  public void setProcessState(int state) {
    this.processState = state;
  }  
  
}
