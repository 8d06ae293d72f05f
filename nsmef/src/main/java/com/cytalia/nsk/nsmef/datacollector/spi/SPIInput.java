/*
 * Holds what one getSPIData call needs: which subsystem is queried and the CIPMAN command
 * settings.
 */
package com.cytalia.nsk.nsmef.datacollector.spi;

import com.cytalia.nsk.nsmef.datacollector.spi.cipman.CIPMANInput;

public class SPIInput {

	/**
	 * Stays -1 until CIPMANDataCollector.parseInput stores CIPMAN_SUBSYSTEM.
	 */
	private int subsystemSet = -1;
	private CIPMANInput cipmanInput = null;

	public CIPMANInput getCipmanInput() {
		return cipmanInput;
	}

	public void setCipmanInput(CIPMANInput cipmanInput) {
		this.cipmanInput = cipmanInput;
	}

	public int getSubsystemSet() {
		return subsystemSet;
	}
	public void setSubsystemSet(int subsystemSet) {
		this.subsystemSet = subsystemSet;
	}

	
}
