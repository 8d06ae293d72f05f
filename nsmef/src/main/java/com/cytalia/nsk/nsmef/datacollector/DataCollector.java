package com.cytalia.nsk.nsmef.datacollector;

import java.util.Map;
import java.util.Observer;

/**
 * An DataCollector : any new Collector that support to be implemented in the framework must implement the 
 * DataCollector interface
 */
public interface DataCollector {

	/**
	 * Initialize function is to prepare the necessary resources that DataCollector may
	 * need when it starts to work.
	 * @param config	datacollector configuration
	 * @return	true if the DataCollector is successful initialized
	 */
	public boolean init(Map<String, Object> config) throws DataCollectorException;

	/**
	 * Activate : after the DataCollector has been properly initialized the DataCollector is
	 * ready for the actual operation steps.
	 * @return	true if the DataCollector started successful
	 */
	public boolean start() throws DataCollectorException;
	
	/**
	 * Shutdown function is to release all the resources that DataCollector may
	 * use.
	 * @return	true if the DataCollector is successful shutdown
	 */
	public boolean shutdown() throws DataCollectorException;
	
	public String getName();

	/**
	 * Applies new configuration to the collector. Failure may come back as false or as
	 * DataCollectorException.
	 */
	public boolean update(Map<String, Object> config) throws DataCollectorException;

	/**
	 * The configuration map the collector currently holds.
	 */
	public Map<String, Object> getConfig();

	/**
	 * The observer uses the java.util.Observer callback style.
	 */
	public void addObserver(Observer observer);
		
}
