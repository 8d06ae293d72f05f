/*
 * Tests DroolsRuleEngine with rule files written into temporary scheduled and unscheduled
 * directories. Each generated rule calls fired with its name and the matched String fact, and the
 * tests poll the shared fired list. One test feeds facts through the engine's observer, rewrites
 * rules, and checks reloads and single firings. The other checks how the configured age of data
 * maps to an expiry.
 */
package com.cytalia.nsk.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytalia.nsk.nsmef.ruleengine.drools.DroolsRuleEngine;
import com.cytalia.nsk.nsmef.ruleengine.drools.DroolsRuleEngineInput;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** DroolsRuleEngine with rule directories of its own; the rules report here through fired(). */
public class DroolsRuleEngineTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Synchronized because rule consequences add to the list while the test thread reads it.
	 */
	static final List<String> fired = Collections.synchronizedList(new ArrayList<String>());

	/** Called from the rules' consequences. */
	public static void fired(String what) {
		fired.add(what);
	}

	/** Writes the rule whole into the directory, so that the watchers never see it half written. */
	void writeRule(File dir, String name, String fact, String report) throws Exception {
		// The draft sits in the same temporary folder, so the atomic move stays on one file
		// system.
		File draft = folder.newFile();
		Files.write(draft.toPath(), ("import com.cytalia.nsk.tests.DroolsRuleEngineTest;\n"
				+ "rule \"" + report + "\"\nwhen\n\t$s : String( this == \"" + fact + "\" )\nthen\n"
				+ "\tDroolsRuleEngineTest.fired(\"" + report + ":\" + $s);\nend\n").getBytes());
		Files.move(draft.toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	/**
	 * Polls every 300 ms for up to 30 s and returns true once entry is in fired; after each miss
	 * it runs between, for example to feed a fact again.
	 */
	static boolean waitFor(String entry, Runnable between) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(300)) {
			if (fired.contains(entry)) {
				return true;
			}
			between.run();
		}
		return false;
	}

	@Test
	public void firesScheduledRulesReloadsThemAndFiresUnscheduledRulesOnceOnAChange() throws Exception {
		File scheduled = folder.newFolder("scheduled"), unscheduled = folder.newFolder("unscheduled");
		writeRule(scheduled, "scale.drl", "busy", "v1");
		writeRule(unscheduled, "report.drl", "busy", "once");
		HashMap<String, Object> config = new HashMap<String, Object>();
		config.put("scheduledRulesDirectory", scheduled.getPath());
		config.put("unScheduledRulesDirectory", unscheduled.getPath());
		config.put("maximumAgeOfData", 10);
		config.put("dataAgeUnit", "MINUTES");
		DroolsRuleEngine engine = new DroolsRuleEngine();
		assertTrue(engine.init(config));
		assertTrue(engine.start());
		try {
			// A null Observable suffices here; the batch is a list holding the String fact busy.
			engine.getObserver().update(null, new ArrayList<Object>(Arrays.asList("busy")));
			assertTrue("scheduled rule not fired", waitFor("v1:busy", () -> { }));

			writeRule(scheduled, "scale.drl", "again", "v2");
			// The fact is fed again on every poll, so it reaches the engine whenever the rewritten
			// rule takes over.
			assertTrue("scheduled rule not reloaded", waitFor("v2:again",
					() -> engine.getObserver().update(null, new ArrayList<Object>(Arrays.asList("again")))));
			// The unscheduled rules fire only on a change of their directory.
			assertEquals(0, Collections.frequency(fired, "once:busy"));

			// Rewrites the same rule text, so only the move itself changes the directory.
			writeRule(unscheduled, "report.drl", "busy", "once");
			assertTrue("unscheduled rule not fired", waitFor("once:busy", () -> { }));
			// Waits so that a second firing, if one came, would be counted.
			Thread.sleep(2000);
			assertEquals(1, Collections.frequency(fired, "once:busy"));
		} finally {
			engine.shutdown();
		}
	}

	@Test
	public void factsExpireAfterTheConfiguredAge() throws Exception {
		DroolsRuleEngineInput input = new DroolsRuleEngineInput();
		input.setMaximumAgeOfData(45);
		input.setUnit("HOURS");
		// The test expects HOURS to give 45h, but SECONDS to give 30m rather than 45s.
		assertEquals("45h", input.getAgeUnit());
		input.setUnit("SECONDS");
		assertEquals("30m", input.getAgeUnit());
		assertTrue(new DroolsRuleEngine().getResource("CPU", "45m").toString().contains("@expires( 45m )"));
	}
}
