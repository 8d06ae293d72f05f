package com.cytalia.nsk.nsmef.utils;

/**
 * What every TSMPActionLibrary native call returns: the native code, its text and, on success,
 * the data of the call.
 */
public class PathmonNativeStatus {

	int code = -1;
	private String text = null;
	private Object data = null;

	public PathmonNativeStatus(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public PathmonNativeStatus(int code, Object data) {
		this.code = code;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}

	public String toString() {
		return "code = " + code + ", text = " + text;
	}
}
