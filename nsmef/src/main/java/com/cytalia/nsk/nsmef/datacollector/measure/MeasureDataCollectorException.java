package com.cytalia.nsk.nsmef.datacollector.measure;

import com.cytalia.nsk.nsmef.datacollector.DataCollectorException;

/**
 * Measure collector failure. The code is the native MeasureResult code, or 0 when none was given.
 */
public class MeasureDataCollectorException extends DataCollectorException {

	private int code = 0;

	public MeasureDataCollectorException(String msg) {
		super(msg);
	}

	public MeasureDataCollectorException(String msg, int code) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
