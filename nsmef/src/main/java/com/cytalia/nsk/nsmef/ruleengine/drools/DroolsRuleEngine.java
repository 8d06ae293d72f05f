/*
 * Runs two Drools stateful sessions, one scheduled and one unscheduled, each built from the .drl
 * files in its own configured directory plus generated declarations that make each fact type an
 * expiring event. init copies the configuration map into the shared DroolsRuleEngineInput, builds
 * each rule set into an in-memory kjar, installs it in the local Maven repository under a release
 * id, and opens a container, scanner and session on it. start launches an executor thread for each
 * session and a watcher thread for each directory, and records them by name in two maps that
 * stopEngineThreads later walks. Every incoming fact goes through insertFact into both sessions.
 * Calls must run init, then start, then shutdown, because start, insertFact and shutdown all use
 * the sessions that init creates.
 */
package com.cytalia.nsk.nsmef.ruleengine.drools;

import com.cytalia.nsk.nsmef.datacollector.measure.pojo.CPU;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.InterruptProcess;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.PROCESS;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.TMF;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.TSMPServerProcess;
import com.cytalia.nsk.nsmef.datacollector.spi.cipman.pojo.ListOpens;
import com.cytalia.nsk.nsmef.ruleengine.RuleEngine;
import com.cytalia.nsk.nsmef.ruleengine.RuleEngineException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.appformer.maven.integration.MavenRepository;
import org.drools.compiler.kie.builder.impl.InternalKieModule;
import org.kie.api.KieServices;
import org.kie.api.builder.KieBuilder;
import org.kie.api.builder.KieFileSystem;
import org.kie.api.builder.KieScanner;
import org.kie.api.builder.ReleaseId;
import org.kie.api.builder.model.KieBaseModel;
import org.kie.api.builder.model.KieModuleModel;
import org.kie.api.builder.model.KieSessionModel;
import org.kie.api.conf.EqualityBehaviorOption;
import org.kie.api.conf.EventProcessingOption;
import org.kie.api.runtime.KieContainer;
import org.kie.api.runtime.KieSession;
import org.kie.api.runtime.conf.ClockTypeOption;
import org.kie.scanner.KieMavenRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The sessions, release ids and scanners are static fields, so every instance of this class shares
 * one pair of sessions and the last init wins.
 */
public class DroolsRuleEngine implements RuleEngine {

	/**
	 * Maps each thread name constant to its Runnable task, which stopEngineThreads casts back to
	 * signal a stop; ruleEngineThreadObjects holds the matching Thread, used only to interrupt a
	 * watcher whose close fails.
	 */
	Map<String, Object> ruleEngineThreads = new HashMap();
	Map<String, Object> ruleEngineThreadObjects = new HashMap();

	/**
	 * Constant names must match the four strings below exactly, because startEngineThreads and
	 * stopEngineThreads turn those strings back into constants with valueOf, which throws
	 * IllegalArgumentException on any other name.
	 */
	enum RuleEngineThreads {scheduledDrlSessionThread, scheduledDrlWatchThread, unScheduledDrlSessionThread, unScheduledDrlWatchThread};
	public static String scheduledDrlSessionThread = "scheduledDrlSessionThread";
	public static String scheduledDrlWatchThread = "scheduledDrlWatchThread";
	public static String unScheduledDrlSessionThread = "unScheduledDrlSessionThread";
	public static String unScheduledDrlWatchThread = "unScheduledDrlWatchThread";


	private KieServices drlKservices = null;
	/**
	 * Created in init and read by insertFact, the executor thread, stopEngineThreads and shutdown,
	 * so those calls fail before init has run.
	 */
	static KieSession scheduledDrlKsession = null;
	private KieContainer scheduledDrlKcontainer = null;
	
	/**
	 * Group id comes from the process name and the artifact differs between the two rule sets;
	 * addDeleteResource reinstalls under the unscheduled id so its scanner can pick the module up.
	 */
	static ReleaseId scheduledDrlRelId = null;
	static KieScanner scheduledDrlKscanner = null;
	public KieContainer getScheduledDrlKcontainer() {
		return scheduledDrlKcontainer;
	}
	public void setScheduledDrlKcontainer(KieContainer scheduledDrlKcontainer) {
		this.scheduledDrlKcontainer = scheduledDrlKcontainer;
	}

	/**
	 * Created in start and closed in stopEngineThreads; closing it is what wakes the scheduled
	 * watcher thread.
	 */
	private WatchService scheduledDrlSessionWatcher;
	private Map<WatchKey, Path> scheduledDrlSessionKeys;
	private boolean scheduledDrlSessionTrace = false;
	private WatchKey scheduledDrlSessionKey;
	/**
	 * Created lazily by getObserver and then reused for the life of this instance.
	 */
	private DroolsObserver droolsObserver = null;
	public WatchService getScheduledDrlSessionWatcher() {
		return scheduledDrlSessionWatcher;
	}


	public void setScheduledDrlSessionWatcher(WatchService scheduledDrlSessionWatcher) {
		this.scheduledDrlSessionWatcher = scheduledDrlSessionWatcher;
	}


