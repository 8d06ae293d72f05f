package com.cytalia.nsk.nsmef.ruleengine;

/**
 * Description : Rule Engine Exception 
 */
public class RuleEngineException extends Exception {
	
	/**
	 * Checked exception carrying only a message; no underlying cause is attached.
	 */
	public RuleEngineException(String msg) {
		super(msg);
	}

}
