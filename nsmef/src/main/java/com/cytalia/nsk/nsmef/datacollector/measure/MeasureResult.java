/*
 * Carries a native call's outcome: a numeric return code, an optional description and optional
 * measurement data. The library wrappers accept only SUCCESS (0); codes 101 to 109 identify
 * failures of specific native operations.
 */
package com.cytalia.nsk.nsmef.datacollector.measure;

public class MeasureResult {
	
	public static final int SUCCESS = 0;
	public static final int MEASOPEN_ERROR = 101;
	public static final int MEAS_INVALID_ENTITY = 102;
	public static final int MEASCONFIGURE_ERROR = 103;
	public static final int MEASCONTROL_ERROR = 104;
	public static final int MEASCLOSE_ERROR = 105;
	public static final int MEASREADACTIVE_ERROR = 106;
	public static final int MEASINVALIDCALL_ERROR = 107;
	public static final int MEASOBJECTCREATION_ERROR   = 108;
	public static final int MEASSUBSYSDOWN_ERROR   = 109;
	
	/**
	 * Defaults to -1, so a result whose code was never set is not treated as success.
	 */
	private int returnCode = -1;
	private String description = null;
    private Object 	measureData = null;
    
    //Constructor
    public MeasureResult() {
	}
    
    public MeasureResult(int code, String desc) {
    	this.returnCode = code;
    	this.description = desc;
    }
    
    /**
     * A String second argument selects the description constructor, because String is more
     * specific than Object; data then stays null.
     */
    public MeasureResult(int code, Object measureData) {
		this.returnCode = code;
		this.measureData = measureData;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public Object getMeasureData() {
		return measureData;
	}

	public void setMeasureData(Object measureData) {
		this.measureData = measureData;
	}

	/**
	 * Prints only the code and description, e.g. "{Measure Status: code = 106, description =
	 * null}" for a result built with the data constructor.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{Measure Status: code = ").append(returnCode);
		sb.append(", description = ").append(description).append("}");
		return sb.toString();
	}
}