	public Map<WatchKey, Path> getScheduledDrlSessionKeys() {
		return scheduledDrlSessionKeys;
	}


	public void setScheduledDrlSessionKeys(Map<WatchKey, Path> scheduledDrlSessionKeys) {
		this.scheduledDrlSessionKeys = scheduledDrlSessionKeys;
	}


	public boolean isScheduledDrlSessionTrace() {
		return scheduledDrlSessionTrace;
	}


	public void setScheduledDrlSessionTrace(boolean scheduledDrlSessionTrace) {
		this.scheduledDrlSessionTrace = scheduledDrlSessionTrace;
	}


	public WatchKey getScheduledDrlSessionKey() {
		return scheduledDrlSessionKey;
	}


	public void setScheduledDrlSessionKey(WatchKey scheduledDrlSessionKey) {
		this.scheduledDrlSessionKey = scheduledDrlSessionKey;
	}

	//unscheduled DRL
	private KieContainer unScheduledDrlkcontainer = null;
	static ReleaseId unScheduledDrlRelId = null;
	static KieScanner unScheduledDrlKscanner = null;
	static KieSession unScheduledDrlKsession = null;

	public KieContainer getUnScheduledDrlkcontainer() {
		return unScheduledDrlkcontainer;
	}


	public void setUnScheduledDrlkcontainer(KieContainer unScheduledDrlkcontainer) {
		this.unScheduledDrlkcontainer = unScheduledDrlkcontainer;
	}


	/**
	 * Same role as the scheduled watcher, for the unscheduled rules directory.
	 */
	private WatchService unScheduledDrlSessionWatcher;
	private Map<WatchKey, Path> unScheduledDrlSessionKeys;
	private boolean unScheduledDrlSessionTrace = false;


	public WatchService getUnScheduledDrlSessionWatcher() {
		return unScheduledDrlSessionWatcher;
	}


	public void setUnScheduledDrlSessionWatcher(WatchService unScheduledDrlSessionWatcher) {
		this.unScheduledDrlSessionWatcher = unScheduledDrlSessionWatcher;
	}


	public Map<WatchKey, Path> getUnScheduledDrlSessionKeys() {
		return unScheduledDrlSessionKeys;
	}


	public void setUnScheduledDrlSessionKeys(Map<WatchKey, Path> unScheduledDrlSessionKeys) {
		this.unScheduledDrlSessionKeys = unScheduledDrlSessionKeys;
	}


	public boolean isUnScheduledDrlSessionTrace() {
		return unScheduledDrlSessionTrace;
	}


	public void setUnScheduledDrlSessionTrace(boolean unScheduledDrlSessionTrace) {
		this.unScheduledDrlSessionTrace = unScheduledDrlSessionTrace;
	}


	public WatchKey getUnScheduledDrlSessionKey() {
		return unScheduledDrlSessionKey;
	}


	public void setUnScheduledDrlSessionKey(WatchKey unScheduledDrlSessionKey) {
		this.unScheduledDrlSessionKey = unScheduledDrlSessionKey;
	}



	private WatchKey unScheduledDrlSessionKey;
	private String REALTIME = "realtime";
	private String PSEUDO = "pseudo";


	/**
	 * The only keys init accepts in its configuration map; init resolves each key with valueOf, so
	 * any other key throws and init reports it as a RuleEngineException.
	 */
	public enum DROOLSJSON
	{
		version, scheduledRulesDirectory, maximumAgeOfData, dataAgeUnit, listOfData,
		unScheduledRulesDirectory,failFast
	}

	private static final Logger logger = LoggerFactory.getLogger(DroolsRuleEngine.class);

	/**
	 * Static and reassigned on every createKimodule call; after the user files are written the
	 * list is cleared.
	 */
	private static List<String> rules;
	/**
	 * Static configuration filled by init and read later by start, createKimodule and
	 * startEngineThreads.
	 */
	static DroolsRuleEngineInput droolsInput = new DroolsRuleEngineInput();

	/**
	 * init uses substring(1) of this as the Maven group id, so the property must be set and at
	 * least one character long; for example "Xnode" gives group id "node".
	 */
	private static String processName = System.getProperty("nsk.process.name");

