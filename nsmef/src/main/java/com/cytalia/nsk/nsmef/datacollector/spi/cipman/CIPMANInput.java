package com.cytalia.nsk.nsmef.datacollector.spi.cipman;

public class CIPMANInput {
	
	/**
	 * Stays ZCOM_CMD_NULL (-1) until a setter assigns it.
	 */
	private short                    CommandSet        = CIPMANDataCollectorConstants.ZCOM_CMD_NULL;
	private LISTOPENSInput           listopensInput    = new LISTOPENSInput();
	private long                     minInterval       = CIPMANDataCollectorConstants.DEFAULT_COLLECTION_INTERVAL;
	
	/**
	 * @return the commandSet
	 */
	public short getCommandSet() {
		return CommandSet;
	}
	
	/**
	 * Description : Map commands - INFO, LISTOPENS, STATS, STATUS to CIPMAN command set values
	 * @param commandString : command
	 */
	public void setCommandSet(final CIPMANDataCollectorConstants.CIPMANCommand commandString ) {
		// Only INFO, LISTOPENS, STATS and STATUS assign a value; any other constant leaves
		// CommandSet as it was. A null argument throws NullPointerException from the switch.
		switch(commandString){ 
		   case INFO 		: CommandSet = CIPMANDataCollectorConstants.ZCOM_CMD_INFO; 		break;
		   case LISTOPENS	: CommandSet = CIPMANDataCollectorConstants.ZCOM_CMD_LISTOPENS; 	break;
		   case STATS 		: CommandSet = CIPMANDataCollectorConstants.ZCOM_CMD_STATISTICS; 		break;
		   case STATUS 		: CommandSet = CIPMANDataCollectorConstants.ZCOM_CMD_STATUS; 	break;
		   default 			: break;
		 }
	}
	
	/**
	 * Stores the value as given, with no range check.
	 */
	public void setCommandSet(short commandSet){
		this.CommandSet =  commandSet;
	}
	
	/**
	 * @return the listopensInput
	 */
	public LISTOPENSInput getListopensInput() {
		return listopensInput;
	}
	/**
	 * @param listopensInput the listopensInput to set
	 */
	public void setListopensInput(LISTOPENSInput listopensInput) {
		this.listopensInput = listopensInput;
	}
	/**
	 * Gets the minimum interval value for Data Collection
	 * 
	 * @return the minInterval
	 */
	public long getMinInterval() {
		return minInterval;
	}
	/**
	 * Sets the minimum interval value for Data Collection
	 * @param minInterval the minInterval to set
	 */
	public void setMinInterval(long minInterval) {
		this.minInterval = minInterval;
	}
	
}
