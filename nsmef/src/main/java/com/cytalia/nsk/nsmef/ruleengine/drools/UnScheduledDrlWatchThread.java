/*
 * Watches the unscheduled rules directory through the watch service held by a DroolsRuleEngine,
 * and halts the engine's shared unscheduled session whenever change events arrive. run installs a
 * handler that asks the engine to start threads again after an uncaught exception, then calls
 * fetchArtifacts repeatedly until stopThread is set. fetchArtifacts blocks on the watcher and
 * returns only when the wait is interrupted, the watch service is closed, or a failed
 * re-registration finds stopThread set.
 */
package com.cytalia.nsk.nsmef.ruleengine.drools;

import com.cytalia.nsk.nsmef.ruleengine.RuleEngineException;

import java.nio.file.ClosedWatchServiceException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnScheduledDrlWatchThread implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(UnScheduledDrlWatchThread.class);
	
	/**
	 * Checked only between fetchArtifacts calls and after failed re-registration attempts, so
	 * setting it does not wake a thread blocked in take.
	 */
	private boolean stopThread;
	DroolsRuleEngine dreObject;
	String ruleLoc;

	public UnScheduledDrlWatchThread(boolean stopThread, DroolsRuleEngine dreObject, String ruleLoc) {
		this.stopThread=stopThread;
		this.dreObject = dreObject;
		this.ruleLoc = ruleLoc;
	}

	public boolean getStopThread() {
		return stopThread;
	}

	public void setStopThread(boolean stopThread) {
		this.stopThread = stopThread;
	}

   	public void run() {
   		Thread.currentThread().setUncaughtExceptionHandler(new ExceptionHandler());
   		logger.debug("Watcher thread started for directory : " + ruleLoc);
   		while (!stopThread) {
				fetchArtifacts();
			}
		}

	private void fetchArtifacts() {
		WatchKey unScheduledDrlKeySession = null;
		// Ends only when take fails or re-registration is abandoned, handing control back to run
		// so it can check stopThread.
		while (true) {
			try {
				unScheduledDrlKeySession = this.dreObject.getUnScheduledDrlSessionWatcher().take();
			}
			catch (InterruptedException | ClosedWatchServiceException ce) {
				logger.error("Watch service terminated."+"Reason : "+ ce.getMessage());
				break;
			}
			if(unScheduledDrlKeySession != null){
				logger.info("Changes detected in : " + ruleLoc);
				Path dir = this.dreObject.getUnScheduledDrlSessionKeys().get(this.dreObject.getUnScheduledDrlSessionKey());
				if (dir == null) {
					logger.info("unknown path received : ");
					continue;
				}

				// An invalid key no longer reports events, so the stale mapping is removed and the
				// configured directory is registered again, waiting 60 seconds before each
				// attempt.
				if(!unScheduledDrlKeySession.isValid()) {
					logger.error("Unknown event occured on rules directory: "+ruleLoc+". Registering the directory again.");
					this.dreObject.getUnScheduledDrlSessionKeys().remove(this.dreObject.getUnScheduledDrlSessionKey());
					boolean retry  = true;	// retry registration for watcher

					while(retry) {
						try {
							Thread.currentThread();
							Thread.sleep(60000);
							Path dirLocalPath = java.nio.file.Paths.get(DroolsRuleEngine.droolsInput.getUnScheduledDRLLocation());
							this.dreObject.register(dirLocalPath, false);
							retry = false;
						}
						catch (RuleEngineException | InterruptedException e) {
							logger.error("Unable to register directory : " + DroolsRuleEngine.droolsInput.getUnScheduledDRLLocation()+ " for wathcer.");
							if(stopThread) {
								return;
							}
						}
					}
				}

				// Every event halts the session whatever its kind, so three queued events halt it
				// three times.
				for (WatchEvent<?> event: unScheduledDrlKeySession.pollEvents()) {
					WatchEvent.Kind kind = event.kind();

					logger.debug("change received: " + kind + " " + kind.toString());

					DroolsRuleEngine.unScheduledDrlKsession.halt();
				}
				// Without a reset the key is never queued again, and take would not report later
				// changes to this directory.
				unScheduledDrlKeySession.reset();
				unScheduledDrlKeySession = null;
			}
		}

	}
	
	class ExceptionHandler implements Thread.UncaughtExceptionHandler
	{
		/**
		 * Logs the failure, then asks the engine to start the thread named like the current thread
		 * again.
		 */
		public void uncaughtException(Thread t, Throwable e)
	    {
			logger.error("An exception occurred. Reason :  " + e.getMessage());
			e.printStackTrace(System.out);
			logger.info("Starting thread " + Thread.currentThread().getName());
			dreObject.startEngineThreads(Thread.currentThread().getName(), true);
	    }

	}
}