	/**
	 * Each recognised key is copied into droolsInput with a cast: directories and dataAgeUnit as
	 * String, maximumAgeOfData as Integer, listOfData as ArrayList, while version and failFast are
	 * accepted and ignored. A wrong type or unknown key is rethrown as a RuleEngineException. The
	 * method then builds, installs and opens both sessions, and returns true or throws.
	 */
	@Override
	public boolean init(Map<String, Object> ruleInputMap) throws RuleEngineException {

		// This cast runs before the try block, so a Map that is not a HashMap fails here with a
		// ClassCastException instead of a RuleEngineException.
		HashMap ruleEnginemap = (HashMap) ruleInputMap;
		Object schdRulesDirectoryList = null, unSchRulesDirectoryList = null, maxAgeOfData = null, ageUnit = null, dataList=null;

		try {				
			// Keys are handled independently, so the unspecified HashMap iteration order does not
			// change the result.
			for(String property : (Iterable<String>) ruleEnginemap.keySet()) {

				switch(DROOLSJSON.valueOf(property)) {

				case version:;break;
				case scheduledRulesDirectory :
					schdRulesDirectoryList = ruleInputMap.get(property);
					droolsInput.setScheduledDRLLocation((String)schdRulesDirectoryList);break;
				case unScheduledRulesDirectory :
					unSchRulesDirectoryList = ruleInputMap.get(property);
					droolsInput.setUnScheduledDRLLocation((String)unSchRulesDirectoryList);break;
				case maximumAgeOfData:
					maxAgeOfData = ruleInputMap.get(property);
					droolsInput.setMaximumAgeOfData((Integer)maxAgeOfData); break;
				case dataAgeUnit:
					ageUnit = ruleInputMap.get(property);
					droolsInput.setUnit((String)ageUnit);break;
				case listOfData:
					dataList = ruleInputMap.get(property);
					droolsInput.setListOfFactTypes((ArrayList) dataList)	;break;
				case failFast:;break;
				default :logger.error("Unknown Property Specified "+property); throw new RuleEngineException("Unknown Property Specified "+ property);
				}
			}

		}catch(Exception e1) {
			logger.error("Unable to parse the configuration input.Reason: " + e1.getMessage());
			throw new RuleEngineException(e1.getMessage());
		}

		// The six built-in fact type names are handed to droolsInput after the configured list;
		// createKimodule later writes one expiry declaration for each entry that
		// getListOfFactTypes returns.
		droolsInput.setListOfFactTypes("CPU");
		droolsInput.setListOfFactTypes("PROCESS");
		droolsInput.setListOfFactTypes("TMF");
		droolsInput.setListOfFactTypes("TSMPServerProcess");
		droolsInput.setListOfFactTypes("InterruptProcess");
		droolsInput.setListOfFactTypes("ListOpens");

		logger.debug("create KieSession for DrlLocation : "+ droolsInput.getScheduledDRLLocation());

		// KieServices.Factory.get returns the process-wide KieServices, used for every module,
		// container and scanner below.
		drlKservices = KieServices.Factory.get();
		//Create kmodule and create container and start session
		//for creating kmodule we need releaseId
		scheduledDrlRelId = drlKservices.newReleaseId(processName.substring(1), DroolsRuleEngineConstants.scheduledDrl, DroolsRuleEngineConstants.KBVersion);
		// Built with sessionFlag true, so the kjar holds the user rules as well as the
		// declarations. It must be installed before newKieContainer, because the container
		// resolves the release id from the repository.
		InternalKieModule kJar = createKimodule(droolsInput.getScheduledDRLLocation(), DroolsRuleEngineConstants.scheduledDrlKB, DroolsRuleEngineConstants.scheduledDrlKS, scheduledDrlRelId, true);
		installKModule(kJar, scheduledDrlRelId);
		scheduledDrlKcontainer = drlKservices.newKieContainer(scheduledDrlRelId);
		// The scanner is kept so that addDeleteResource can ask this container to reload after the
		// module is reinstalled under the same release id.
		scheduledDrlKscanner = drlKservices.newKieScanner(scheduledDrlKcontainer);
		scheduledDrlKsession = scheduledDrlKcontainer.newKieSession();
		logger.debug("create KieSession for DrlLocation : "+ droolsInput.getUnScheduledDRLLocation());

		// The unscheduled rule set gets the same group and version but its own artifact id, so the
		// two kjars don't overwrite each other in the repository.
		unScheduledDrlRelId = drlKservices.newReleaseId(processName.substring(1),
				DroolsRuleEngineConstants.unScheduledDrl, DroolsRuleEngineConstants.KBVersion);

		InternalKieModule kieJar = createKimodule(droolsInput.getUnScheduledDRLLocation(),
				DroolsRuleEngineConstants.unScheduledDrlKb, DroolsRuleEngineConstants.unScheduledDrlKs, unScheduledDrlRelId, true);
		installKModule(kieJar, unScheduledDrlRelId);
		unScheduledDrlkcontainer = drlKservices.newKieContainer(unScheduledDrlRelId);
		unScheduledDrlKscanner = drlKservices.newKieScanner(unScheduledDrlkcontainer);
		unScheduledDrlKsession = unScheduledDrlkcontainer.newKieSession();
		logger.debug("RuleEngine " + getName() + " successfully initialized.");
		return true;
	}

