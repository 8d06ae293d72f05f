/*
 * Wraps native calls that act on a pathmon and its server classes and processes in checked Java
 * methods: start, stop, freeze, thaw, info, stats, process lists, names and status. The static
 * initializer loads the native library once, when the class is first used, and picks a 64-bit or
 * default build from JVM properties; every native method depends on that load. Most wrappers
 * reject null names and call one private native method. They then require its result to be a
 * PathmonNativeStatus and either return its code or data, or throw a PathmonException carrying the
 * status text and the names involved. Callers get the shared instance through getInstance, which
 * holds no state of its own.
 */
package com.cytalia.nsk.nsmef.utils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This class provides a set of functions to performs Guardian and ServerClass 
 * operations in NSK environment. This class is a JNI bridge between Java and
 * Native Guardian APIs. This class implements Singleton pattern i.e. only one
 * instance of TSMPActionLibrary can be created.
 */
public class TSMPActionLibrary {
	/**
	 * The base name given to System.loadLibrary; the 64-bit branch appends "_64", and the JVM then
	 * maps either name to the platform's library file name.
	 */
	private static final String TSMPACTION_LIB = "tsmpactionlibrary";
	/**
	 * Created lazily by getInstance; the object has no fields, so all its behaviour comes from the
	 * static native methods.
	 */
	private static TSMPActionLibrary instance = null;
	/**
	 * The public state constants are offsets from 171: FROZEN is 172, PENDING 175, RUNNING 177,
	 * STOPPED 179, SUSPENDED 180, THAWED 182 and SHUTDOWN_FAILED 184. getServerClassStatus and
	 * TSMPServerProcessInfo.getProcessState return these values, not the raw native codes.
	 */
	private static final short BASE = 171;
	public static final short FROZEN = (short)(BASE + 1);
	public static final short FREEZE_PENDING = (short)(BASE + 2);
	public static final short LOCKED = (short)(BASE + 3);
	public static final short PENDING = (short)(BASE + 4);
	public static final short READY = (short)(BASE + 5);
	public static final short RUNNING = (short)(BASE + 6);
	public static final short STARTING = (short)(BASE + 7);
	public static final short STOPPED = (short)(BASE + 8);
	public static final short SUSPENDED = (short)(BASE + 9);
	public static final short RESTART_SUSPENDED = (short)(BASE + 10);
	public static final short THAWED = (short)(BASE + 11);
	public static final short SHUTDOWN = (short)(BASE + 12);
	public static final short SHUTDOWN_FAILED = (short)(BASE + 13);
	/**
	 * Jumps to BASE + 20, which is 191, so no constant here uses the values 185 to 190.
	 */
	public static final short ERROR_STATE = (short)(BASE + 20);
	/**
	 * Used as the message prefix when a native call returns something other than a
	 * PathmonNativeStatus; each caller appends the native method name in brackets.
	 */
	private static final String UNEXPECTED_JNI_RESULT = "JNI returned a value that is not recognized";

	//Loads the 32 or 64 bit native library
	static {
		try {
			// The default "?" marks the property as absent and sends the decision to the VM name
			// check below.
			String dataModel = System.getProperty("sun.arch.data.model", "?");
			
			boolean is64bit = false;
			if (dataModel.equals("64")) {
				is64bit = true;
			}
			else if (dataModel.equals("?")) {
				// Fallback for when the data model is unknown: any VM name containing "64",
				// compared case-insensitively, selects the 64-bit library.
				is64bit = (System.getProperty("java.vm.name").toLowerCase().indexOf("64") >= 0);
			}

			else {
				is64bit = false;
			}
			
			if (is64bit) {
				// For example, a JVM that reports data model "64" loads tsmpactionlibrary_64, and
				// one that reports "32" loads tsmpactionlibrary.
				System.loadLibrary(TSMPActionLibrary.TSMPACTION_LIB + "_64");
			}
			else {
				System.loadLibrary(TSMPActionLibrary.TSMPACTION_LIB);
			}
		}
		catch(Exception e) {
			// Only the message is carried over, not the cause. An exception thrown from a static
			// initializer makes class initialization fail, so no method of this class can be used
			// afterwards.
			throw new RuntimeException(e.getMessage());
		}
	}
 
