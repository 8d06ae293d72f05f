/*
 * Helpers here build Measure configurations in seconds, and other tests import them. The test
 * collects CPU and TMF data for CPU 0, then stops measurement behind the collector's back to check
 * that collection resumes. It then shuts down and expects no more CPU batches.
 */
package com.cytalia.nsk.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytalia.nsk.nsmef.datacollector.measure.MeasureDataCollector;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.CPU;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.TMF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/** MeasureDataCollector on the Measure stand-in. */
public class MeasureDataCollectorTest {

	/**
	 * Builds one entity: collection and refresh intervals in seconds, plus a list under listKey,
	 * for example CPUNumber or processName.
	 */
	static HashMap<String, Object> entity(int interval, int refresh, String listKey, Object list) {
		HashMap<String, Object> entity = new HashMap<String, Object>();
		entity.put("intervalUnit", "SECONDS");
		entity.put("collectionInterval", interval);
		entity.put("refreshInterval", refresh);
		entity.put(listKey, list);
		return entity;
	}

	static HashMap<String, Object> config(String name, HashMap<String, Object> entity) {
		HashMap<String, Object> config = new HashMap<String, Object>();
		config.put(name, entity);
		return config;
	}

	@Test
	public void deliversCpuAndTmfAndRestartsMeasurementAfterAFailedRead() throws Exception {
		HashMap<String, Object> config = config("CPU", entity(1, 1, "CPUNumber", new ArrayList<Integer>(Arrays.asList(0))));
		// TMF joins the same map and is refreshed every 2 s, against 1 s for CPU.
		config.put("TMF", entity(1, 2, "CPUNumber", new ArrayList<Integer>(Arrays.asList(0))));
		MeasureDataCollector collector = new MeasureDataCollector();
		Batches batches = new Batches();
		try {
			assertTrue(collector.init(config));
			collector.addObserver(batches);
			assertTrue(collector.start());
			CPU cpu = batches.await(CPU.class, c -> true, 10000);
			assertNotNull("no CPU batch", cpu);
			assertEquals(0, cpu.getHeader().getCpuNum());
			// The busy rate is bounded by 100.
			assertTrue(cpu.getProcessorState().getRateOn().getCpuBusyTime() <= 100f);
			assertNotNull("no TMF batch", batches.await(TMF.class, t -> t.getHeader().getCpuNum() == 0, 10000));

			// A read while measurement is stopped fails with a code; the health check restarts it.
			MeasureDataCollector.measureLibrary.stopMeasurement();
			// Leaves time for at least one read to fail on the stopped measurement.
			Thread.sleep(1500);
			// Drops batches read before the stop, so only a CPU batch from the restarted
			// measurement passes.
			batches.clear();
			assertNotNull("measurement not restarted", batches.await(CPU.class, c -> true, 10000));

			// shutdown stops collecting for good: no read starts the health check again.
			assertTrue(collector.shutdown());
			// Lets any read begun before shutdown hand on its batch before the queue is cleared.
			Thread.sleep(1500);
			batches.clear();
			assertNull("measured after shutdown", batches.await(CPU.class, c -> true, 3000));
		} finally {
			collector.stopDataCollectorTask();
			collector.shutdown();
		}
	}
}