	/**
	 * The unscheduled rules fire once, before the declaration-only module replaces that kjar; each
	 * watcher thread starts only after its directory is registered, so it never polls a watch
	 * service with no keys.
	 */
	@Override
	public boolean start() throws RuleEngineException {

		startEngineThreads(scheduledDrlSessionThread,false);

		// fire the unscheduled session rules once, before adding the delete resources
		unScheduledDrlKsession.fireAllRules();
		// Rebuilds the unscheduled module without the user DRL files, reinstalls it under the same
		// release id and triggers a scan of that container.
		addDeleteResource();
		startEngineThreads(unScheduledDrlSessionThread,false);

		//watch for rule files
		Path dir = Paths.get(droolsInput.getScheduledDRLLocation());
		// A failure here leaves both session threads running, because they were started above.
		try {
			scheduledDrlSessionWatcher = FileSystems.getDefault().newWatchService();
		} catch (IOException e1) {
			throw new RuleEngineException ("Unable to create watcher for directory : "+droolsInput.getScheduledDRLLocation()+ ". Reason: "+e1.getMessage() );
		}
		// The key map must exist before register, which puts the new WatchKey into it.
		scheduledDrlSessionKeys = new HashMap<WatchKey, Path>();
		register(dir, true);

		startEngineThreads(scheduledDrlWatchThread,false);

		//watch for rule files for unscheduledDrl
		Path dir2 = Paths.get(droolsInput.getUnScheduledDRLLocation());
		try {
			unScheduledDrlSessionWatcher = FileSystems.getDefault().newWatchService();
		} catch (IOException e1) {
			throw new RuleEngineException ("Unable to create watcher for directory : "+droolsInput.getUnScheduledDRLLocation()+ ". Reason: "+e1.getMessage() );
		}
		unScheduledDrlSessionKeys = new HashMap<WatchKey, Path>();
		register(dir2, false);

		// Started last, after its watch service and key are in place.
		startEngineThreads(unScheduledDrlWatchThread, false);

		logger.debug("RuleEngine " + getName() + " started successfully.");
		return true;
	}

	/**
	 * Exceptions during insertion are logged inside insertFact and never reach the caller.
	 */
	public void doProcessRules(Object facts) {
		insertFact(facts);
	}

	/**
	 * Always hands back the same DroolsObserver once one exists, bound to this engine.
	 */
	@Override
	public Observer getObserver() {
		if(droolsObserver == null)
			droolsObserver = new DroolsObserver(this);

		return droolsObserver;
	}

	@Override
	public String getName() {

		return this.getClass().getSimpleName();
	}

	/**
	 * Threads are signalled and the sessions halted before dispose, so no executor thread is still
	 * firing rules on a disposed session; the fact count logged is from the scheduled session
	 * only.
	 */
	@Override
	public boolean shutdown() throws RuleEngineException {
		logger.debug("Halting Rule Engine  Total Facts : "+ scheduledDrlKsession.getFactCount());
		stopEngineThreads();
		dispose();
		return true;
	}

	/**
	 * Returns the canonical paths of the non-empty regular files directly in location whose name
	 * ends in .drl, ignoring case; subdirectories are not searched and the order follows
	 * File.listFiles, which is unspecified. For example "Alarms.DRL" matches, because the test
	 * uses the lowercased path, but the list keeps its original case.
	 */
	private List<String> listRuleFile(String location) throws RuleEngineException {

		List<String> rules = new ArrayList<String>();
		String path = null;
		String content = null;
		File loc = new File(location);
		if(! loc.isDirectory()){
			logger.error("DRL directory does not exists : "+ location);
			throw new RuleEngineException("DRL directory does not exists : "+ location);
		}
		File[] listOfFiles = loc.listFiles();
		loc = null;
		for (int i = 0; i < listOfFiles.length; i++) {
			loc = listOfFiles[i];
			try {
				path = loc.getCanonicalPath().toLowerCase();
			} catch (IOException e) {
				logger.error("Unable to get DRL file from location " + loc + " Reason: " + e.getMessage());
				throw new RuleEngineException("Unable to get DRL file from location " + loc + " Reason: "+ e.getMessage());
			}
			// Directories and files with other extensions are skipped silently; only a failure to
			// resolve a path aborts the whole listing.
			if (path != null && loc.isFile() && path.endsWith(".drl")){
				try {
					content = loc.getCanonicalPath();
					// A zero-length .drl file is only warned about and left out, so it never
					// reaches the kjar.
					if(loc.length() == 0) {
						logger.warn("Business rule file is empty.File name : "+ loc);
					}else{
						rules.add(content);
					}
				} catch (IOException e) {
					logger.error("Unable to get DRL file from location " + loc + " Reason: " + e.getMessage());
					throw new RuleEngineException("Unable to get DRL file from location " + loc + " Reason: "+ e.getMessage());
				}
			}
		}
		return rules;
	}

