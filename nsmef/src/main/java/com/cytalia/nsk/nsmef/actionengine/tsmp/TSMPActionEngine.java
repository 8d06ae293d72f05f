/*
 * Carries out scaling actions on a serverclass through the shared TSMPActionLibrary. It can start
 * or stop the whole serverclass, start or stop some of its server processes, or raise or lower the
 * number running by a percentage. processAction checks its arguments and copies them into the
 * instance fields. Then, holding the library's lock, it reads the serverclass state and passes
 * control to one of the private helpers, which read those fields instead of taking them as
 * parameters. Increases and starts pick stopped processes either in list order
 * (startServerProcess) or by spreading them over the least loaded CPUs (selectBestCPU), while
 * decreases and stops take running processes in list order.
 */
package com.cytalia.nsk.nsmef.actionengine.tsmp;

import com.cytalia.nsk.nsmef.actionengine.ActionEngine;
import com.cytalia.nsk.nsmef.actionengine.ActionEngineException;
import com.cytalia.nsk.nsmef.utils.ServerClassModel;
import com.cytalia.nsk.nsmef.utils.TSMPActionLibrary;
import com.cytalia.nsk.nsmef.utils.TSMPServerProcessInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each processAction call rebuilds the instance fields from its own arguments, so an instance
 * holds the parameters of only the action in progress.
 */
public class TSMPActionEngine implements ActionEngine{

	private static final Logger logger = LoggerFactory.getLogger(TSMPActionEngine.class);
	
	/**
	 * A single library instance is fetched when the class loads and shared by every engine;
	 * processAction synchronizes on it.
	 */
	private static TSMPActionLibrary tsmpactionlib = TSMPActionLibrary.getInstance();

	/**
	 * The setters are public, but processAction resets or overwrites every field at its start, so
	 * values set through them before a call have no effect on that call.
	 */
	public String getServerProcess() {
		return serverProcess;
	}

	public void setServerProcess(String serverProcess) {
		this.serverProcess = serverProcess;
	}

	public String getCPUAlgorithm() {
		return CPUAlgorithm;
	}

	public void setCPUAlgorithm(String cPUAlgorithm) {
		CPUAlgorithm = cPUAlgorithm;
	}

	public int getNumberOfProcess() {
		return numberOfProcess;
	}