	/**
	 * Returns only one instance of TSMPActionLibrary
	 * @return TSMPActionLibrary singleton instance
	 */
	public static TSMPActionLibrary getInstance() {
		// Creates the instance on the first call and returns that same object on every later call.
		if (instance == null) {
			instance = new TSMPActionLibrary();
		}
		return instance;
	}
	
	/**
	 * Private constructor
	 */
	private TSMPActionLibrary() {
	}
	
	/**
	 * Starts a server class.
	 * @param pathmon pathmon process name
	 * @param scName serverclass name
	 * @return short native status defined above
	 * @throws IOException native error
	 */
	public short startServerClass(String pathmon, final String scName) throws IOException {
		// Null names are rejected with IllegalArgumentException before any native call is made.
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
		
		Object result = jniStartSc(pathmon, scName);
		// A null result also fails this instanceof test, so a missing result is reported as a
		// PathmonException naming the native method.
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniStartSc]");	
		}
		
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		//Code 1003 is not treated as an error
		if(ret.getCode() != 0 && ret.getCode() != 1003) {
			// The message combines the status text with both names, in the form "Native Error
			// [status] Pathmon [$PM] ServerClass [SC1]".
			String msg = "Native Error ["+ result.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]"; 
			// This path passes the numeric code to the exception as well as the text.
			throw new PathmonException(msg,ret.getCode());
		}
		
		// Only 0 or 1003 can reach this line, narrowed to short, so callers can still tell the two
		// accepted outcomes apart.
		return (short)ret.getCode();
	}
	
	/**
	 * Starts a server process of a server class.
	 * @param pathmon pathmon process name
	 * @param scName serverclass name
	 * @param spName server process name
	 * @return short native status defined above
	 * @throws IOException native error
	 */
	public short startServerProcess(final String pathmon, final String scName, String spName) throws IOException {
		// Unlike the other wrappers, this method reports null names as PathmonException rather
		// than IllegalArgumentException.
		if(pathmon == null) {
			throw new PathmonException("The pathmon name cannot be null");
		}
		
		if (scName == null) {
			throw new PathmonException("The ServerClass name cannot be null");
		}
		
		if (spName == null) {
			throw new PathmonException("The ServerProcess name cannot be null");
		}
		// spName selects which process of the server class is started.
		Object result = jniStartScProcess(pathmon, scName, spName);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniStartSc]");	
		}
		
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		//Code 1003 is not treated as an error
		if(ret.getCode() != 0 && ret.getCode() != 1003) {
			String msg = "Native Error ["+ result.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]";
			throw new PathmonException(msg, ret.getCode());
		}
		
		// Accepts the same codes as startServerClass: 0 or 1003 is returned and anything else
		// throws with the code attached.
		return (short)ret.getCode();
	}
	
	/**
	 * Thaws a server class.
	 * @param pathmon pathmon process name
	 * @param scName serverclass name
	 * @return short native status defined above
	 * @throws IOException native error
	 */
	public short thawServerClass(final String pathmon, final String scName) throws IOException {
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
		// Same checks and flow as startServerClass, but with its own accepted code.
		Object result = jniThawSc(pathmon, scName);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniThawSc]");	
		}
		
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		//Code 1060 is not treated as an error
		if(ret.getCode() != 0 && ret.getCode() != 1060) {
			String msg = "Native Error ["+ result.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]";
			// Only the message is passed here, so the numeric code is available to the caller only
			// inside the text.
			throw new PathmonException(msg);
		}
		
		// Returns 0 or 1060.
		return (short)ret.getCode();
	}
	
	/**
	 * Stops a server class.
	 * @param pathmon pathmon process name
	 * @param scName serverclass name
	 * @return short native status defined above
	 * @throws IOException native error
	 */
	public short stopServerClass(final String pathmon, final String scName) throws IOException {
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
		// Same flow as thawServerClass, with 1004 as the extra accepted code.
		Object result = jniStopSc(pathmon, scName);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniStopSc]");	
		}
		
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		//Code 1004 is not treated as an error
		if(ret.getCode() != 0 && ret.getCode() != 1004) {
			String msg = "Native Error ["+ result.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]";
			throw new PathmonException(msg);
		}
		
		// Returns 0 or 1004.
		return (short)ret.getCode();
	}
	
	/**
	 * Freezes a server class.
	 * @param pathmon pathmon process name
	 * @param scName serverclass name
	 * @return short native status defined above
	 * @throws IOException native error
	 */
	public short freezeServerClass(final String pathmon, final String scName) throws IOException {
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
		// Freezing accepts more codes than the other actions; see the condition below.
		Object result = jniFreezeSc(pathmon, scName);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniFreezeSc]");	
		}
		
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		//Codes 1057, 1058 and 1059 are not treated as errors
		if(ret.getCode() != 0 && ret.getCode() != 1057 && ret.getCode() != 1059 && ret.getCode() != 1058) {
			String msg = "Native Error ["+ result.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]";
			throw new PathmonException(msg);
		}
		// A caller may therefore receive any of four values and must handle each one.
		return (short)ret.getCode();
	}
	
	/**
	 * Gets serverclass info.
	 * @param pathmon pathmon process name
	 * @param scName serverclass name
	 * @return  {@link com.cytalia.nsk.nsmef.utils.ServerClassModel ServerClassModel}
	 * @throws IOException native error
	 */
	public ServerClassModel getServerClassInfo(final String pathmon, final String scName) throws IOException {
		// Stays null only until the success branch sets it; every failure throws, so this method
		// never returns the initial null.
		ServerClassModel sc = null;
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
	   
		Object scInfoObj = jniScInfo(pathmon, scName);
		if ( scInfoObj instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniScInfo]");	
		}
		
		PathmonNativeStatus ret = (PathmonNativeStatus) scInfoObj;
		// Only code 0 counts as success for the query methods; unlike the action methods, no other
		// code is accepted.
		if(ret.getCode() == 0) {
			// The cast assumes the native side put a ServerClassModel in the data on success; any
			// other type fails with ClassCastException.
			sc = (ServerClassModel)ret.getData();
		}else {
			String msg = "Native Error ["+ ret.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]";
			throw new PathmonException(msg);
		}
		
		return sc;
	}
	
	/**
	 * Gets serverclass stat.
	 * @param pathmon pathmon process name
	 * @param scName serverclass name
	 * @return  list of {@link com.cytalia.nsk.nsmef.utils.LinkmonModel LinkmonModel}
	 * @throws IOException native error
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<LinkmonModel> getServerClassStats(final String pathmon, final String scName) throws IOException {
		ArrayList<LinkmonModel> lm = null;
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
	   
		Object obj = jniStatsSc(pathmon, scName);
		if ( obj instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniStatsSc]");	
		}
		
		PathmonNativeStatus ret = (PathmonNativeStatus) obj;
		if(ret.getCode() == 0) {
			// Generic types are erased at run time, so this unchecked cast does not check the
			// element type; a wrong element type only fails when the caller reads an element.
			lm = (ArrayList<LinkmonModel>)ret.getData();
		}else {
			String msg = "Native Error ["+ ret.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]";
			throw new PathmonException(msg);
		}
		
		return lm;
	}
	
	/**
	 * Uses the same native stats call as getServerClassStats and folds the entries into one
	 * LinkmonModel. Counts, waits, links, aggregate sizes and I/O counts are summed, while
	 * maxWaits, sendMaxSize and replyMaxSize keep the largest value seen. For example, entries
	 * with requestCount 10 and 5 and maxWaits 3 and 7 give requestCount 15 and maxWaits 7. An
	 * empty list produces zero in every field set below.
	 */
	public LinkmonModel aggregateStats(final String pathmon, final String scName) throws IOException {
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
	   
		Object linkmon = jniStatsSc(pathmon, scName);
		if ( linkmon instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniStatsSc] in aggregateStats");	
		}
		
		PathmonNativeStatus ret = (PathmonNativeStatus) linkmon;
		if(ret.getCode() == 0) {
			int requestCount = 0;
			// waits, aggregateWaits and dynamicLinks are accumulated as float and the rest as int;
			// the int sums wrap around on overflow, as Java int arithmetic does.
			float waits = 0;
			float aggregateWaits = 0;
			float dynamicLinks = 0;
			int sendReqCnt = 0;
			int replyReqCnt = 0;
			int maxWaits = 0;
			int sendMaxSize = 0;
			int replyMaxSize = 0;
			int sendAggregateSize = 0;
			int sendIos = 0;
			int replyAggregateSize = 0;
			int replyIos = 0;
			
			@SuppressWarnings("unchecked")
			ArrayList<LinkmonModel> arlist = (ArrayList<LinkmonModel>) ret.getData();
			// On code 0 the data must be a non-null list, because the enhanced for loop cannot
			// iterate over null.
			for (LinkmonModel lmModel:arlist) {
				requestCount += lmModel.getRequestCount();
				sendReqCnt += lmModel.getSendReqCnt();
				replyReqCnt += lmModel.getReplyReqCnt();
				// The maxima start at 0, so if every entry is negative the result stays 0.
				if(lmModel.getMaxWaits() > maxWaits) {
					maxWaits = lmModel.getMaxWaits();
				}
				if(lmModel.getSendMaxSize() > sendMaxSize) {
					sendMaxSize = lmModel.getSendMaxSize(); 
				}
				if(lmModel.getReplyMaxSize() > replyMaxSize) {
					replyMaxSize = lmModel.getReplyMaxSize();
				}
				waits += lmModel.getWaits();
				aggregateWaits += lmModel.getAggregateWaits();
				dynamicLinks += lmModel.getDynamicLinks();
				sendAggregateSize += lmModel.getSendAggregateSize();
				replyAggregateSize += lmModel.getReplyAggregateSize();
				sendIos += lmModel.getSendIos();
				replyIos += lmModel.getReplyIos();
			}
			// Only the fields set below carry the aggregated values.
			LinkmonModel resultModel = new LinkmonModel();
			resultModel.setRequestCount(requestCount);
			resultModel.setWaits(waits);
			resultModel.setAggregateWaits(aggregateWaits);
			resultModel.setDynamicLinks(dynamicLinks);
			resultModel.setSendReqCnt(sendReqCnt);
			resultModel.setReplyReqCnt(replyReqCnt);
			resultModel.setMaxWaits(maxWaits);
			resultModel.setSendMaxSize(sendMaxSize);
			resultModel.setReplyMaxSize(replyMaxSize);
			resultModel.setSendAggregateSize(sendAggregateSize);
			resultModel.setSendIos(sendIos);
			resultModel.setReplyAggregateSize(replyAggregateSize);
			resultModel.setReplyIos(replyIos);
			
			return resultModel;
		}else {
			String msg = "Native Error ["+ ret.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]";
			throw new PathmonException(msg);
		}
	}
	
	/**
	 * Gets serverclass processes
	 * @param pathmon pathmon process name
	 * @param scName serverclass name
	 * @return  {@link com.cytalia.nsk.nsmef.utils.ServerClassProcessModel ServerClassProcessModel}[ ]
	 * @throws IOException native error
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<ServerClassProcessModel> getServerClassProcess(final String pathmon, final String scName) throws IOException {
		ArrayList<ServerClassProcessModel> scProcObj = null;
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
		
		// Same null checks and code-0 rule as getServerClassInfo.
		Object result = jniGetSCProcess(pathmon, scName);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniGetSCProcess]");	
		}
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		if(ret.getCode() == 0) {
			// Unchecked cast, as in getServerClassStats; the element type is not checked here.
			scProcObj =  (ArrayList<ServerClassProcessModel>)ret.getData();  
		}else {
			String msg = "Native Error ["+ ret.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]";
			throw new PathmonException(msg);
		}
		
		return scProcObj;
	}
	
	/**
	 * Gets information about the server process that are running.
	 * @param pathmon pathmon process name
	 * @param scName serverclass name
	 * @return an {@link com.cytalia.nsk.nsmef.utils.TSMPServerProcessInfo TSMPServerProcessInfo}[ ]
	 * @throws IOException native error
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<TSMPServerProcessInfo> getServerClassProcessDetails(final String pathmon, final String scName) throws IOException {
		ArrayList<TSMPServerProcessInfo> scProcObj = null;
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
		
		// Returns the details as TSMPServerProcessInfo entries, which hold a raw native state that
		// is translated only when it is read.
		Object result = jniGetSCProcessDetail(pathmon, scName);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniGetSCProcess]");	
		}
		PathmonNativeStatus ret = (PathmonNativeStatus)result;
		if(ret.getCode() == 0) {
			scProcObj =  (ArrayList<TSMPServerProcessInfo>)ret.getData();
		}else {
			String msg = "Native Error ["+ ret.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]";
			throw new PathmonException(msg);
		}
		
		return scProcObj;
	}
	
	/**
	 * Returns one ServerProcessModel per server process of the class, as built by the native info
	 * call, under the same null checks and code-0 rule as the other queries.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<ServerProcessModel> getServerProcessInfo(final String pathmon, final String scName) throws IOException { 
		ArrayList<ServerProcessModel> scProcObj = null;
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
		
		Object result = jniInfoSCProcess(pathmon, scName);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniGetSCProcess]");	
		}
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		if(ret.getCode() == 0) {
			scProcObj =  (ArrayList<ServerProcessModel>)ret.getData();  
		}else {
			String msg = "Native Error ["+ ret.toString() + "] Pathmon ["+pathmon+"] ServerClass ["+ scName+ "]";
			throw new PathmonException(msg);
		}
		
		return scProcObj;
	}
	
	/**
	 * Gets serverclasses names.
	 * @param pathmon pathmon process name
	 * @return  string array of serverclass names
	 * @throws IOException native error
	 */
	@SuppressWarnings("unchecked")
	public String[] getServerClassNames(final String pathmon) throws IOException {
		ArrayList<String> al = null;
		
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		
		Object result = jniGetServerClassNames(pathmon);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniGetServerClassNames]");	
		}
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		if(ret.getCode() == 0) {
			al = (ArrayList<String>)ret.getData();
			// A success code with no data is still treated as a failure.
			if(null == al) {
				String msg = "Either Pathmon ["+pathmon+"] should be down or data could not be retreived";
				throw new PathmonException(msg);
			}
			int size = al.size();
			
			// Copies the list into an array, trimming each name, so " SC1  " becomes "SC1". Each
			// element must be a non-null String, or the cast or trim call throws.
			String[] scNames = new String[size];
			Object[] obj = al.toArray();
			for(int i = 0;i < obj.length;i++){
				scNames[i] = (String)obj[i];
				scNames[i] = scNames[i].trim();
			}
			return scNames;
		}else {
			String msg = "Native Error ["+ ret.toString() + "] Pathmon ["+pathmon+"]";
			throw new PathmonException(msg);
		}
	}
	
	/**
	 * Gets the pathmon name to which this java process is attached.
	 * @return pathmon name
	 */
	public static String getPathmonName() {
		// Static and needs no instance, but calling it still triggers the static initializer and
		// its library load; the native string is returned unchanged.
		return jniGetPathmonName();
	}
	/**
	 * Gets serverclass status
	 * @param pathmon pathmon process name
	 * @param scName serverclass name
	 * @return native status
	 * @throws IOException native error
	 */
	public short getServerClassStatus(final String pathmon, final String scName) throws IOException {
		// Raw native codes that this method recognises; they are translated into the public
		// constants below.
		final short NATIVE_THAW_CODE = 83;
		final short NATIVE_FROZEN_CODE = 22;
		final short NATIVE_PENDING_CODE = 52;
		
		if (pathmon == null) {
			throw new IllegalArgumentException("The pathmon name cannot be null");
		}
		if (scName == null) {
			throw new IllegalArgumentException("The ServerClass name cannot be null");
		}
		// Here the status code is the state itself rather than a success flag, so a non-zero code
		// never throws.
		Object result = jniGetServerClassStatus(pathmon, scName);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[jniGetServerClassStatus]");	
		}
		
		//All other native states are reported as ERROR_STATE
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		// For example, native 22 returns FROZEN (172), 83 returns THAWED (182), 52 returns PENDING
		// (175), and 0 or any other value returns ERROR_STATE (191).
		switch(ret.getCode()) {
			case NATIVE_THAW_CODE:
				return TSMPActionLibrary.THAWED;
			case NATIVE_FROZEN_CODE:
				return TSMPActionLibrary.FROZEN;	
			case NATIVE_PENDING_CODE:
				return TSMPActionLibrary.PENDING;
			default:
				return TSMPActionLibrary.ERROR_STATE;
		}
	}
	
	/**
	 * Arguments pass straight to the native call without null checks, no result is returned and
	 * nothing is thrown; note the order is process, pathmon, server class.
	 */
	public void setServerReady(final String procName, final String pathmon, final String scName) {
		jniSetServerReady(procName, pathmon, scName);
	}
	
	/**
	 * Stops one process by name. No null check comes before the native call; 1004 is accepted, as
	 * in stopServerClass, and any other non-zero code throws with the code attached.
	 */
	public void stopProcess(final String processName) throws IOException {
		Object result = jniStopProcess(processName);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[stopProcess]");	
		}
		
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		//Code 1004 is not treated as an error
		if(ret.getCode() != 0 && ret.getCode() != 1004) {
			// The message names only the process, because no pathmon or server class is involved.
			String msg = "Native Error ["+ result.toString() + "] Process ["+ processName+ "]";
			throw new PathmonException(msg, ret.getCode());
		}
	}

	/**
	 * The signal is passed to the native call unchanged; any non-zero status throws, with the
	 * status text as the whole message.
	 */
	public void stopOSSProcess(String processName, int signal) throws IOException {
		Object result = jniStopOSSProcess(processName, signal);
		if ( result instanceof PathmonNativeStatus == false) {
			throw new PathmonException(TSMPActionLibrary.UNEXPECTED_JNI_RESULT + "[stopProcess]");	
		}
		
		PathmonNativeStatus ret = (PathmonNativeStatus) result;
		// Reads the code field directly rather than through getCode.
		if ( ret.code != 0) {
			throw new PathmonException(ret.toString());	
		}
	}
	
	/**
	 * Clamps the level to the range 0 to 5 before the native call, so 9 becomes 5, -2 becomes 0
	 * and 3 passes unchanged. Because the method is static synchronized, concurrent callers set
	 * the level one at a time.
	 */
	public static synchronized void setNativeLogLevel(short level) {
		final int MAX_LEVEL = 5;
		final int MIN_LEVEL = 0;
		if(level > MAX_LEVEL) {
			jniSetLogLevel(MAX_LEVEL);
		}
		else if(level < MIN_LEVEL) {
			jniSetLogLevel(MIN_LEVEL);
		}
		else {
			jniSetLogLevel(level);
		}
	}

	/**
	 * The native entry points, implemented in the loaded library. All of them except
	 * jniGetPathmonName, jniSetLogLevel and jniSetServerReady return an Object that the wrappers
	 * above require to be a PathmonNativeStatus.
	 */
	private static native Object jniStartSc(String pathmon, String scName);
	private static native Object jniThawSc(String pathmon, String scName);
	private static native Object jniFreezeSc(String pathmon, String scName);
	private static native Object jniStopSc(String pathmon, String scName);
	private static native Object jniScInfo(String pathmon, String scName);
	private static native Object jniStatsSc(String pathmon, String scName);
	private static native Object jniGetSCProcess(String pathmon, String scName);
	private static native Object jniGetServerClassNames(String pathmon);
	private static native Object jniGetServerClassStatus(String pathmon, String scName);
	private static native String jniGetPathmonName();
	private static native void jniSetLogLevel(int level);
	private static native void jniSetServerReady(String procName, String pathmon, String scName);
	private static native Object jniStartScProcess(String pathmon, String scName, String spName);
	private static native Object jniInfoSCProcess(String pathmon, String scName);
	private static native Object jniGetSCProcessDetail(String pathmon, String scName);
	private static native Object jniStopProcess(String processName);
	private static native Object jniStopOSSProcess(String processName, int signal);
	
}