	private void insertFact(Object facts) {

	try{

		logger.trace("Received Facts ");

		if (facts instanceof ArrayList) {
			ArrayList<Object> dataList = (ArrayList<Object>)facts;
			for (Object data : dataList) {
				
				// Each element calls new Date separately, so facts in one batch can carry
				// timestamps a few milliseconds apart.
				if(data instanceof CPU){
					((CPU)data).setCurrentTime((new Date().getTime()));
				}else if(data instanceof PROCESS){
					((PROCESS)data).setCurrentTime((new Date().getTime()));
				}else if(data instanceof TSMPServerProcess){
					((TSMPServerProcess)data).setCurrentTime((new Date().getTime()));
				}else if(data instanceof InterruptProcess){
					((InterruptProcess)data).setCurrentTime((new Date().getTime()));
				}else if(data instanceof TMF){
					(( TMF)data).setCurrentTime(new Date().getTime());
				}else if(data instanceof ListOpens){
					((ListOpens)data).setCurrentTime(new Date().getTime());
				}
				// The same object goes into both sessions; with identity equality set in
				// createKimodule, inserting it again later adds no second fact.
				scheduledDrlKsession.insert(data);
				unScheduledDrlKsession.insert(data);
			}
		}else if(facts instanceof List){
			List<Object> dataList = (List<Object>)facts;
			for (Object data : dataList) {	
				scheduledDrlKsession.insert(data);
				unScheduledDrlKsession.insert(data);
			}
		}else if(facts instanceof Object){
				scheduledDrlKsession.insert(facts);
				unScheduledDrlKsession.insert(facts);
			
		}else{
			logger.error("Unknown facts received ");
		}
		logger.debug("Inserted Data in  scheduledDrl session : "+ scheduledDrlKsession.getFactCount() + ". unScheduledDrl Session : " + unScheduledDrlKsession.getFactCount());
		}catch(Exception e){
			logger.error("Unable to insert facts into drools working memory.Reason: "+e.getMessage());
			e.printStackTrace();
		}
	}


	/**
	 * Both sessions are checked for null so shutdown still works after a partial init; errors are
	 * logged and not thrown.
	 */
	private void dispose() {

		try {
			if (scheduledDrlKsession != null) {
				logger.debug("Disposing scheduledDrlKsession");
				scheduledDrlKsession.dispose();
			}

			if (unScheduledDrlKsession != null) {
				logger.debug("Disposing unScheduledDrlKsession");
				unScheduledDrlKsession.dispose();
			}

		}catch(Exception e) {
			logger.error("Unable dispose KieSession."+ e.getMessage());
		}
	}


	/**
	 * Builds an in-memory kjar with one default knowledge base in stream mode with identity
	 * equality and one default stateful session on the realtime clock. With sessionFlag true it
	 * writes each listed DRL as rule1.drl, rule2.drl and so on, then one delRuleN.drl per fact
	 * type, then the pom for releaseId. For example, two DRL files and fact types CPU and TMF give
	 * rule1.drl, rule2.drl, delRule1.drl declaring CPU and delRule2.drl declaring TMF.
	 */
	public InternalKieModule createKimodule(String location, String kiProjName, String kSessionModelName, ReleaseId releaseId, boolean sessionFlag) throws RuleEngineException {
		StringBuilder contentBuilder  = null;
		int drlIndex = 1;
		int delDrlIndex = 1;
		KieModuleModel kieProject = drlKservices.newKieModuleModel();
		// STREAM mode is what lets Drools retract events once their @expires time passes; IDENTITY
		// treats two equal but distinct objects as two facts.
		KieBaseModel kieBaseModel = kieProject.newKieBaseModel(kiProjName)
				.setDefault(true)
				.setEqualsBehavior(EqualityBehaviorOption.IDENTITY)
				.setEventProcessingMode(EventProcessingOption.STREAM);
		kieBaseModel.newKieSessionModel(kSessionModelName)
		.setDefault(true)
		.setClockType(ClockTypeOption.get(REALTIME))
		.setType(KieSessionModel.KieSessionType.STATEFUL);
		//Write kmodule.xml to memory, For this, create kieFileSystem and write xml
		KieFileSystem kFileSystem = drlKservices.newKieFileSystem();
		// kmodule.xml must be in the file system before the build, or the base and session names
		// would not exist in the built module.
		kFileSystem.writeKModuleXML(kieProject.toXML());

		// An empty directory only logs a warning, so the module can hold nothing but the generated
		// declarations.
		rules = listRuleFile(location);
		if (rules.size() == 0) {
			logger.warn("Business rules are not present in location : " + location);

		}
		// With sessionFlag false the user files are still listed, so a missing directory still
		// throws, but none are written.
		if (sessionFlag) {
			logger.debug("Build all rules in location : " + location);
			for (String path: rules) {
				try {
					contentBuilder = new StringBuilder();
					// new String with no charset decodes the file in the platform default
					// encoding.
					contentBuilder.append(new String(Files.readAllBytes(Paths.get(path))));
				} catch (IOException e) {
					throw new RuleEngineException("Unable to build rules. Reason : " + e.getMessage());
				}
				// write drl files into memory, path should be defined
				String ruleFl = "rule" + drlIndex + ".drl";
				// Files are renamed by index under src/main/resources, where KieBuilder looks for
				// resources, so build messages name ruleN.drl, not the original file.
				kFileSystem.write("src/main/resources/" + ruleFl, contentBuilder.toString());
				drlIndex++;
			}
			rules.clear();
			drlIndex = 1;
		}

		List<String> factsType = droolsInput.getListOfFactTypes();

		//the loop will add delete resource for all resource in listOfFactTypes and write in-memory.
		for (int ind = 0; ind < factsType.size(); ind++) {
			// The @expires value is the string from getAgeUnit as it stands, so it must already be
			// a Drools duration such as 30m.
			StringBuilder delContentBuilder = getResource(factsType.get(ind), droolsInput.getAgeUnit());
			String ruleFl = "delRule" + delDrlIndex + ".drl";
			kFileSystem.write("src/main/resources/" + ruleFl, delContentBuilder.toString());
			delDrlIndex++;
		}
		delDrlIndex = 1;
		// pom.xml is written into the in-memory file system before the build, so the module is
		// built under releaseId.
		kFileSystem.writePomXML(getPom(releaseId));
		KieBuilder kieBuilder = drlKservices.newKieBuilder(kFileSystem);
		// Any build message, warnings included, is treated as a failure and aborts with the
		// messages in the exception.
		if (!kieBuilder.buildAll().getResults().getMessages().isEmpty()) {
			throw new RuleEngineException("Unable to build DRLs. Reason : "+kieBuilder.buildAll().getResults().getMessages());
		}
		// The cast relies on the module built by KieBuilder being an InternalKieModule, which
		// installArtifact needs.
		return (InternalKieModule)kieBuilder.getKieModule();
	}

