package com.cytalia.nsk.nsmef.utils;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * 
 * Utility class to get the instance names of a server class
 */
public class SvClassInstances {

	private TSMPActionLibrary util = TSMPActionLibrary.getInstance();
	private ProcessUtil procUtil = new ProcessUtil();

	/**
	 * Passed to ProcessUtil.getInstanceName for every process of the server class.
	 */
	public static final String serverName = "nsasj-server";
	private ArrayList instanceNameList;
	/**
	 * Each instance keeps the pathmon and server class it was created for.
	 */
	private String pmon = null;
	private String svc = null;
	
	public static void main(String[] args) throws Exception {
		
		if (args.length != 2){
			System.out.println("Usage: java SvClassInstances <pmon> <serverclass>");
			System.exit(0);
		}
		
		SvClassInstances svci = new SvClassInstances(args[0], args[1]);
		
		// print the instance names
		ListIterator itr = svci.getInstanceNames().listIterator();
		while(itr.hasNext())
			System.out.println(itr.next());
		
	}

	public SvClassInstances(String pmon, String svc){
		// Normalises the pathmon name. For example, "abc" becomes "$abc", while "$abc" or a name
		// starting with a backslash is kept unchanged.
		this.pmon = generatePathmonName(pmon);
		this.svc = svc;
	}
	
	public ArrayList<String> getInstanceNames() throws Exception{
		
		ServerClassModel info = util.getServerClassInfo(pmon, svc);
		
		ArrayList<ServerClassProcessModel> list = util.getServerClassProcess(pmon, svc);
		if (info.getNumStatic() > list.size()){
			String.format("ServerClass[%s] has NUMSTATIC set to %d. Currently %d are running. So starting other instances", svc, info.getNumStatic(), list.size());
		}
		
		ListIterator itr = list.listIterator();
		// A fresh list is built on each call. Processes whose instance name is null are left out,
		// so the result can be shorter than the process list, or empty.
		instanceNameList = new ArrayList<String>();
		
		while(itr.hasNext()){
			ServerClassProcessModel scpm = (ServerClassProcessModel)itr.next();
			String instname = procUtil.getInstanceName(scpm.getProcessName(), serverName);
			if (instname != null) instanceNameList.add(instname);
		}
		return instanceNameList;
	}
	/**
	 * Generates pathmon name with $ sign
	 * 
	 * @param name the pathmon name 
	 * @return the pathmon name starting with $
	 */
	private static String generatePathmonName(String name) {

		// name must not be null, or startsWith throws NullPointerException.
		if (name.startsWith("$")) {
			return name;
		}
		else if (name.startsWith("\\")) {
			return name;
		}		
		else {
			return "$" + name;
		}
	}
}
