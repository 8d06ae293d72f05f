package com.cytalia.nsk.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cytalia.nsk.nsmef.actionengine.ActionEngineException;
import com.cytalia.nsk.nsmef.actionengine.ActionEngineLauncher;
import com.cytalia.nsk.nsmef.actionengine.tsmp.TSMPActionEngine;
import com.cytalia.nsk.nsmef.utils.TSMPActionLibrary;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Actions as rules call them, through ActionEngineLauncher and the PATHMON stand-in. */
public class TSMPActionEngineTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static boolean act(Object... args) {
		Object[] input = Arrays.copyOfRange(args, 1, args.length);
		return ActionEngineLauncher.INSTANCE.doAction("TSMPActionEngine", (String) args[0], input);
	}

	@Test
	public void increaseStartsAShareOfTheRunningProcessesAndDecreaseStopsOne() throws Exception {
		Pathways.useSample(folder);
		// 50% of the 2 running PUT processes is 1.
		assertTrue(act("INCREASE", "PUT", "$ZPMN", 50));
		assertEquals(Arrays.asList("$PUT0", "$PUT1", "$PUT2"), Pathways.running("$ZPMN", "PUT"));
		// 34% of 3 rounds to 1; the first running process stops.
		assertTrue(act("DECREASE", "PUT", "$ZPMN", 34));
		assertEquals(Arrays.asList("$PUT1", "$PUT2"), Pathways.running("$ZPMN", "PUT"));
	}

	@Test
	public void cpuWeightStartsOnTheLeastLoadedCpuWhereDefaultTakesTheFirstStopped() throws Exception {
		String[] pathway = { "$P.SERVERCLASSES=SC", "$P.SC.STATE=THAWED", "$P.SC.MAXSERVERS=3", "$P.SC.NUMSTATIC=1",
				"$P.SC.PROCESSES=$A0,$A1,$B0", "$P.SC.PROCESS.$A0=0,1,RUNNING,300,0", "$P.SC.PROCESS.$A1=0,1,STOPPED",
				"$P.SC.PROCESS.$B0=1,0,STOPPED" };
		Pathways.use(folder, pathway);
		assertTrue(act("INCREASE", "SC", "$P", 100, "CPUWEIGHT"));
		assertEquals(Arrays.asList("$A0", "$B0"), Pathways.running("$P", "SC"));

		folder.delete();
		folder.create();
		Pathways.use(folder, pathway);
		assertTrue(act("INCREASE", "SC", "$P", 100, "DEFAULT"));
		assertEquals(Arrays.asList("$A0", "$A1"), Pathways.running("$P", "SC"));
	}

	@Test
	public void startAndStopByCountAndByName() throws Exception {
		Pathways.useSample(folder);
		assertTrue(act("STOP", "PUT", "$ZPMN", 2));
		assertEquals(Collections.emptyList(), Pathways.running("$ZPMN", "PUT"));
		assertTrue(act("START", "PUT", "$ZPMN", "$PUT3"));
		assertTrue(act("START", "PUT", "$ZPMN", 2));
		assertEquals(Arrays.asList("$PUT0", "$PUT1", "$PUT3"), Pathways.running("$ZPMN", "PUT"));
		assertTrue(act("STOP", "PUT", "$ZPMN", "$PUT1"));
		assertEquals(Arrays.asList("$PUT0", "$PUT3"), Pathways.running("$ZPMN", "PUT"));
	}

	@Test
	public void stopScFreezesAndStopsTheClassAndStartScThawsAndStartsIt() throws Exception {
		Pathways.useSample(folder);
		TSMPActionLibrary library = TSMPActionLibrary.getInstance();
		assertTrue(act("STOPSC", "PUT", "$ZPMN"));
		assertEquals(TSMPActionLibrary.FROZEN, library.getServerClassStatus("$ZPMN", "PUT"));
		assertEquals(Collections.emptyList(), Pathways.running("$ZPMN", "PUT"));
		// A frozen class refuses single process starts.
		assertFalse(act("START", "PUT", "$ZPMN", 1));

		assertTrue(act("STARTSC", "PUT", "$ZPMN"));
		assertEquals(TSMPActionLibrary.THAWED, library.getServerClassStatus("$ZPMN", "PUT"));
		assertEquals(Arrays.asList("$PUT0", "$PUT1"), Pathways.running("$ZPMN", "PUT"));
	}

	@Test
	public void invalidPercentageUnknownTypeAndUnknownServerClassAreRefused() throws Exception {
		Pathways.useSample(folder);
		assertFalse(act("INCREASE", "PUT", "$ZPMN", 150));
		assertFalse(act("DECREASE", "PUT", "$ZPMN", "half"));
		assertFalse(act("RESIZE", "PUT", "$ZPMN", 1));
		ActionEngineException unknown = assertThrows(ActionEngineException.class,
				() -> new TSMPActionEngine().processAction("RESIZE", "PUT", "$ZPMN", 1));
		assertEquals("Unknown action type RESIZE specified.", unknown.getMessage());
		assertFalse(act("INCREASE", "NOSUCH", "$ZPMN", 50));
		assertFalse(ActionEngineLauncher.INSTANCE.doAction("NoSuchEngine", "START", "PUT", "$ZPMN", 1));
		assertEquals(Arrays.asList("$PUT0", "$PUT1"), Pathways.running("$ZPMN", "PUT"));
	}

	@Test
	public void noInputIsCarriedIntoTheNextAction() throws Exception {
		Pathways.useSample(folder);
		assertTrue(act("STOP", "PUT", "$ZPMN", "$PUT0"));
		// The count applies now, not the process named before.
		assertTrue(act("STOP", "PUT", "$ZPMN", 1));
		assertEquals(Collections.emptyList(), Pathways.running("$ZPMN", "PUT"));

		// With nothing running, 50% of MAXSERVERS 4 start.
		assertTrue(act("INCREASE", "PUT", "$ZPMN", 50));
		// Without a percentage nothing is started, whatever the last one was.
		assertFalse(act("INCREASE", "PUT", "$ZPMN"));
		assertEquals(2, Pathways.running("$ZPMN", "PUT").size());
	}

	@Test
	public void unknownCpuAlgorithmFallsBackToDefault() throws Exception {
		Pathways.useSample(folder);
		assertTrue(act("START", "PUT", "$ZPMN", 1, "FASTEST"));
		assertEquals(Arrays.asList("$PUT0", "$PUT1", "$PUT2"), Pathways.running("$ZPMN", "PUT"));
	}
}