	public void setNumberOfProcess(int numberOfProcess) {
		this.numberOfProcess = numberOfProcess;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public int getPercentage() {
		return percentage;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}

	public String getServerClassName() {
		return serverClassName;
	}

	public void setServerClassName(String serverClassName) {
		this.serverClassName = serverClassName;
	}

	public String getPathmonName() {
		return pathmonName;
	}

	public void setPathmonName(String pathmonName) {
		this.pathmonName = pathmonName;
	}

	/**
	 * The load change for INCREASE and DECREASE, a whole percentage that processAction requires to
	 * lie in 1..100.
	 */
	private int percentage = 0;
	private String serverClassName = null;
	private String pathmonName = null;
	private String actionType = null;
	/**
	 * The process count for START and STOP when the third argument is an Integer; zero means none
	 * was given, and the start and stop helpers then refuse the action.
	 */
	private int numberOfProcess = 0;
	/**
	 * One of the CPUALGORITHM names: NOTAPPLICABLE with two arguments, DEFAULT with three or when
	 * an unknown name is given, otherwise the fourth argument as written.
	 */
	private String CPUAlgorithm = TSMPActionEngineConstants.CPUALGORITHM.NOTAPPLICABLE.toString();
	/**
	 * The named process for START and STOP when the third argument is a String; when set, it
	 * replaces numberOfProcess. startServerProcess also writes it.
	 */
	private String serverProcess = null;
		
	/**
	 * Expects actionInput in this order: serverclass name, PATHMON name, then an Integer
	 * percentage for INCREASE and DECREASE or an Integer count or String process name for START
	 * and STOP, then an optional algorithm name; STARTSC and STOPSC take only the two names.
	 * Returns true when the action was carried out and false when a helper or the serverclass
	 * state refused it. Bad arguments or a library IOException throw ActionEngineException.
	 */
	@Override
	@SuppressWarnings("unused")
	public boolean processAction(String actionType, Object... actionInput) throws ActionEngineException{
			
			
			if(actionType == null){
				logger.error("Action type cannot be NULL");
				//throw exception
				throw new ActionEngineException("Action type cannot be NULL");
			}
			// Accepts two to four arguments; extra positions for a given action are rejected by
			// the checks inside the loop below.
			if(actionInput.length>4 || actionInput.length<2){
				logger.error("Invalid number of argument(s) specified. Action not performed.");
				throw new ActionEngineException("Invalid number of argument(s) specified. Action not performed.");				
			}
			
			// Each call starts from the defaults, so nothing set by an earlier call is reused.
			this.setPercentage(0);
			this.setServerClassName(null);
			this.setPathmonName(null);
			this.setNumberOfProcess(0);
			this.setServerProcess(null);
			this.setCPUAlgorithm(TSMPActionEngineConstants.CPUALGORITHM.NOTAPPLICABLE.toString());

			// Three arguments means no algorithm was given. With two arguments (STARTSC/STOPSC)
			// the algorithm stays NOTAPPLICABLE.
			if(actionInput.length==3){
				this.setCPUAlgorithm(TSMPActionEngineConstants.CPUALGORITHM.DEFAULT.toString());
				logger.warn("No weight algorithm specified. Using DEFAULT algorithm.");
			}
		
			// Stored before the loop because the branches below test the field, not the parameter.
			this.setActionType(actionType);
			int i = 0;
			
			logger.debug("Action Type specified for Action Engine : " + actionType);
			for (Object objIn : actionInput) {
				logger.debug("Action Engine input recieved  : " + objIn.toString());
			}
			// The 1-based position i gives each argument its meaning. A non-String in position 1
			// or 2 is skipped, leaving that name null, and the null is rejected after the loop. An
			// unknown action type throws while the first argument is handled.
			for (Object actionParm : actionInput) {
				i++;
					if ((actionParm instanceof String)  && i==1){
						this.setServerClassName(actionParm.toString());
						logger.debug("ServerClass specified for Action Engine : "+ this.serverClassName);
					}else if ((actionParm instanceof String) && i==2){
						this.setPathmonName(actionParm.toString());
						logger.debug("Pathmon specified for Action Engine : "+ this.pathmonName);
					}
					// Action and algorithm names are matched case-insensitively throughout.
					if(this.actionType.equalsIgnoreCase("INCREASE") || this.actionType.equalsIgnoreCase("DECREASE") ){
						if(i==3){
							// Only an Integer is accepted, so a numeric String such as "50" is
							// rejected here rather than parsed.
							if(actionParm instanceof Integer == false ){
								logger.error("Invalid percentage specified : "+ actionParm.toString() + ". Action not performed.");
								throw new ActionEngineException("Invalid percentage specified : "+ actionParm.toString() + ". Action not performed.");
							}
							this.setPercentage(Integer.parseInt(actionParm.toString()));
							logger.debug("Percentage of load specified for Action Engine : "+ this.percentage);

						}else if ((actionParm instanceof String) && i==4){
							this.setCPUAlgorithm(actionParm.toString());
							logger.debug("CPU algorithm specified for Action Engine : "+ this.CPUAlgorithm );
						}
					}else if( this.actionType.equalsIgnoreCase("START") || this.actionType.equalsIgnoreCase("STOP")){
						if(i==3){
							// An Integer means a process count and a String a process name;
							// whichever is set decides the mode of StopTSMPProcess and
							// StartTSMPProcess.
							if((actionParm instanceof Integer )){
								this.setNumberOfProcess(Integer.parseInt(actionParm.toString()));
								logger.debug("Number of processes specified for Action Engine : "+ this.numberOfProcess );
							}else if(actionParm instanceof String){
								this.setServerProcess(actionParm.toString());
								logger.debug("ServerClass specified for Action Engine : "+ this.serverClassName);
							}else{
								logger.debug("Invalid Argument: Process name or number of processes is "+actionParm.toString());
								throw new ActionEngineException("Invalid Argument: Process name or number of processes is"+actionParm.toString()+". Action not performed.");
							}
						}else if ((actionParm instanceof String) && i==4){
							this.setCPUAlgorithm(actionParm.toString());
							logger.debug("CPU algorithm specified for Action Engine : "+ this.CPUAlgorithm );
						}
					}		
					else if (this.actionType.equalsIgnoreCase("STARTSC") || this.actionType.equalsIgnoreCase("STOPSC")){
						// These actions work on the whole serverclass, so a third or fourth
						// argument throws.
						if(i>2){
							logger.error("Invalid number of argument(s) specified. Action not performed.");
							throw new ActionEngineException("Invalid number of argument(s) specified. Action not performed.");
						}
					}else{
						logger.error("Unknown action type "+this.actionType+" specified.");
						throw new ActionEngineException("Unknown action type "+this.actionType+" specified.");
					}
			}
			
			// An unrecognised algorithm is replaced by DEFAULT, as the warning says.
			if(this.CPUAlgorithm.equalsIgnoreCase(TSMPActionEngineConstants.CPUALGORITHM.CPUWEIGHT.toString()) || this.CPUAlgorithm.equalsIgnoreCase(TSMPActionEngineConstants.CPUALGORITHM.DEFAULT.toString()) || this.CPUAlgorithm.equalsIgnoreCase(TSMPActionEngineConstants.CPUALGORITHM.NOTAPPLICABLE.toString()) ){
				//do nothing
			}else{
				logger.warn("Invalid weight algorithm specified "+ this.getCPUAlgorithm()+". Using DEFAULT algorithm.");
				this.setCPUAlgorithm(TSMPActionEngineConstants.CPUALGORITHM.DEFAULT.toString());
			}

			// This check runs after the loop, so a two-argument INCREASE, whose percentage stays
			// 0, is also rejected here.
			if(this.actionType.equalsIgnoreCase("INCREASE") || this.actionType.equalsIgnoreCase("DECREASE")){
				if(this.percentage>100 || this.percentage < 1){
					logger.error("Invalid percentage specified : "+ this.getPercentage() + ". Action not performed.");
					throw new ActionEngineException("Invalid percentage specified : "+ this.getPercentage() + ". Action not performed.");
				}
			}
			if(this.serverClassName == null || this.pathmonName == null){
				logger.error("Pathmon name or servercslass name cannot be null.");
				throw new ActionEngineException("Pathmon name or servercslass name cannot be null.");
			}
			ArrayList<TSMPServerProcessInfo> TSMPServerProc = new ArrayList<TSMPServerProcessInfo>();
			
			boolean ret;
			// Every library call below runs under the lock on the shared library, so one engine's
			// status read and the action that follows it cannot interleave with another engine's
			// calls.
			synchronized(tsmpactionlib){					
			// rt holds the latest status read for the serverclass.
			short rt = -1 ,st=-1,retry=0;
				// STARTSC and STOPSC act on the serverclass itself and never fetch its process
				// list.
				if(this.actionType.equalsIgnoreCase("STARTSC")){//thaw if frozen and start SC if not thawed
					try{
						rt = tsmpactionlib.getServerClassStatus(this.pathmonName, this.serverClassName);
						// A FROZEN or STOPPED serverclass is thawed first; any other state goes
						// straight to the status check below.
						if(rt == TSMPActionLibrary.FROZEN || rt == TSMPActionLibrary.STOPPED){
							st =  tsmpactionlib.thawServerClass(pathmonName, serverClassName);
							logger.debug("Serverclass "+this.serverClassName+" thawed sucessfully.");
						}
						retry=0;
						// Status is read again after the thaw, and the start is attempted only if
						// it now reports THAWED.
						if (tsmpactionlib.getServerClassStatus(pathmonName, serverClassName) == TSMPActionLibrary.THAWED ) {
							logger.debug("Serverclass "+this.serverClassName+" is in THAWED State.");
							st = tsmpactionlib.startServerClass(pathmonName, serverClassName);
							logger.info("Serverclass "+this.serverClassName+" has been started sucessfully.");
							return true;
						}else
							logger.error("Unable to start serverclass "+this.serverClassName+" Reason : invalid state or does not exist.");
							// Reached only when the re-read status is not THAWED, in which case no
							// start was attempted.
							return false;										
					}catch(IOException e){						
						logger.error("Unable to start serverclass : "+this.getServerProcess()+" PATHMON Name : "+this.getPathmonName()+" Reason: " + e.getMessage());
						throw new ActionEngineException(e.getMessage());
					}
				}else if(this.actionType.equalsIgnoreCase("STOPSC")){//freeze and stop
					try{
						rt = tsmpactionlib.getServerClassStatus(this.pathmonName, this.serverClassName);
						// Only a THAWED or RUNNING serverclass is frozen; one that is already
						// FROZEN goes straight to the stop below.
						if(rt == TSMPActionLibrary.THAWED || rt == TSMPActionLibrary.RUNNING){
							st = tsmpactionlib.freezeServerClass(this.pathmonName, this.serverClassName);
							logger.debug("Serverclass "+this.serverClassName+" frozen sucessfully.");
						}
						rt = tsmpactionlib.getServerClassStatus(this.pathmonName, this.serverClassName);
						retry=0;
						// Only a pending state leads to polling; any other state that is not
						// FROZEN falls through to the failure branch.
						if(rt == TSMPActionLibrary.FREEZE_PENDING || rt == TSMPActionLibrary.PENDING){
							// Polls every 5 seconds. retry goes 0 to 3, so there are at most four
							// re-checks, about 20 seconds, before giving up. An interrupted sleep
							// keeps the interrupt, so the remaining sleeps return at once.
							while(rt != TSMPActionLibrary.FROZEN){
								logger.debug("Serverclass : "+this.serverClassName+" is in freeze pending state. Retring to check status.");
								try{
									TimeUnit.SECONDS.sleep(5);
								}catch(InterruptedException e){
									logger.debug("Exception occurred on sleep(). "+e.getMessage());
									Thread.currentThread().interrupt();
								}
								rt = tsmpactionlib.getServerClassStatus(this.pathmonName, this.serverClassName);
								if(retry == 3 && rt!=TSMPActionLibrary.FROZEN){
									logger.debug("Serverclass "+this.serverClassName+" is in freeze pending state.");
									break;
								}else
									retry++;
							}
						}						
						// The stop is attempted only once the serverclass reports FROZEN; a freeze
						// still pending after polling returns false.
						if(rt == TSMPActionLibrary.FROZEN){
							st = tsmpactionlib.stopServerClass(this.pathmonName, this.serverClassName);
							logger.info("Serverclass "+this.serverClassName+" has been stopped sucessfully.");
							return true;
						}else{
							logger.error("Unable to stop serverclass : "+this.getServerProcess()+" PATHMON Name : "+this.getPathmonName());
							return false;
						}						
					}catch(IOException e){						
						logger.error("Unable to stop serverclass : "+this.getServerProcess()+" PATHMON Name : "+this.getPathmonName()+" Reason: " + e.getMessage());
						throw new ActionEngineException(e.getMessage());
					}
				}else{
					try {
						// The process list carries each process's state and primary CPU; every
						// helper filters it by state itself.
						TSMPServerProc = tsmpactionlib.getServerClassProcessDetails(pathmonName, serverClassName);
						logger.debug("Server Process Info TSMPServerProc:  "+TSMPServerProc);
					} catch (IOException e) {
						logger.error("Unable to get serverclass information. Reason: " + e.getMessage()+". Action not performed.");
						throw new ActionEngineException(e.getMessage());
					}
				
				// A helper's false is passed back as false, and an ActionEngineException from a
				// helper leaves processAction unchanged.
				if(this.actionType.equalsIgnoreCase("INCREASE")){
					ret = IncreaseTSMPLoad(TSMPServerProc);
					if(ret == false ) {
						logger.info("Action not performed. Action type :  "+this.getActionType());
						return false;
					}
					logger.info("Action performed successfully. Action type :  " + this.getActionType());
				}else if(this.actionType.equalsIgnoreCase("DECREASE")){
					ret = DecreaseTSMPLoad(TSMPServerProc);
					if(ret == false ){
						logger.error("Action not performed. Action Type :  "+this.getActionType());
						return false;
					}
					logger.info("Action performed successfully. Action type :  " + this.getActionType());
				}else if(this.actionType.equalsIgnoreCase("START")){
					logger.debug("START_PROCESS Info TSMPServerProc:  "+TSMPServerProc.isEmpty());
					ret = StartTSMPProcess(TSMPServerProc);
					if(ret == false ){
						logger.error("Action not performed. Action Type :  "+this.getActionType());
						return false;
					}
					logger.info("Action performed successfully. Action type :  " + this.getActionType());
				}else if(this.actionType.equalsIgnoreCase("STOP")){
					ret = StopTSMPProcess(TSMPServerProc);
					if(ret == false ){
						logger.error("Action not performed. Action Type :  "+this.getActionType());
						return false;
					}
					logger.info("Action performed successfully. Action type :  " + this.getActionType());
				}else{
					logger.error("Invalid action type " + this.getActionType()+ " specified.");
					return false;
				}
				}
				// Reached after INCREASE, DECREASE, START or STOP succeeded.
				return true;
			}

		}

	/**
	 * Stops either numberOfProcess running processes or the one named in serverProcess, as set by
	 * processAction. The count is capped at the number running, so a request for 5 with 3 running
	 * stops 3. When a process is named, a failure throws. In count mode, failures are logged and
	 * reported as false.
	 */
	private boolean StopTSMPProcess(ArrayList<TSMPServerProcessInfo> TSMPServerProc) throws ActionEngineException {
		
		ArrayList<TSMPServerProcessInfo> RunningTSMPServerProc = new ArrayList<TSMPServerProcessInfo>();
		
		for (TSMPServerProcessInfo sp : TSMPServerProc) {
			if (sp.getProcessState()==TSMPActionLibrary.RUNNING ){
				RunningTSMPServerProc.add(sp) ;			
			}
		}
		// Only processes reporting RUNNING are candidates to stop.
		if(RunningTSMPServerProc.isEmpty()){
			logger.error("No running server process found on pathway configuration. pathmon name : "+pathmonName+" serverclass name : "+serverClassName);
			return false;
		}
		String serverprocess ;
		if (this.getServerProcess() == null) {
			int _numproc = this.getNumberOfProcess();
			if (_numproc <= 0) {
				logger.error("Invalid Argument: number of processes to be stopped : "+ _numproc);
				return false;
			}
			if(_numproc > RunningTSMPServerProc.size()){
				logger.warn("Number of process "+_numproc+" specified to stop is more than running process");
				_numproc = RunningTSMPServerProc.size();
				logger.warn("Number of process to stop is set to current total load : "+_numproc);
			}
			// Stops the first N running processes in list order. A failed stop is logged and the
			// loop goes on, but the method then returns false.
			boolean allStopped = true;
			for (int indx = 0; indx < _numproc; indx++) {
				serverprocess = RunningTSMPServerProc.get(indx).getProcessName();
				try {
					tsmpactionlib.stopProcess(serverprocess);
				} catch (IOException e) {
					logger.error("Unable to stop server process : "+serverprocess+" PATHMON Name : "+this.getPathmonName()+" Reason: " + e.getMessage());					
					allStopped = false;
				}
			}
			if (!allStopped) {
				return false;
			}
		} else {
			try {
				// The named process goes straight to the library without being looked up in the
				// running list, which only has to be non-empty.
				tsmpactionlib.stopProcess(this.getServerProcess());
			} catch (IOException e) {
				logger.error("Unable to stop server process : "+this.getServerProcess()+" PATHMON Name : "+this.getPathmonName()+" Reason: " + e.getMessage());
				throw new ActionEngineException(e.getMessage());
			}
		}
		return true;
	}

	/**
	 * Starts numberOfProcess stopped processes using the chosen algorithm, or starts the process
	 * named in serverProcess. Returns false when nothing is stopped or the count is not positive.
	 * It also returns false when the algorithm is neither CPUWEIGHT nor DEFAULT, which happens
	 * when NOTAPPLICABLE is given as the fourth argument.
	 */
	private boolean StartTSMPProcess(ArrayList<TSMPServerProcessInfo> TSMPServerProc) throws ActionEngineException {
		ArrayList<TSMPServerProcessInfo> StoppedTSMPServerProc = new ArrayList<TSMPServerProcessInfo>();
		ArrayList<TSMPServerProcessInfo> RunningTSMPServerProc = new ArrayList<TSMPServerProcessInfo>();
		logger.debug("StartTSMPProcess Info TSMPServerProc:  "+TSMPServerProc.size());
		
		// Processes are split by state: STOPPED are start candidates and RUNNING count as running;
		// other states are ignored.
		for(TSMPServerProcessInfo t1 : TSMPServerProc){
			if(t1.getProcessState() == TSMPActionLibrary.STOPPED){
				StoppedTSMPServerProc.add(t1);
			}else if(t1.getProcessState() == TSMPActionLibrary.RUNNING){
				RunningTSMPServerProc.add(t1);
			}
		}
		
		if(StoppedTSMPServerProc.isEmpty()){
			logger.error("No stopped Server process found on Pathway Configuration. Pathmon Name : "+ this.pathmonName+ " ServerClass Name : "+ this.serverClassName);
			return false;
		}
		
		int _numproc;
		if(this.getServerProcess() == null){
			 _numproc = this.getNumberOfProcess();
			if (_numproc <= 0) {
				logger.error("Invalid Argument: number of processes to be started : "+ _numproc);
				return false;
			}
			if(this.getCPUAlgorithm().equalsIgnoreCase(TSMPActionEngineConstants.CPUALGORITHM.CPUWEIGHT.toString())){				
				// As for INCREASE, every listed process needs a primary CPU to index the per-CPU
				// arrays.
				for(TSMPServerProcessInfo sp: TSMPServerProc){
					if(sp.getPrimaryCPU() == -1){
						logger.error("Server process configured without CPU. Cannot Use CPUWeight Algorithm");
						return false;
					}
				}
				return selectBestCPU(this.pathmonName,this.serverClassName,_numproc,RunningTSMPServerProc,StoppedTSMPServerProc);				
			}else if(this.getCPUAlgorithm().equalsIgnoreCase(TSMPActionEngineConstants.CPUALGORITHM.DEFAULT.toString())){
				return startServerProcess(this.pathmonName,this.serverClassName,_numproc,StoppedTSMPServerProc);
				}
		}else{
			// A named process always means a count of one and ignores the algorithm. This sends
			// startServerProcess down its single-process START branch, and the named process need
			// not be among the stopped ones.
			int staticproc =1;
			return startServerProcess(this.pathmonName,this.serverClassName,staticproc,StoppedTSMPServerProc);
		}
		// Reached only in count mode with the NOTAPPLICABLE algorithm.
		return false;
	}
	
	/**
	 * Turns the percentage into a number of stopped processes to start. The base is the number
	 * running, or the serverclass's maximum servers when none run. For example, 50% with 3 running
	 * gives 1.5, rounded to 2, and 30% with none running and a maximum of 10 gives 3. The result
	 * is then capped at the number stopped.
	 */
	private boolean IncreaseTSMPLoad(ArrayList<TSMPServerProcessInfo> TSMPServerProc) throws ActionEngineException {
		ArrayList<TSMPServerProcessInfo> StoppedTSMPServerProc = new ArrayList<TSMPServerProcessInfo>();
		ArrayList<TSMPServerProcessInfo> RunningTSMPServerProc = new ArrayList<TSMPServerProcessInfo>();
		for(TSMPServerProcessInfo t1 : TSMPServerProc){
			if(t1.getProcessState() == TSMPActionLibrary.STOPPED){
				StoppedTSMPServerProc.add(t1);
			}else if(t1.getProcessState() == TSMPActionLibrary.RUNNING){
				RunningTSMPServerProc.add(t1);
			}
		}
		
		if(StoppedTSMPServerProc.isEmpty()){
			logger.error("No stopped Server process found on Pathway Configuration. Pathmon Name : "+ this.pathmonName+ " ServerClass Name : "+ this.serverClassName);
			return false;
		}
		int _numprocs = 0;
		ServerClassModel severClassInfo = null;
		try{
			// Supplies the maximum-servers base used when no process is running.
			severClassInfo = tsmpactionlib.getServerClassInfo(this.pathmonName, this.serverClassName);
		}catch(IOException e){
			logger.error("Exception occurred while getting server class information. "+e.getMessage());
			throw new ActionEngineException(e.getMessage());
		}
		float numOfproc = 0.0f;		
		float propotion = this.getPercentage()/100.0f;
		if(RunningTSMPServerProc.size() ==0){
			numOfproc = propotion*(severClassInfo.getMaxServers());
		}else{
			numOfproc = propotion*RunningTSMPServerProc.size();
		}
		// Math.round would turn a fraction below 0.5 into 0, so any positive result below one is
		// raised to 1; for example, 10% of 4 gives 0.4, which becomes 1.
		if (numOfproc > 0 && numOfproc < 1) {
			_numprocs = 1;
		} else{
			_numprocs = Math.round(numOfproc);
		}
		
		if (_numprocs > StoppedTSMPServerProc.size()) {
			_numprocs = StoppedTSMPServerProc.size();
		}
		if(this.getCPUAlgorithm().equalsIgnoreCase(TSMPActionEngineConstants.CPUALGORITHM.CPUWEIGHT.toString())){
			logger.debug("Performing CPU Weight algorithm "+this.getCPUAlgorithm());
			// Every process in the full list needs a primary CPU, whatever its state, not just the
			// start candidates.
			for(TSMPServerProcessInfo sp: TSMPServerProc){
				if(sp.getPrimaryCPU() == -1){
					logger.error("Server process configured without CPU. Cannot Use CPUWeight Algorithm");
					return false;
				}
			}
			return selectBestCPU(this.pathmonName,this.serverClassName,_numprocs,RunningTSMPServerProc,StoppedTSMPServerProc);
		}else {
			logger.debug("Performing default algorithm"+this.getCPUAlgorithm()+"Number of process to be started : "+_numprocs);
			return startServerProcess(this.pathmonName,this.serverClassName,_numprocs,StoppedTSMPServerProc);
		}
		
	}

	/**
	 * Starts up to _numprocs processes from the stopped list, removing entries as it tries them. A
	 * START with a count of one uses serverProcess, or the first stopped process when none is
	 * named; every other call takes the loop. The body reads this.pathmonName and
	 * this.serverClassName, which callers also pass in as the same-named parameters.
	 */
	private boolean startServerProcess(String pathmonName, String serverClassName, int _numprocs,	ArrayList<TSMPServerProcessInfo> stoppedTSMPServerProc) throws ActionEngineException{
		
		if(_numprocs > stoppedTSMPServerProc.size())
			_numprocs = stoppedTSMPServerProc.size();
		short ret=0;
		if(_numprocs==1 && "START".equalsIgnoreCase(this.getActionType()) ){
			logger.debug("Starting Process in START_PROCESS. Number of process to be started : " + _numprocs );
			try{
				if (getServerProcess() == null){					
					// The chosen name is stored in the field so the log lines below can report it;
					// a zero status then clears it again.
					this.setServerProcess(stoppedTSMPServerProc.get(0).getProcessName());
					ret = tsmpactionlib.startServerProcess(this.pathmonName, this.serverClassName, this.getServerProcess());
				} else {
					ret = tsmpactionlib.startServerProcess(this.pathmonName, this.serverClassName, this.getServerProcess());
				}
				// The library's zero status is taken as success; a nonzero status is only logged.
				if(ret==0){
					logger.info("TSMP Scale UP Successful for PATHMON Name : " + this.pathmonName + " SERVERCLASS Name : " + this.serverClassName + " Server Process : "+ this.getServerProcess());
					this.setServerProcess(null);
				}else{
					logger.info("TSMP Scale UP failed for PATHMON Name : " + this.pathmonName + " SERVERCLASS Name : " + this.serverClassName + " Server Process : "+ this.getServerProcess());
				}
			} catch (IOException e) {
				logger.error("Exception occurred while starting server process : "+this.getServerProcess() + " "+ e.getMessage());
				throw new ActionEngineException(e.getMessage());
			}
		}else{
			logger.debug("Starting Process in INC "+ _numprocs );
			int i=0;
			// Always works on index 0. Every process tried is removed, whether it started, answered
			// a nonzero status or threw, so the next candidate moves to the front. The loop ends
			// when the requested count is reached or the list is empty, and the method returns
			// true either way.
			while(stoppedTSMPServerProc.size()>0){
				try{
					ret = tsmpactionlib.startServerProcess(this.pathmonName, this.serverClassName, stoppedTSMPServerProc.get(i).getProcessName());
					if(ret == 0){
						logger.info("TSMP scale-up successful for PATHMON Name : " + this.pathmonName + " SERVERCLASS Name : " + this.serverClassName + " Server Process : "+ stoppedTSMPServerProc.get(i).getProcessName());
						stoppedTSMPServerProc.remove(i);					
						// The count drops only on success, so failed processes do not use up the
						// request. For example, asking for 2 with stopped A, B and C, where A
						// fails, starts B and C.
						if(--_numprocs == 0){
							break;
						}
					}else{
						logger.info("TSMP scale-up failed for PATHMON Name : " + this.pathmonName + " SERVERCLASS Name : " + this.serverClassName + "ServerProcess :" + this.serverProcess);						
						stoppedTSMPServerProc.remove(i);
					}
				} catch (IOException e) {
					logger.info("Exception :TSMP scale-up failed for PATHMON Name : " + this.pathmonName + " SERVERCLASS Name : " + this.serverClassName + " ServerProcess : "+stoppedTSMPServerProc.get(i).getProcessName());
					//remove process if launching failed with exception
					if(!stoppedTSMPServerProc.isEmpty()){
						stoppedTSMPServerProc.remove(i);
					}
				}
			}
		}		
	return true;
	}

	/**
	 * Starts up to _numprocs stopped processes one at a time, each on the CPU whose share of
	 * running processes is furthest below an even share. It first builds per-CPU running counts
	 * and per-CPU lists of stopped names. Each pass scores every CPU that still has a stopped
	 * process and starts the first name on the best-scoring one. A successful start raises that
	 * CPU's count, which spreads later starts out. Its only result is true.
	 */
	private boolean selectBestCPU(String pathmon, String scName, int _numprocs, ArrayList<TSMPServerProcessInfo> RunningTSMPServerProc,ArrayList<TSMPServerProcessInfo> StoppedTSMPServerProc) throws ActionEngineException {
				
		// Primary CPU numbers must lie below MAX_CPU, since they index these arrays;
		// IncreaseTSMPLoad and StartTSMPProcess reject -1 before calling here.
		Integer cpus[] = new Integer[TSMPActionEngineConstants.MAX_CPU]; 
		Arrays.fill(cpus, 0);
		logger.debug("Inside selectBestCPU start process ");
		for (TSMPServerProcessInfo p : RunningTSMPServerProc) {
			cpus[p.getPrimaryCPU()]++;
		}		
		Map<Integer, List<String>> cpumap = new HashMap<Integer, List<String>>();
		
		// One list per CPU number. cpumap holds only CPUs that have at least one stopped process,
		// each mapped to that same list object, so removals through cpumap shrink the list here
		// too.
		List<String> stopProcessList[] = new List[TSMPActionEngineConstants.MAX_CPU];
		for(int i=0;i<TSMPActionEngineConstants.MAX_CPU;i++)stopProcessList[i] = new ArrayList<String>();
		
		for (TSMPServerProcessInfo p : StoppedTSMPServerProc) {		
			stopProcessList[p.getPrimaryCPU()].add(p.getProcessName());
			cpumap.put(p.getPrimaryCPU(), stopProcessList[p.getPrimaryCPU()]);	
		}		
		
		 int _cpuWeight[] = new int[cpus.length];
		 // This sentinel lies below any possible weight and is reset on every pass, so the first
		 // eligible CPU always becomes the starting best.
		 int Max_load = -9999;
		 int cpuTobeStarted = -1;
		 int _activeCPUSize = 0;
		 int _mapsz = cpumap.size();
		 int _runningCPULoad=0;
		 int base=0;
		 
		// Counts the CPUs with no running process, which is then turned into the number that have
		// at least one, while _runningCPULoad sums the running processes once, before any start.
		for(int i=0;i<cpus.length;i++){
			if(cpus[i]==0) _activeCPUSize++;
			_runningCPULoad +=cpus[i];
		}
		
		_activeCPUSize = cpus.length -_activeCPUSize;
		// The even share is split over whichever is larger: CPUs already running a process or CPUs
		// holding a stopped one. Callers reach here only with a non-empty stopped list, so the
		// divisor is at least 1.
		if(_mapsz > _activeCPUSize)
			_activeCPUSize = _mapsz;

		// Integer division: with 3 such CPUs, each gets 100 / 3 = 33.
		int _distweight = 100 / _activeCPUSize;

		logger.debug("selectBestCPU - Number of Process to be started : "+ _numprocs);
		short ret = 0;
		int numStoppedProcs = StoppedTSMPServerProc.size();
		// numStoppedProcs drops only on a failed start. A success either reaches the requested
		// count and breaks or goes round again, and a pass that finds no candidate breaks below.
		while((numStoppedProcs>0)){
		Max_load = -9999;
		for (int i = 0; i < cpus.length; i++) {
			logger.debug("selectBestCPU - cpumap key on : "+ i + "CPU: "+ cpumap.containsKey(i));
			if (cpumap.containsKey(i) && cpumap.get(i).size() > 0) {
				// Suppose 2 processes run on CPU 0 and 1 on CPU 1, with stopped ones on CPUs 1 and
				// 2. Both CPU counts are 2, so the share is 50 and the total is 3. CPU 1 scores 50
				// − 33 = 17 and CPU 2 scores 50 − 0 = 50, so CPU 2 is chosen. After that start,
				// CPU 2 also scores 17, and the tie goes to CPU 1 because only a strictly greater
				// weight replaces the best.
				int Curr_load = (int) calcPercentage(cpus[i], _runningCPULoad);
				_cpuWeight[i] = _distweight - Curr_load;
				if (_cpuWeight[i] > Max_load) {
					Max_load = _cpuWeight[i];
					cpuTobeStarted = i;
				}
			}
		}
		
		// no CPU has a stopped process left to start
		if (cpuTobeStarted == -1) {
			break;
		}
			logger.info("CPU : " + cpuTobeStarted+ " is selected to start the process");
			// base stays 0, so the oldest remaining name for that CPU is tried first. Removing it
			// after every outcome moves the next name up.
			String serverProcess = cpumap.get(cpuTobeStarted).get(base);
			try {
				ret = tsmpactionlib.startServerProcess(pathmonName, serverClassName,	serverProcess);
				if (ret == 0) {
					logger.info("TSMP scale-up successful for PATHMON Name : "+ pathmonName + " SERVERCLASS Name : " + serverClassName+ " Server Process : " + serverProcess);
					cpus[cpuTobeStarted]++;
					cpumap.get(cpuTobeStarted).remove(base);					
					// Cleared after every attempt, so a later pass with no candidate leaves it at
					// -1 for the check above.
					cpuTobeStarted = -1;
					// Pre-decrement: a request for 2 breaks right after the second success.
					if(--_numprocs == 0) break;
				} else {
					logger.info("TSMP scale-up failed for PATHMON Name : "+ pathmonName + " SERVERCLASS Name : " + serverClassName+ " Server Process : " + serverProcess);
					cpumap.get(cpuTobeStarted).remove(base);
					--numStoppedProcs;
					cpuTobeStarted = -1;
				}
		} catch (IOException e) {
				logger.error("Exception occurred while starting server process " + serverProcess + e.getMessage());
				// A process whose start threw, like one that answered a nonzero status, is
				// dropped from its CPU list and from the stopped count, so it is not tried again.
				cpumap.get(cpuTobeStarted).remove(base);
				--numStoppedProcs;
				cpuTobeStarted = -1;
			}
		}
		
		return true;				
	}
		
	/**
	 * This method would return the share of n in total, in percentage.
	 * @param n load or number of objects counted
	 * @param total total number of object , or total load.
	 * @return percentage load, float.
	 */
	private static float calcPercentage(int n, int total) {
		// A zero total would divide by zero, so it is treated as 1, which gives 0 when n is 0. For
		// example, n = 1 and total = 3 give 33.33.
		if(total==0)total=1;
		float proportion = ((float) n) / ((float) total);
		return proportion * 100;
	}
	
	/**
	 * Stops the share of running processes given by percentage, taking them in list order. For
	 * example, 50% of 5 running gives 2.5, rounded to 3; 10% of 5 gives 0.5, raised to 1; and 100%
	 * of 4 gives 4. The first stop that throws ends the method with an ActionEngineException, and
	 * processes stopped before it stay stopped.
	 */
	private boolean DecreaseTSMPLoad(ArrayList<TSMPServerProcessInfo> TSMPServerProc) throws ActionEngineException {

		ArrayList<TSMPServerProcessInfo> RunningTSMPServerProc = new ArrayList<TSMPServerProcessInfo>();
		
		for (TSMPServerProcessInfo sp : TSMPServerProc) {
			if (sp.getProcessState()==TSMPActionLibrary.RUNNING ){
				RunningTSMPServerProc.add(sp) ;			
			}
		}
		
		int _numprocs;
		float numOfproc = 0.0f;
		float propotion = this.getPercentage()/100.0f;
		if(RunningTSMPServerProc.size() ==0){
			logger.error("No processes available to stop in pathmon : "+ pathmonName + " and serverclass " + serverClassName);
			return false;
		}
		numOfproc = propotion*RunningTSMPServerProc.size();
		if(numOfproc > RunningTSMPServerProc.size()) _numprocs = RunningTSMPServerProc.size();
		else if(numOfproc>0 && numOfproc<1){
			 _numprocs = 1;
		}else{
			_numprocs = Math.round(numOfproc);
		}

		String serverprocess ;
			for (int i = 0; i < _numprocs; i++) {
				serverprocess = RunningTSMPServerProc.get(i).getProcessName();
				try {
					tsmpactionlib.stopProcess(serverprocess);
					logger.info("Process: " + serverprocess+ " stopped for serverclass : "+ serverClassName + " of pathmon : "+ pathmonName);					
				} catch (IOException e) {
					logger.error("Process : " + serverprocess+ " stop failed for serverclass : "+ serverClassName + " of pathmon : "+ pathmonName + "Exception : "+e.getMessage());
					throw new ActionEngineException(e.getMessage());
				}
			}
		return true;
	}
	/**
	 * Nothing to prepare: every action reads its serverclass from PATHMON.
	 */
	@Override
	public boolean init(Map<String, Object> InputObj) throws ActionEngineException {
		return true;
	}

	/**
	 * Returns true without doing anything; processAction does not depend on it having been called.
	 */
	@Override
	public boolean start() throws ActionEngineException {
		return true;
	}

	/**
	 * Reports false and releases nothing; the shared library instance is left as it is.
	 */
	@Override
	public boolean shutdown() throws ActionEngineException {
		return false;
	}

	/**
	 * Uses the runtime class's simple name, so a subclass reports its own name.
	 */
	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

}
