/*
 * Holds a pathmon name and an accumulating list of server class names. Both setServerClassName
 * overloads append to the list instead of replacing it, and the getter returns the live list.
 */
package com.cytalia.nsk.nsmef.datacollector.measure;

import java.util.ArrayList;
import java.util.List;

public class TSMPServerClass
{
	private String pathmonName = null;
    private List<String> serverClassName = new ArrayList<String>();

	public String getPathmonName() {
		return pathmonName;
	}
	public List<String> getServerClassName() {
		return serverClassName;
	}
	public void setPathmonName(String name) {
		this.pathmonName = name;
	}
	public void setServerClassName(List<String> serverClassName) {
		// A null list makes ArrayList.addAll throw NullPointerException.
		this.serverClassName.addAll(serverClassName);
	}
	public void setServerClassName(String serverClassName) {
		this.serverClassName.add(serverClassName);
	}
}
