package com.cytalia.nsk.nsmef.datacollector.spi;

import com.cytalia.nsk.nsmef.datacollector.DataCollectorException;

/**
 * SPI collector failure. The code is the native SPIResult code, or 0 when none was given.
 */
public class SPIDataCollectorException extends DataCollectorException {

	private int code = 0;

	public SPIDataCollectorException(String msg) {
		super(msg);
	}

	public SPIDataCollectorException(String msg, int code) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
