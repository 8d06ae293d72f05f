/*
 * Watches the scheduled DRL directory through the engine's watch service and reloads the rules
 * when anything changes. Each signalled key rebuilds a module from ruleLoc, installs it under the
 * scheduled release id and triggers a scanner pass. When a key becomes invalid, the thread
 * re-registers the directory once a minute until registration works. The engine object owns the
 * watcher, the key map and the scanner that this thread drives.
 */
package com.cytalia.nsk.nsmef.ruleengine.drools;

import com.cytalia.nsk.nsmef.ruleengine.RuleEngineException;

import java.nio.file.ClosedWatchServiceException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;

import org.drools.compiler.kie.builder.impl.InternalKieModule;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Thread to watch the system directory.
 * If change detected with scheduled DRL, it is loaded into drools runtime engine.
 *
 */
public class ScheduledDrlWatchThread implements Runnable{
	
	private static final Logger logger = LoggerFactory.getLogger(ScheduledDrlWatchThread.class);
	
	private boolean stopThread=false;
	DroolsRuleEngine dreObject=null;
	String ruleLoc=null;
	
	public ScheduledDrlWatchThread(boolean stopThread, DroolsRuleEngine dreObject,
			String ruleLoc) {
		super();
		this.stopThread = stopThread;
		this.dreObject=dreObject;
		this.ruleLoc=ruleLoc;
		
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
		logger.debug("Watcher thread started for directory : "+ruleLoc);
		
		// fetchArtifacts returns only when take fails, either by interruption or because the watch
		// service is closed; the loop then calls it again unless stopThread has been set.
		while(!stopThread){
			fetchArtifacts();
		}
		
	}
	
	private void fetchArtifacts(){

		WatchKey scheduledDrlKeySession=null;
		
		while(true){
			try {
				scheduledDrlKeySession = dreObject.getScheduledDrlSessionWatcher().take();
			} catch (InterruptedException |ClosedWatchServiceException ce) {
				logger.error("Watch service terminated."
				+"Reason : "+ce.getMessage());
				return;
			}
		
			if ( scheduledDrlKeySession != null ) {
				logger.debug("Changes detected in : "+ruleLoc);
				// The directory is looked up with the engine's stored key, not the key just taken;
				// if there is no mapping, this key is skipped.
				Path dir = dreObject.getScheduledDrlSessionKeys().get(dreObject.getScheduledDrlSessionKey());
				if ( dir == null ) {
					logger.error("unknown path received : " );
					continue;
				}
				// Registration is retried every 60 seconds until it succeeds, using the location
				// read from droolsInput rather than ruleLoc; a failed attempt ends the thread only
				// if stopThread is already true.
				if ( !scheduledDrlKeySession.isValid() ) {
					//The key gets invalidated when it is cancelled or the watched directory becomes inaccessible.
					
					logger.error("Unknown event occured on rules directory: " +ruleLoc+". Registering the directory again.");
					boolean retry=true;
					dreObject.getScheduledDrlSessionKeys().remove(dreObject.getScheduledDrlSessionKey());
					
					while(retry){
						try {
							Thread.currentThread().sleep(60000); //wait for 1 minute
							Path dirLocalPath = Paths.get(dreObject.droolsInput.getScheduledDRLLocation());
							dreObject.register(dirLocalPath, true);
							retry=false; //retry successfull
							
						} catch ( InterruptedException | RuleEngineException e ) {
							logger.error("Unable to register directory : "+dreObject.droolsInput.getScheduledDRLLocation()+" for wathcer."
									);
							if(stopThread){
								return; //terminate the watcher thread
							}
							}
						
						}
					}
				
				// Every event triggers a full rebuild whatever its kind, so a save that produces
				// three events builds and installs the module three times; a failed build is
				// logged and the next event still runs.
				for ( WatchEvent<?> event : scheduledDrlKeySession.pollEvents() ) {
					WatchEvent.Kind kind = event.kind();
					logger.debug("change received: "+kind+" "+kind.toString());
						
						InternalKieModule kJarForscheduledDrlSession=null;
						try {
							kJarForscheduledDrlSession = dreObject.createKimodule(ruleLoc, DroolsRuleEngineConstants.scheduledDrlKB, 
									DroolsRuleEngineConstants.scheduledDrlKS, dreObject.scheduledDrlRelId,true);
						
							dreObject.installKModule(kJarForscheduledDrlSession, dreObject.scheduledDrlRelId);
							logger.info("Changes applied in session ");
							DroolsRuleEngine.scheduledDrlKscanner.scanNow();
						} catch (RuleEngineException e) {
							logger.error("Unable to load the DRL."
							+"Reason: "+e.getMessage());
						}
							
	            }
			
				// The key must be reset before it can be signalled again; without this, no further
				// changes in the directory would be delivered.
				scheduledDrlKeySession.reset();
				scheduledDrlKeySession=null;
	       }
		}
	    
	}

	/**
	 * Handles anything thrown out of run on this thread: it logs the error, prints the stack trace
	 * to standard output and passes the thread's own name and true to startEngineThreads.
	 */
	class ExceptionHandler implements Thread.UncaughtExceptionHandler
    {
        @Override
        public void uncaughtException(Thread t, Throwable e)
        {
        	logger.error("An exception occurred. Reason :  " + e.getMessage());
        	e.printStackTrace(System.out);
        	logger.info("Starting thread " + Thread.currentThread().getName());
        	
        	//restart the engine threads
        	dreObject.startEngineThreads(Thread.currentThread().getName(),true);
        	
        }
    }
	
}
