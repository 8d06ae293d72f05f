package com.cytalia.nsk.nsmef.ruleengine;

import java.util.Map;
import java.util.Observer;

/**
 * init, start and shutdown can report failure in two ways, by returning false or by throwing
 * RuleEngineException, so callers must handle both.
 */
public interface RuleEngine {
	
	/**
	 * Initialize the Rule Engine with the parameters specified in properties map
	 * @param properties
	 * @return true if initialization is success, else false
	 * @throws RuleEngineException 
	 */
	public boolean init(Map<String, Object> properties) throws RuleEngineException;
	
	/**
	 * Start the rule engine
	 * @return true if rule engine started successfully, else false
	 * @throws RuleEngineException 
	 */
	public boolean start() throws RuleEngineException ;
	/**
	 * Get kind of rule engine
	 * @return the name of the rule engine
	 */
	public String getName();
	
	
	public Observer getObserver();
	
	/**
	 * Stop the rule engine
	 * @return true if rule engine stopped successfully, else false
	 * @throws RuleEngineException 
	 */
	public boolean shutdown() throws RuleEngineException;
	

}