	/**
	 * Writes the pom for relId to a temporary file named from the release id, installs Kmodule
	 * with it into the local Maven repository through KieMavenRepository, then deletes the
	 * temporary pom.
	 */
	public void installKModule(InternalKieModule Kmodule,ReleaseId relId) throws RuleEngineException{
		String pomText = getPom(relId);
		String dir;
		try{
			// When java.io.tmpdir is unset, a new directory prefixed tmpd is created under the
			// working directory and left there afterwards.
			if(System.getProperty("java.io.tmpdir")== null){
				Path tempDir = Files.createTempDirectory(Paths.get(""),"tmpd");
				dir = tempDir.toString();
			}else{
				dir = System.getProperty("java.io.tmpdir");
			}
		}catch(IOException e1){
			throw new RuleEngineException("Unable to build the KJAR. Reason : "+ e1.getMessage());
		}
		File pomFile = new File(dir,
				MavenRepository.toFileName(relId, null)+".pom");
		// getBytes uses the platform default charset; the pom text is ASCII unless the release id
		// values are not.
		try (FileOutputStream fos = new FileOutputStream(pomFile)) {
			fos.write(pomText.getBytes());
			fos.flush();
		} catch (java.io.IOException e) {
			throw new RuleEngineException(e.getMessage());
		}
		logger.debug("Placing the KJAR in Repository");
		KieMavenRepository.getKieMavenRepository().installArtifact(relId, Kmodule, pomFile);
		// The result of delete is ignored, so a pom that cannot be removed stays in the temporary
		// directory.
		pomFile.delete();
	}

	/**
	 * Builds a minimal POM from the release id's group, artifact and version, with values inserted
	 * unescaped. For example, group node, artifact x and version 1.0 give three elements with
	 * those values and no dependencies section.
	 */
	private static String getPom(ReleaseId releaseId, ReleaseId... dependencies) {
		String pom =
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<project xmlns=\"http://maven.apache.org/POM/4.0.0\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
				+ "         xsi:schemaLocation=\"http://maven.apache.org/POM/4.0.0 http://maven.apache.org/maven-v4_0_0.xsd\">\n"
				+ "  <modelVersion>4.0.0</modelVersion>\n"
				+ "\n"
				+ "  <groupId>" + releaseId.getGroupId() + "</groupId>\n"
				+ "  <artifactId>" + releaseId.getArtifactId() + "</artifactId>\n"
				+ "  <version>" + releaseId.getVersion() + "</version>\n"
				+ "\n";
		// Callers here pass no dependencies, so the dependencies block is never written for them.
		if (dependencies != null && dependencies.length > 0) {
			pom += "<dependencies>\n";
			for (ReleaseId dep : dependencies) {
				pom += "<dependency>\n";
				pom += "  <groupId>" + dep.getGroupId() + "</groupId>\n";
				pom += "  <artifactId>" + dep.getArtifactId() + "</artifactId>\n";
				pom += "  <version>" + dep.getVersion() + "</version>\n";
				pom += "</dependency>\n";
			}
			pom += "</dependencies>\n";
		}
		pom += "</project>";
		return pom;
	}

