package com.cytalia.nsk.nsmef.utils;

import java.io.IOException;

/**
 * Failure of a PATHMON or Guardian call. The code is the native status, or 0 when none was given.
 */
public class PathmonException extends IOException {

	private int code = 0;

	public PathmonException(String msg) {
		super(msg);
	}

	public PathmonException(String msg, int code) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
