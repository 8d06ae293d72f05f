package com.cytalia.nsk.nsmef.actionengine;

import java.util.HashMap;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionEngineLauncher {
	private static final Logger logger = LoggerFactory.getLogger(ActionEngineLauncher.class);
	public static final ActionEngineLauncher INSTANCE = new ActionEngineLauncher();
	private static ConcurrentHashMap<String, Object> actionEngines = new ConcurrentHashMap<String, Object>();
	private ActionEngine currentEngine = null;

	private ActionEngineLauncher() {
	}

	/**
	 * Runs the named engine's action, loading, initializing and starting the engine through
	 * ServiceLoader on first use. Returns false if no engine matches, it does not initialize or
	 * start, or the action fails.
	 */
	public boolean doAction(String ActionEnginename, String ActionParams, Object... actionInput) {

		// Loaded at the first time
		if (actionEngines.get(ActionEnginename) == null ) { 
			// Every provider is scanned on a cache miss, so an unmatched name is rescanned on each
			// call.
			ServiceLoader<ActionEngine> actionClasses = ServiceLoader.load(ActionEngine.class);
			for (ActionEngine actionClass : actionClasses) {
				// If several providers report the same name, the last one found is kept.
				if (ActionEnginename.equals(actionClass.getName())){
					try{
						// An engine that does not initialize and start is not kept, so the next
						// call tries again.
						if (actionClass.init(new HashMap<String, Object>()) && actionClass.start()){
							actionEngines.put(ActionEnginename, actionClass);
						}else{
							logger.error("Unable to initialize or start ActionEngine " + ActionEnginename + ".");
						}
					}
					catch(ActionEngineException e){
						logger.error("Unable to initialize or start ActionEngine " + ActionEnginename + ". " + e.getMessage());
					}
				}
			}
		}
		// A local reference, so that a concurrent call for another engine cannot swap it.
		ActionEngine currentEngine = (ActionEngine) actionEngines.get(ActionEnginename);
		if (currentEngine == null ){
			logger.error("ActionEngine " + ActionEnginename + " not found.");
			return false;
		}else{
		logger.debug("Loaded ActionEngine : " + currentEngine.getName());
		}
		try{
			// A false result and a thrown exception both lead to returning false.
			if (currentEngine.processAction(ActionParams, actionInput)){
				logger.info("Action performed successfully");
				return true;
			}
			logger.info("Unable to perform action.");
		}
		catch(ActionEngineException e){
			logger.error("Unable to perform action. " + e.getMessage());
			e.printStackTrace();
		}
		return false;
	}
}