	/**
	 * Registers only dir itself, not its subdirectories, for create, delete and modify events, and
	 * stores the key both in the single key field and in the key-to-path map. The matching watch
	 * service and key map must be created first, as start does.
	 */
	public void register(Path dir, boolean isscheduledDrlSession) throws RuleEngineException {

		try {
			if(isscheduledDrlSession) {
				scheduledDrlSessionKey = dir.register(scheduledDrlSessionWatcher,StandardWatchEventKinds.ENTRY_CREATE,
						StandardWatchEventKinds.ENTRY_DELETE,StandardWatchEventKinds.ENTRY_MODIFY);
				scheduledDrlSessionKeys.put(scheduledDrlSessionKey, dir);
			}else {
				unScheduledDrlSessionKey = dir.register(unScheduledDrlSessionWatcher,StandardWatchEventKinds.ENTRY_CREATE,
						StandardWatchEventKinds.ENTRY_DELETE,StandardWatchEventKinds.ENTRY_MODIFY);
				unScheduledDrlSessionKeys.put(unScheduledDrlSessionKey, dir );
			}
		} catch (IOException e) {
			throw new RuleEngineException("Unable to register path :"+ dir + " for watch service. Reason : " + e.getMessage());
		}

	}

	public StringBuilder getResource(String entity, String value) throws RuleEngineException {
		StringBuilder contentBuilder = new StringBuilder();
		// The wildcard imports let a bare simple name such as CPU resolve, so entity must be a
		// simple class name from one of these two packages.
		String header = "import com.cytalia.nsk.nsmef.datacollector.measure.pojo.*;\n"
				+ "import com.cytalia.nsk.nsmef.datacollector.spi.cipman.pojo.*;\n"
				+ "import com.cytalia.nsk.nsmef.actionengine.ActionEngineLauncher;\n"
				+ "import java.util.*;\n\ndialect \"java\"\n\n";
		contentBuilder.append(header);
		String section = "declare " + entity + "\n"
				+ "\t@role( event ) \n"
				+ "\t@timestamp(currentTime)\n"
				+ "\t@expires( " + value +" ) \n"
				+ "end\n";
		contentBuilder.append(section);
		return contentBuilder;
	}

	/**
	 * Rebuilds the unscheduled module with sessionFlag false, so it carries only the generated
	 * declarations, reinstalls it under the unscheduled release id, and has the scanner check the
	 * container at once.
	 */
	public void addDeleteResource() throws RuleEngineException {
		InternalKieModule tempKjar = null;
		tempKjar = createKimodule(droolsInput.getUnScheduledDRLLocation(), DroolsRuleEngineConstants.unScheduledDrlKb, DroolsRuleEngineConstants.unScheduledDrlKs, unScheduledDrlRelId, false);
		installKModule(tempKjar, unScheduledDrlRelId);
		unScheduledDrlKscanner.scanNow();
		logger.debug("Delete resources added");
	}

	/**
	 * Creates the task and a Thread named after threadName, starts it, then overwrites both map
	 * entries for that name; a thread recorded earlier under the same name is not stopped here.
	 * isRestart matters only for the unscheduled session thread.
	 */
	public void startEngineThreads(String threadName, boolean isRestart){

		// threadName must be one of the four constants, or valueOf throws IllegalArgumentException
		// before any thread is created.
		switch(RuleEngineThreads.valueOf(threadName))
		{
		case scheduledDrlSessionThread:

			// The session is captured when the task is created, so a restart after a new init
			// hands the task the new session.
			RuleExeuctorThread esTask = new RuleExeuctorThread(scheduledDrlKsession, false, this, false);
			Thread esThread = new Thread(esTask, scheduledDrlSessionThread);
			esThread.start();
			logger.debug("ScheduledDrl session thread started sucessfully.");
			if (ruleEngineThreads.get(scheduledDrlSessionThread) != null)
			{
				ruleEngineThreads.remove(scheduledDrlSessionThread);
			}
			ruleEngineThreads.put(scheduledDrlSessionThread, esTask);
			if (ruleEngineThreadObjects.get(scheduledDrlSessionThread)!=null)
			{
				ruleEngineThreadObjects.remove(scheduledDrlSessionThread);
			}
			ruleEngineThreadObjects.put(scheduledDrlSessionThread, esThread);

			break;
			
			
		case unScheduledDrlSessionThread:

			RuleExeuctorThread slTask = new RuleExeuctorThread(unScheduledDrlKsession, false, this, true);
			Thread slThread = new Thread(slTask, unScheduledDrlSessionThread);
			slThread.start();
			logger.debug("UnScheduledDrl Session thread started sucessfully.");
			if (ruleEngineThreads.get(unScheduledDrlSessionThread) != null)
			{
				ruleEngineThreads.remove(unScheduledDrlSessionThread);
			}
			ruleEngineThreads.put(unScheduledDrlSessionThread, slTask);
			
			if (ruleEngineThreadObjects.get(unScheduledDrlSessionThread) !=null)
			{
				ruleEngineThreadObjects.remove(unScheduledDrlSessionThread);
			}
			ruleEngineThreadObjects.put(unScheduledDrlSessionThread, slThread);
			
			// On restart the declaration-only module is installed again; a failure is logged and
			// the new thread keeps running.
			if(isRestart) {
				try {
					addDeleteResource();
				} catch (RuleEngineException e) {
					logger.error("Unable to add delete resource" +  e.getMessage());
				}
			}

			break;

		case scheduledDrlWatchThread:

			// The watcher receives the directory path from droolsInput, so init must have set the
			// scheduled location.
			ScheduledDrlWatchThread scheduledDrlWatcherTask = new ScheduledDrlWatchThread(false,this,droolsInput.getScheduledDRLLocation());
			Thread scheduledDrlWatcherThread = new Thread(scheduledDrlWatcherTask, scheduledDrlWatchThread);
			scheduledDrlWatcherThread.start();
			logger.debug("ScheduledDrl watchthread started sucessfully.");
			if (ruleEngineThreads.get(scheduledDrlWatchThread) != null)
			{
				ruleEngineThreads.remove(scheduledDrlWatchThread);			
			}
			ruleEngineThreads.put(scheduledDrlWatchThread, scheduledDrlWatcherTask);
			
			
			if (ruleEngineThreadObjects.get(scheduledDrlWatchThread)!=null)
			{
				ruleEngineThreadObjects.remove(scheduledDrlWatchThread);
			}
			ruleEngineThreadObjects.put(scheduledDrlWatchThread, scheduledDrlWatcherThread);
			
			break;

		case unScheduledDrlWatchThread:

			UnScheduledDrlWatchThread slWatcherTask = new UnScheduledDrlWatchThread(false, this, droolsInput.getUnScheduledDRLLocation());
			Thread slWatcherThread = new Thread(slWatcherTask, unScheduledDrlWatchThread);
			slWatcherThread.start();
			logger.debug("unScheduledDrl WatchThread started sucessfully.");
			
			
			if (ruleEngineThreads.get(unScheduledDrlWatchThread) != null)
			{
				ruleEngineThreads.remove(unScheduledDrlWatchThread);			
			}
			ruleEngineThreads.put(unScheduledDrlWatchThread, slWatcherTask);
			
			if (ruleEngineThreadObjects.get(unScheduledDrlWatchThread)!=null)
			{
				ruleEngineThreadObjects.remove(unScheduledDrlWatchThread);
			}
			ruleEngineThreadObjects.put(unScheduledDrlWatchThread, slWatcherThread);

			break;
		default:
			break;
		}	
	}



