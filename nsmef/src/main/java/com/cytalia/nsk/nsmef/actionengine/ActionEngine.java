package com.cytalia.nsk.nsmef.actionengine;

import java.util.Map;

/**
 * An ActionEngine : any new action that support to be implemented in the
 * framework must implement the ActionEngine interface
 */
public interface ActionEngine {

	/**
	 * Initialize function is to prepare the necessary resources that ActionEngine may
	 * need when it starts to work.
	 * @param config	Actionengine configuration
	 * @return	true if the Actionengine is successful initialized
	 */
	public boolean init(Map<String, Object> config) throws ActionEngineException;

	/**
	 * Activate : after the ActionEngine has been properly initialized the ActionEngine is
	 * ready for the actual operation steps.
	 * @return	true if the Actionengine started successful
	 */
	public boolean start() throws ActionEngineException;	
	
	/**
	 * Requests the action engine to process the action using specified action parameters
	 * and input parameters
	 *  
	 * @param actionParams		the action parameters
	 * @param actionInput		the input parameters
	 * @return true if the action was successful
	 */
	public boolean processAction( String actionParams, Object ...actionInput) throws ActionEngineException ;	

	/**
	 *  Returns the name of the action engine
	 * @return name of the action engine
	 */
	public String getName();
	
	/**
	 * Shutdown function is to release all the resources that ActionEngine may
	 * use.
	 * @return	true if the Actionengine is successful shutdown
	 */
	public boolean shutdown() throws ActionEngineException;	
	
}
