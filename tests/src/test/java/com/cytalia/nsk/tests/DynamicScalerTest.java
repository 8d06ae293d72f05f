package com.cytalia.nsk.tests;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** DynamicScalerMain started as a program, with the stand-in libraries. */
public class DynamicScalerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File output;

	/**
	 * Single quotes in config become double quotes to form JSON. Each test calls start only once,
	 * since newFile fails for a name that already exists.
	 */
	private Process start(String config) throws Exception {
		File configFile = folder.newFile("config.json");
		Files.write(configFile.toPath(), config.replace('\'', '"').getBytes());
		output = folder.newFile("output.log");
		String conf = System.getProperty("nsmef.conf");
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djava.library.path=" + System.getProperty("native.dir"), "-Dnsk.process.name=$NSMEFTEST",
				"-Dnsk.pathway.file=" + Pathways.useSample(folder), "-cp", System.getProperty("java.class.path"),
				"com.cytalia.nsk.nsmef.scaler.DynamicScalerMain", conf + "/sample-nsmef-config-schema.json",
				configFile.getPath(), folder.getRoot() + "/console.log", folder.getRoot() + "/error.log");
		// Standard error goes into the same file, so waitForOutput sees every message.
		return pb.redirectErrorStream(true).redirectOutput(output).start();
	}

	/**
	 * Polls the log every 250 ms for up to 60 s. Once the process has exited, the file is read one
	 * last time and that result is final.
	 */
	private boolean waitForOutput(String text, Process p) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(250)) {
			if (new String(Files.readAllBytes(output.toPath())).contains(text)) {
				return true;
			}
			if (!p.isAlive()) {
				return new String(Files.readAllBytes(output.toPath())).contains(text);
			}
		}
		return false;
	}

	/**
	 * Builds a configuration with one Drools engine and one CIPMAN collector and appends extra to
	 * the NSMEF object. An empty FilteringCriteria lets every socket pass.
	 */
	private String config(String version, String extra) throws Exception {
		File scheduled = folder.newFolder("scheduled"), unscheduled = folder.newFolder("unscheduled");
		return "{'Version':'" + version + "','NSMEF':{'NSMEFLogProperties':'" + System.getProperty("nsmef.conf")
				+ "/nsmef-log4j.properties'" + extra + "},'RuleEngines':{'DroolsRuleEngine':{'scheduledRulesDirectory':'"
				+ scheduled + "','unScheduledRulesDirectory':'" + unscheduled
				+ "','maximumAgeOfData':5,'dataAgeUnit':'MINUTES'}},'DataCollectors':{'CIPMANDataCollector':{'LISTOPENS':"
				+ "{'intervalUnit':'SECONDS','collectionInterval':5,'FilteringCriteria':[]}}}}";
	}

	@Test
	public void startsWithAValidConfigurationAndStopsCollectorsThenEnginesOnSigterm() throws Exception {
		Process p = start(config("NSMEF-1.0.0", ""));
		try {
			assertTrue(output(), waitForOutput("DynamicScaler started successfully. Number of rule engine(s): 1. Number of data collector(s): 1", p));
			// On Unix, destroy sends SIGTERM, which runs the shutdown path whose log order is
			// checked below.
			p.destroy();
			assertTrue(p.waitFor(30, TimeUnit.SECONDS));
			String log = output();
			assertTrue(log, log.indexOf("Stopping Data Collectors.") < log.indexOf("Stopping Rule Engine."));
		} finally {
			p.destroyForcibly();
		}
	}

	@Test
	public void terminatesOnASchemaViolation() throws Exception {
		// The added Colour key is the violation this test expects the program to catch.
		Process p = start(config("NSMEF-1.0.0", ",'Colour':'red'"));
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertTrue(output(), output().contains("Terminating DynamicScaler."));
		assertTrue(output(), !output().contains("started successfully"));
	}

	@Test
	public void terminatesOnAnotherMajorVersion() throws Exception {
		Process p = start(config("NSMEF-2.0.0", ""));
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertTrue(output(), output().contains("version Mismatch"));
		assertTrue(output(), output().contains("Terminating DynamicScaler."));
	}

	private String output() throws Exception {
		return new String(Files.readAllBytes(output.toPath()));
	}
}