	/**
	 * For each recorded task, sets its stop flag; session tasks also halt their session, and
	 * watcher tasks close their watch service. A close that throws makes the matching thread be
	 * interrupted. Only ruleEngineThreads is cleared afterwards; ruleEngineThreadObjects keeps its
	 * entries.
	 */
	public void stopEngineThreads(){

		for (Map.Entry<String, Object> entry : ruleEngineThreads.entrySet())
		{
			if (entry.getKey() != null)
			{
				// Keys are only ever the four names put by startEngineThreads, so valueOf succeeds
				// for each.
				switch(RuleEngineThreads.valueOf(entry.getKey()))
				{
				case scheduledDrlSessionThread:

					RuleExeuctorThread esTask = (RuleExeuctorThread)entry.getValue();
					esTask.setStopThread(true);
					logger.debug("Stopping scheduledDrl session thread.");
					// halt stops rule firing on the session, so the executor thread can see its
					// stop flag.
					scheduledDrlKsession.halt();

					break;

				case unScheduledDrlSessionThread:

					RuleExeuctorThread slTask = (RuleExeuctorThread)entry.getValue();
					slTask.setStopThread(true);
					unScheduledDrlKsession.halt();
					logger.debug("Stopping unScheduledDrl session thread.");
					break;

				case scheduledDrlWatchThread:

					ScheduledDrlWatchThread scheduledDrlWatcherTask = (ScheduledDrlWatchThread)entry.getValue();
					scheduledDrlWatcherTask.setStopThread(true);
					logger.debug("Stopping scheduledDrl watch thread.");

					try
					{
						// Closing the watch service makes a thread blocked in take or poll get
						// ClosedWatchServiceException, which wakes it.
						scheduledDrlSessionWatcher.close();
					} catch (IOException | ClosedWatchServiceException e)
					{
						// The Thread comes from the second map, which startEngineThreads fills
						// under the same name as the task.
						Thread wthread = (Thread) ruleEngineThreadObjects.get(scheduledDrlWatchThread);
						wthread.interrupt();
						logger.debug("Exception occured while cleaning scheduledDrl watch thread. Reason : " + e.getMessage());
					}
					break;

				case unScheduledDrlWatchThread:

					UnScheduledDrlWatchThread slWatcherTask = (UnScheduledDrlWatchThread)entry.getValue();
					slWatcherTask.setStopThread(true);
					logger.debug("Stopping scheduledDrl watch thread.");
					try
					{
						unScheduledDrlSessionWatcher.close();
					} catch (IOException | ClosedWatchServiceException e)
					{
						Thread wthread = (Thread) ruleEngineThreadObjects.get(unScheduledDrlWatchThread);
						wthread.interrupt();
						logger.debug("Excception occured while cleaning unscheduledDrl watch thread. Reason : " + e.getMessage());
					}
					break;
				}
			}
		}
		
		// Clearing the task map lets a later startEngineThreads record fresh tasks, and a second
		// call to this method finds nothing to stop.
		ruleEngineThreads.clear();
		
	}

}
