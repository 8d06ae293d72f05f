package com.cytalia.nsk.tests;

import static org.junit.Assert.assertEquals;

import com.cytalia.nsk.nsmef.utils.ManageServerClass;
import com.cytalia.nsk.nsmef.utils.SvClassInstances;
import com.cytalia.nsk.nsmsc.NSMSCActionEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ManageServerClass, SvClassInstances and NSMSCActionEngine on the PATHMON stand-in. */
public class PathwayToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void manageServerClassStartsAServerClassShortOfNumStatic() throws Exception {
		manage("ZPMN=ALL");
	}

	@Test
	public void manageServerClassWatchesEveryServerClassOfAPathmonListedWithoutValue() throws Exception {
		manage("ZPMN");
	}

	/**
	 * ZPMN=ALL and a bare ZPMN must both lead to the same result, with a check every second.
	 */
	private void manage(String entry) throws Exception {
		Pathways.useSample(folder);
		File config = folder.newFile("manage.properties");
		Files.write(config.toPath(), ("CHECK-INTERVAL=1\n" + entry + "\n").getBytes());
		Thread tool = new Thread(() -> {
			try {
				ManageServerClass.main(new String[] { config.getPath() });
			} catch (Exception e) {
				// interrupted at the end of the test
			}
		});
		// A daemon thread cannot keep the JVM alive if the tool ignores the interrupt.
		tool.setDaemon(true);
		tool.start();
		long end = System.currentTimeMillis() + 10000;
		// Waits up to 10 s for HTTPD to reach two running processes.
		while (Pathways.running("$ZPMN", "HTTPD").size() < 2 && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		tool.interrupt();
		tool.join(10000);
		// HTTPD has NUMSTATIC 2 and one process; PUT already has its two running.
		assertEquals(2, Pathways.running("$ZPMN", "HTTPD").size());
		assertEquals(Arrays.asList("$PUT0", "$PUT1"), Pathways.running("$ZPMN", "PUT"));
	}

	@Test
	public void svClassInstancesPrintsCpuAndPinOfEachRunningProcess() throws Exception {
		Pathways.useSample(folder);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Captures what main prints; the finally block restores the real stdout even if main
		// throws.
		System.setOut(new PrintStream(out, true));
		try {
			SvClassInstances.main(new String[] { "ZPMN", "PUT" });
		} finally {
			System.setOut(stdout);
		}
		// Carriage returns are removed, so the comparison holds with either line separator.
		assertEquals("nsasj-server:0,300\nnsasj-server:1,300\n", out.toString().replace("\r", ""));
		// Each instance keeps its own server class.
		SvClassInstances put = new SvClassInstances("ZPMN", "PUT");
		new SvClassInstances("ZPMN", "HTTPD");
		assertEquals(Arrays.asList("nsasj-server:0,300", "nsasj-server:1,300"), put.getInstanceNames());
	}

	@Test
	public void nsmscActionEngineStaysBetweenNumStaticAndMaxServers() throws Exception {
		Pathways.useSample(folder);
		NSMSCActionEngine put = new NSMSCActionEngine("$ZPMN", "PUT");
		put.increase(1);
		assertEquals(3, Pathways.running("$ZPMN", "PUT").size());
		put.increase(1);
		assertEquals(4, put.getTotalInstances());
		// At MAXSERVERS 4 a further increase is ignored.
		put.increase(1);
		assertEquals(4, Pathways.running("$ZPMN", "PUT").size());
		// Stops end at NUMSTATIC 2 however many are asked for.
		put.decrease(5);
		assertEquals(2, put.getTotalInstances());
		assertEquals(2, Pathways.running("$ZPMN", "PUT").size());
		// A decrease at NUMSTATIC changes nothing.
		put.decrease(1);
		assertEquals(2, Pathways.running("$ZPMN", "PUT").size());
	}
}
