/*
 * Checks how TSMPActionEngine carries out the rules' actions on a Pathway. Each test sets up a
 * Pathway in the temporary folder through Pathways, with the sample or with listed entries. It
 * then sends action types and inputs through ActionEngineLauncher by engine name and compares the
 * processes Pathways.running reports afterwards. The two probe engines at the end show that the
 * launcher starts an engine before its first action. They also show that a call paused on one
 * engine does not hold up a call for another.
 */
package com.cytalia.nsk.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cytalia.nsk.nsmef.actionengine.ActionEngine;
import com.cytalia.nsk.nsmef.actionengine.ActionEngineException;
import com.cytalia.nsk.nsmef.actionengine.ActionEngineLauncher;
import com.cytalia.nsk.nsmef.actionengine.tsmp.TSMPActionEngine;
import com.cytalia.nsk.nsmef.utils.TSMPActionLibrary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Actions as rules call them, through ActionEngineLauncher and the PATHMON stand-in. */
public class TSMPActionEngineTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The first argument is the action type and the rest are its input, so act("STOP", "PUT",
	 * "$ZPMN", 2) runs STOP with input PUT, $ZPMN, 2; the launcher's boolean is returned as it is.
	 */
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
		// Three processes of which only $A0 runs, so 100% of one running process starts exactly
		// one more, and which one shows the choice each algorithm makes.
		String[] pathway = { "$P.SERVERCLASSES=SC", "$P.SC.STATE=THAWED", "$P.SC.MAXSERVERS=3", "$P.SC.NUMSTATIC=1",
				"$P.SC.PROCESSES=$A0,$A1,$B0", "$P.SC.PROCESS.$A0=0,1,RUNNING,300,0", "$P.SC.PROCESS.$A1=0,1,STOPPED",
				"$P.SC.PROCESS.$B0=1,0,STOPPED" };
		Pathways.use(folder, pathway);
		assertTrue(act("INCREASE", "SC", "$P", 100, "CPUWEIGHT"));
		assertEquals(Arrays.asList("$A0", "$B0"), Pathways.running("$P", "SC"));

		// Deleting and recreating the folder gives the DEFAULT run the same starting Pathway, not
		// the one CPUWEIGHT just changed.
		folder.delete();
		folder.create();
		Pathways.use(folder, pathway);
		assertTrue(act("INCREASE", "SC", "$P", 100, "DEFAULT"));
		assertEquals(Arrays.asList("$A0", "$A1"), Pathways.running("$P", "SC"));
	}

	@Test
	public void startAndStopByCountAndByName() throws Exception {
		Pathways.useSample(folder);
		// Both running processes stop, so the count covers all of them.
		assertTrue(act("STOP", "PUT", "$ZPMN", 2));
		assertEquals(Collections.emptyList(), Pathways.running("$ZPMN", "PUT"));
		assertTrue(act("START", "PUT", "$ZPMN", "$PUT3"));
		// The count starts the first stopped processes in list order, $PUT0 and $PUT1, beside the
		// $PUT3 already started by name.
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

		// Thawing and starting brings back the same two processes that ran in the sample.
		assertTrue(act("STARTSC", "PUT", "$ZPMN"));
		assertEquals(TSMPActionLibrary.THAWED, library.getServerClassStatus("$ZPMN", "PUT"));
		assertEquals(Arrays.asList("$PUT0", "$PUT1"), Pathways.running("$ZPMN", "PUT"));
	}

	@Test
	public void invalidPercentageUnknownTypeAndUnknownServerClassAreRefused() throws Exception {
		Pathways.useSample(folder);
		// Percentages over 100 and non-numeric ones are refused and return false, not an
		// exception.
		assertFalse(act("INCREASE", "PUT", "$ZPMN", 150));
		assertFalse(act("DECREASE", "PUT", "$ZPMN", "half"));
		// Through the launcher an unknown type only yields false, while the engine called directly
		// throws with the message checked below.
		assertFalse(act("RESIZE", "PUT", "$ZPMN", 1));
		ActionEngineException unknown = assertThrows(ActionEngineException.class,
				() -> new TSMPActionEngine().processAction("RESIZE", "PUT", "$ZPMN", 1));
		assertEquals("Unknown action type RESIZE specified.", unknown.getMessage());
		assertFalse(act("INCREASE", "NOSUCH", "$ZPMN", 50));
		assertFalse(ActionEngineLauncher.INSTANCE.doAction("NoSuchEngine", "START", "PUT", "$ZPMN", 1));
		// None of the refused calls changed what runs.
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
		// The refused INCREASE left the two started by the 50% call.
		assertEquals(2, Pathways.running("$ZPMN", "PUT").size());
	}

	/**
	 * The timeout fails the test if a process whose start is refused gets retried without end.
	 */
	@Test(timeout = 20000)
	public void aProcessThatDoesNotStartOrHasNoCpuEndsTheAction() throws Exception {
		// $A0 is listed twice, so its second start answers 1003, as when another program started
		// it in between: it is not tried again.
		for (String algorithm : new String[] { "DEFAULT", "CPUWEIGHT" }) {
			folder.delete();
			folder.create();
			Pathways.use(folder, "$P.SERVERCLASSES=SC", "$P.SC.STATE=THAWED", "$P.SC.MAXSERVERS=2",
					"$P.SC.PROCESSES=$A0,$A0", "$P.SC.PROCESS.$A0=0,1,STOPPED");
			// Both algorithms still report success when the duplicate's second start is refused.
			assertTrue(act("INCREASE", "SC", "$P", 100, algorithm));
		}
		folder.delete();
		folder.create();
		Pathways.use(folder, "$P.SERVERCLASSES=SC", "$P.SC.STATE=THAWED", "$P.SC.PROCESSES=$A0",
				"$P.SC.PROCESS.$A0=-1,-1,STOPPED");
		// CPU weight cannot place a process configured without CPU.
		assertFalse(act("START", "SC", "$P", 1, "CPUWEIGHT"));
		assertEquals(Collections.emptyList(), Pathways.running("$P", "SC"));
	}

	/** An engine the launcher finds through META-INF/services; it records the actions it runs. */
	public static class FirstProbe implements ActionEngine {
		/**
		 * Static, so FirstProbe and SecondProbe record into one list and share the same latches.
		 */
		static final List<String> actions = Collections.synchronizedList(new ArrayList<String>());
		static final CountDownLatch reached = new CountDownLatch(1), release = new CountDownLatch(1);
		/**
		 * Set by start, so each recorded action shows whether the launcher started the engine
		 * before using it.
		 */
		private boolean started = false;

		public boolean init(Map<String, Object> config) {
			return true;
		}

		public boolean start() {
			started = true;
			return true;
		}

		public boolean processAction(String actionParams, Object... actionInput) {
			// The expected list holds no "unstarted" entry, so each action is expected to reach an
			// engine that was already started.
			actions.add(getClass().getSimpleName() + (started ? " " : " unstarted ") + actionParams);
			return true;
		}

		/** On the thread named "paused", waits for the test before answering. */
		public String getName() {
			if (Thread.currentThread().getName().equals("paused")) {
				reached.countDown();
				try {
					// The wait is bounded, so a failed test cannot leave this thread blocked for
					// good.
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					// Restores the interrupt flag that catching the exception cleared.
					Thread.currentThread().interrupt();
				}
			}
			return getClass().getSimpleName();
		}

		public boolean shutdown() {
			return true;
		}
	}

	/**
	 * Its own class name lets the launcher find it as a separate engine, while it reuses all of
	 * FirstProbe's behaviour.
	 */
	public static class SecondProbe extends FirstProbe {
	}

	@Test
	public void eachCallRunsOnTheStartedEngineItNames() throws Exception {
		// The "load" calls make the launcher find and start both engines before the timed part
		// begins.
		assertTrue(ActionEngineLauncher.INSTANCE.doAction("FirstProbe", "load"));
		assertTrue(ActionEngineLauncher.INSTANCE.doAction("SecondProbe", "load"));
		// The call for the first engine pauses once it has its engine; a call for the second
		// engine runs meanwhile.
		Thread paused = new Thread(() -> ActionEngineLauncher.INSTANCE.doAction("FirstProbe", "A"), "paused");
		paused.start();
		// Waits until the paused thread is inside FirstProbe.getName, so the call for A is in
		// progress.
		assertTrue(FirstProbe.reached.await(10, TimeUnit.SECONDS));
		assertTrue(ActionEngineLauncher.INSTANCE.doAction("SecondProbe", "B"));
		FirstProbe.release.countDown();
		paused.join();
		// "SecondProbe B" comes before "FirstProbe A", so B ran while A was still held in getName.
		assertEquals(Arrays.asList("FirstProbe load", "SecondProbe load", "SecondProbe B", "FirstProbe A"), FirstProbe.actions);
	}

	@Test
	public void unknownCpuAlgorithmFallsBackToDefault() throws Exception {
		Pathways.useSample(folder);
		assertTrue(act("START", "PUT", "$ZPMN", 1, "FASTEST"));
		// FASTEST is not a known algorithm, so the first stopped process, $PUT2, is started as
		// DEFAULT would.
		assertEquals(Arrays.asList("$PUT0", "$PUT1", "$PUT2"), Pathways.running("$ZPMN", "PUT"));
	}
}
