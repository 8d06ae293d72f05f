/*
 * Checked exception, built from a message, that data collector methods throw.
 */
package com.cytalia.nsk.nsmef.datacollector;

public class DataCollectorException extends Exception {

	public DataCollectorException(String msg) {
		super(msg);		
	}

}
