/*
 * Runs CIPMANDataCollector with a LISTOPENS filter on one of two loopback server sockets the test
 * opens, and waits for the observer to receive the matching ListOpens entry. It then updates the
 * filter to the other socket and expects that socket to be listed instead. Finally it checks that
 * shutdown leaves no non-daemon timer thread behind.
 */
package com.cytalia.nsk.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cytalia.nsk.nsmef.datacollector.spi.cipman.CIPMANDataCollector;
import com.cytalia.nsk.nsmef.datacollector.spi.cipman.pojo.ListOpens;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/** CIPMANDataCollector on the SPI stand-in, with sockets this test listens on. */
public class CIPMANDataCollectorTest {

	static HashMap<String, Object> listOpens(int port) {
		HashMap<String, Object> filter = new HashMap<String, Object>();
		filter.put("SubCommandObject", "ztc0");
		filter.put("IPAddress", "127.0.0.1");
		filter.put("PortNumber", new ArrayList<Integer>(Arrays.asList(port)));
		HashMap<String, Object> command = new HashMap<String, Object>();
		command.put("SubCommand", "PROVIDER");
		command.put("intervalUnit", "SECONDS");
		command.put("collectionInterval", 1);
		command.put("FilteringCriteria", new ArrayList<Object>(Arrays.asList(filter)));
		HashMap<String, Object> config = new HashMap<String, Object>();
		config.put("LISTOPENS", command);
		return config;
	}

	@Test
	public void deliversTheListeningSocketThatPassesTheFilterAndFollowsAnUpdate() throws Exception {
		CIPMANDataCollector collector = new CIPMANDataCollector();
		Batches batches = new Batches();
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		try (ServerSocket first = new ServerSocket(0, 1, loopback); ServerSocket second = new ServerSocket(0, 1, loopback)) {
			assertTrue(collector.init(listOpens(first.getLocalPort())));
			collector.addObserver(batches);
			assertTrue(collector.start());
			ListOpens open = batches.await(ListOpens.class, l -> true, 10000);
			assertNotNull("no socket listed", open);
			assertEquals(first.getLocalPort(), open.getLocalPort());
			assertEquals(0x7F000001, open.getLocalAddress());
			assertEquals("LISTEN", open.getSocketStatus());
			assertEquals("ZTC0", open.getSocketProvider());
			assertEquals("java", open.getOpenerName());

			HashMap<String, Object> update = listOpens(second.getLocalPort());
			assertTrue(collector.update(update));
			assertEquals(update, collector.getConfig());
			// Drops batches queued under the old filter, so the next await sees only results of
			// the update.
			batches.clear();
			open = batches.await(ListOpens.class, l -> true, 10000);
			assertNotNull("no socket listed after update", open);
			assertEquals(second.getLocalPort(), open.getLocalPort());

			// shutdown also ends the collection timer, whose thread would keep the JVM alive.
			assertTrue(collector.shutdown());
			// Gives the timer thread time to end; java.util.Timer threads are named Timer-
			// followed by a number.
			Thread.sleep(500);
			assertFalse("collection timer still running", Thread.getAllStackTraces().keySet().stream()
					.anyMatch(t -> t.getName().startsWith("Timer-") && !t.isDaemon()));
		} finally {
			// Runs even after a failed assertion, so collection stops and no timer outlives the
			// test.
			collector.stopDataCollectorTask();
			collector.shutdown();
		}
	}
}
