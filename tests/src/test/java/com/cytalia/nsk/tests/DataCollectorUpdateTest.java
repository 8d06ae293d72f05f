package com.cytalia.nsk.tests;

import static com.cytalia.nsk.tests.MeasureDataCollectorTest.config;
import static com.cytalia.nsk.tests.MeasureDataCollectorTest.entity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytalia.nsk.nsmef.datacollector.measure.MeasureDataCollector;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.CPU;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.PROCESS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/** DataCollector.update on a running MeasureDataCollector. */
public class DataCollectorUpdateTest {

	@Test
	public void updateReplacesTheConfigurationOfARunningCollector() throws Exception {
		MeasureDataCollector collector = new MeasureDataCollector();
		Batches batches = new Batches();
		try {
			assertTrue(collector.init(config("CPU", entity(1, 1, "CPUNumber", new ArrayList<Integer>()))));
			collector.addObserver(batches);
			// Nothing is scheduled yet, as after a start that did not start measurement; update
			// still reconfigures and starts.
			assertTrue(collector.update(config("CPU", entity(1, 1, "CPUNumber", new ArrayList<Integer>()))));
			assertNotNull(batches.await(CPU.class, c -> true, 10000));

			HashMap<String, Object> update = config("PROCESS", entity(1, 1, "processName", new ArrayList<String>(Arrays.asList("java"))));
			assertTrue(collector.update(update));
			assertEquals(update, collector.getConfig());
			short pin = (short) ProcessHandle.current().pid();
			assertNotNull("this JVM not measured", batches.await(PROCESS.class, p -> p.getProcessID().getPin() == pin, 10000));
			// A CPU read under way at the update may still hand on its batch; none follows it.
			batches.clear();
			assertNull("CPU still measured after the update", batches.await(CPU.class, c -> true, 3000));
		} finally {
			collector.stopDataCollectorTask();
			collector.shutdown();
		}
	}
}
