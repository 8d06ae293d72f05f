/*
 * Calls only MeasureDataCollector.init. It checks that bad intervals raise
 * MeasureDataCollectorException with a telling message, and that a TSMP server class in the
 * PROCESS entity turns into process names taken from the sample Pathway.
 */
package com.cytalia.nsk.tests;

import static com.cytalia.nsk.tests.MeasureDataCollectorTest.config;
import static com.cytalia.nsk.tests.MeasureDataCollectorTest.entity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cytalia.nsk.nsmef.datacollector.measure.MeasureDataCollector;
import com.cytalia.nsk.nsmef.datacollector.measure.MeasureDataCollectorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MeasureDataCollector configuration rules, without starting a collection. */
public class MeasureConfigurationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rejectsAnIntervalOutOfRangeAndARefreshShorterThanTheInterval() throws Exception {
		// One collector serves both cases, since each init is expected to throw.
		MeasureDataCollector collector = new MeasureDataCollector();
		try {
			collector.init(config("CPU", entity(0, 1, "CPUNumber", new ArrayList<Integer>())));
			fail("interval 0 accepted");
		} catch (MeasureDataCollectorException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Invalid collection interval"));
		}
		try {
			// Interval 5 with refresh 2: the refresh is shorter than the interval.
			collector.init(config("PROCESS", entity(5, 2, "processName", new ArrayList<String>())));
			fail("refresh shorter than interval accepted");
		} catch (MeasureDataCollectorException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("less than collection interval"));
		}
	}

	@Test
	public void processNamesComeFromTheServerProcessesOfTsmpServerClasses() throws Exception {
		Pathways.useSample(folder);
		HashMap<String, Object> serverClass = new HashMap<String, Object>();
		serverClass.put("pathmonName", "$ZPMN");
		serverClass.put("serverClassName", new ArrayList<String>(Arrays.asList("HTTPD")));
		HashMap<String, Object> process = entity(1, 1, "processName", new ArrayList<String>());
		// processName stays empty, so every expected name must come from server class HTTPD under
		// $ZPMN.
		process.put("TSMPServerClass", new ArrayList<Object>(Arrays.asList(serverClass)));
		assertTrue(new MeasureDataCollector().init(config("PROCESS", process)));
		// measureInput is static, so it is read from the class after init.
		assertEquals(Arrays.asList("$HTT0"), MeasureDataCollector.measureInput.getProcessInput().getProcessnameList());
	}
}
