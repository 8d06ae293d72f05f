/*
 * Runs a Drools session's rules on its own thread until told to stop. For the unscheduled session,
 * each time firing halts, it rebuilds the unscheduled DRL module, installs it, rescans, fires all
 * rules once and then adds or deletes resources before firing resumes; a scheduled session simply
 * resumes firing.
 */
package com.cytalia.nsk.nsmef.ruleengine.drools;

import com.cytalia.nsk.nsmef.ruleengine.RuleEngineException;

import org.drools.compiler.kie.builder.impl.InternalKieModule;
import org.kie.api.runtime.KieSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread to execute rules
 *
 */
public class RuleExeuctorThread implements Runnable{
	
	private static final Logger logger = LoggerFactory.getLogger(RuleExeuctorThread.class);
	
	private KieSession myKSession = null;
	private boolean stopThread=false;
	DroolsRuleEngine dreObject=null;
	private boolean isUnScheduledSession=false;
	
	public RuleExeuctorThread(KieSession myKSession, boolean stopThread, DroolsRuleEngine dreObject, boolean isUnScheduledSession) {
		super();
		this.myKSession = myKSession;
		this.stopThread = stopThread;
		this.dreObject=dreObject;
		this.isUnScheduledSession=isUnScheduledSession;
	}


	public KieSession getMyKSession() {
		return myKSession;
	}


	public void setMyKSession(KieSession myKSession) {
		this.myKSession = myKSession;
	}
	
	

	public boolean getStopThread() {
		return stopThread;
	}

	public void setStopThread(boolean stopThread) {
		this.stopThread = stopThread;
	}


	@Override
	public void run() {
		Thread.currentThread().setUncaughtExceptionHandler(new ExceptionHandler());
		logger.debug("RuleExeuctorThread started.");
		// stopThread is checked only after fireUntilHalt returns, so setting it alone does not end
		// a thread that is still blocked firing; the session must also be halted.
		while(!stopThread){
			
				myKSession.fireUntilHalt();
				if(isUnScheduledSession && !stopThread){
					try {
						InternalKieModule kJar=dreObject.createKimodule(DroolsRuleEngine.droolsInput.getUnScheduledDRLLocation(), DroolsRuleEngineConstants.unScheduledDrlKb,  
								DroolsRuleEngineConstants.unScheduledDrlKs, DroolsRuleEngine.unScheduledDrlRelId, true);
						//apply the new changes
						dreObject.installKModule(kJar, DroolsRuleEngine.unScheduledDrlRelId);
						DroolsRuleEngine.unScheduledDrlKscanner.scanNow();
						logger.info("Changes applied in session.Firing all rules.");
						// Fires on the engine's static unscheduled session, not on myKSession.
						DroolsRuleEngine.unScheduledDrlKsession.fireAllRules();
						logger.info("Rule execution completed.");
						
					} catch (RuleEngineException e) {
						logger.error("Unable to load DRL."+e.getMessage());
					}
					// This has its own try block, so addDeleteResource still runs when the rebuild
					// above failed.
					try {
						dreObject.addDeleteResource();
					} catch (RuleEngineException e) {
						logger.error("Unable to load DRL."+e.getMessage());
					}
						
					
				}
			
		}
		
	}

	 /**
	  * Registered at the start of run, so it handles anything thrown out of the loop. After
	  * logging and printing the stack trace to standard output, it passes the failing thread's
	  * name and true to startEngineThreads.
	  */
	 class ExceptionHandler implements Thread.UncaughtExceptionHandler
	    {
	        @Override
	        public void uncaughtException(Thread t, Throwable e){
	        	logger.error("An exception occurred. Reason :  " + e.getMessage());
	        	e.printStackTrace(System.out);
	        	logger.info("Starting thread " + Thread.currentThread().getName());
	        	dreObject.startEngineThreads(Thread.currentThread().getName(),true);
	        	
	        }
	    }
	
	
	
	
}
