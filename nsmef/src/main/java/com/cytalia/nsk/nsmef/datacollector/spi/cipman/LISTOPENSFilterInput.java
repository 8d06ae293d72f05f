/*
 * Holds one LISTOPENS filter made of a sub-command object, an IP address and port numbers; both
 * strings start empty rather than null.
 */
package com.cytalia.nsk.nsmef.datacollector.spi.cipman;

import java.util.ArrayList;

public class LISTOPENSFilterInput{
	
	private String            subCommandObject    = new String();
	private String            IPAddress           = new String();
	private ArrayList<Integer>portNumbers         = new ArrayList<Integer>();
	
	public String getSubCommandObject() {
		return subCommandObject;
	}
	public void setSubCommandObject(String subCommandObject) {
		this.subCommandObject = subCommandObject;
	}
	public String getIPAddress() {
		return IPAddress;
	}
	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}
	public ArrayList<Integer> getPortNumbers() {
		return portNumbers;
	}
	public void setPortNumbers(ArrayList<Integer> portNumbers) {
		// Appends to the existing list instead of replacing it, so calls with [80] and then [443]
		// leave [80, 443]; a null argument throws NullPointerException.
		this.portNumbers.addAll(portNumbers);
	}
}
