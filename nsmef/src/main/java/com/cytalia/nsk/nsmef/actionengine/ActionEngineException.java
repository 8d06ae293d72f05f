/*
 * Checked exception, built from a message, that action engine methods throw.
 */
package com.cytalia.nsk.nsmef.actionengine;

public class ActionEngineException extends Exception {

	public ActionEngineException(String msg) {
		super(msg);		
	}


}
