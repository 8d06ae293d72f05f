/*
 * Carries the outcome of a CIPMAN data collection: a numeric return code, compared against
 * SUCCESS, plus either a text description or a data object, and toString prints only the code and
 * description.
 */
package com.cytalia.nsk.nsmef.datacollector.spi.cipman;

public class CIPMANResult {
	
	public static final int SUCCESS = 0;
	
	private int returnCode = -1;
	private String description = null;
	private Object cipmanData = null;
	
	public CIPMANResult(int returnCode, String description) {
		this.returnCode = returnCode;
		this.description = description;
	}
	
	/**
	 * Java picks the constructor by the static type of the second argument, so passing a String
	 * always uses the description constructor and leaves cipmanData null.
	 */
	public CIPMANResult(int returnCode, Object cipmanData) {
		this.returnCode = returnCode;
		this.cipmanData = cipmanData;
	}

	/**
	 * @return the returnCode
	 */
	public int getReturnCode() {
		return returnCode;
	}

	/**
	 * @param returnCode the returnCode to set
	 */
	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * @return the cipmanData
	 */
	public Object getCipmanData() {
		return cipmanData;
	}

	/**
	 * @param cipmanData the cipmanData to set
	 */
	public void setCipmanData(Object cipmanData) {
		this.cipmanData = cipmanData;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{CIPMAN DataCollector return code = ")
			.append(returnCode);
		sb.append(", description = ").append(description).append("}");
		return sb.toString();
	}
	
}
