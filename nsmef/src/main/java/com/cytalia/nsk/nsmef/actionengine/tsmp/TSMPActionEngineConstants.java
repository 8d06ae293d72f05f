/*
 * Groups fixed values for the TSMP action engine: action type keywords, a MAX_CPU of 16, a CPU
 * algorithm choice enum, and success and failure message prefixes.
 */
package com.cytalia.nsk.nsmef.actionengine.tsmp;

public class TSMPActionEngineConstants {
	public static final int MAX_CPU = 16;
	public static final String INCREASE_LOAD = "INCREASE";
	public static final String DECREASE_LOAD = "DECREASE";
	public static final String START_PROCESS = "START";
	public static final String START_SC = "STARTSC";
	public static final String STOP_PROCESS = "STOP";
	public static final String STOP_SC = "STOPSC";

	public enum CPUALGORITHM {
		DEFAULT, CPUWEIGHT, NOTAPPLICABLE
	};

	/**
	 * Both message prefixes end in "Action type :" and spaces, so the action type text is meant to
	 * follow them.
	 */
	public static final String TSMPACTION_SUCESS = "Action performed successfully. Action type :  ";
	public static final String TSMPACTION_FAILURE = "Action not performed. Action Type :  ";

}
