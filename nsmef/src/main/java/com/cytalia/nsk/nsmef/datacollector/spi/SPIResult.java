/*
 * Carries a native call's outcome: a return code, where SUCCESS is 0, plus either a description or
 * the collected data.
 */
package com.cytalia.nsk.nsmef.datacollector.spi;

public class SPIResult {

	public static final int SUCCESS = 0;
	
	/**
	 * Defaults to -1, so a result built with the no-argument constructor is not SUCCESS.
	 */
	private int returnCode = -1;
	private String description = null;
	private Object SPIData = null;
		
	public SPIResult() {
	}
	
	public SPIResult(int returnCode, String description) {
		this.returnCode = returnCode;
		this.description = description;
	}
	
	public SPIResult(int returnCode, Object spiData) {
		this.returnCode = returnCode;
		this.SPIData = spiData;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public Object getSPIData() {
		return SPIData;
	}

	public void setSPIData(Object sPIData) {
		SPIData = sPIData;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{SPI DataCollector return code = ").append(returnCode);
		sb.append(", description = ").append(description).append("}");
		
		return sb.toString();
	}
}
