/*
 * Checks the Pathway queries and commands of TSMPActionLibrary against the sample Pathway: LINKMON
 * totals, server class and process details, readiness, and environment parsing. Errors from the
 * native calls must come back as PathmonException, some with a specific code.
 */
package com.cytalia.nsk.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cytalia.nsk.nsmef.utils.LinkmonModel;
import com.cytalia.nsk.nsmef.utils.PathmonException;
import com.cytalia.nsk.nsmef.utils.ServerClassModel;
import com.cytalia.nsk.nsmef.utils.ServerProcessModel;
import com.cytalia.nsk.nsmef.utils.TSMPActionLibrary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Pathway query calls of TSMPActionLibrary through the real JNI load. */
public class TSMPActionLibraryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A single shared instance, so each test first sets the sample Pathway it relies on.
	 */
	private final TSMPActionLibrary library = TSMPActionLibrary.getInstance();

	@Test
	public void aggregateStatsSumsTheLinkmonRowsAndKeepsTheMaxima() throws Exception {
		Pathways.useSample(folder);
		// Counts and sizes are summed over the LINKMON rows of PUT, while getMaxWaits and the
		// maximum sizes keep the largest row value.
		LinkmonModel total = library.aggregateStats("$ZPMN", "PUT");
		assertEquals(200, total.getRequestCount());
		assertEquals(6f, total.getWaits(), 0f);
		assertEquals(5, total.getMaxWaits());
		assertEquals(3f, total.getDynamicLinks(), 0f);
		assertEquals(4096, total.getSendMaxSize());
		assertEquals(139264, total.getSendAggregateSize());
		assertEquals(2048, total.getReplyMaxSize());
		assertEquals(200, total.getReplyIos());
		// No LINKMON rows: all zeros.
		assertEquals(0, library.aggregateStats("$ZPMN", "HTTPD").getMaxWaits());
	}

	@Test
	public void queriesAnswerFromThePathway() throws Exception {
		Pathways.useSample(folder);
		assertEquals("$ZPMN", TSMPActionLibrary.getPathmonName());
		assertArrayEquals(new String[] { "PUT", "HTTPD" }, library.getServerClassNames("$ZPMN"));
		assertEquals(4, library.getServerClassInfo("$ZPMN", "PUT").getMaxServers());
		assertEquals(TSMPActionLibrary.THAWED, library.getServerClassStatus("$ZPMN", "PUT"));
		assertEquals(TSMPActionLibrary.ERROR_STATE, library.getServerClassStatus("$ZPMN", "NOSUCH"));
		assertEquals(TSMPActionLibrary.STOPPED, library.getServerClassProcessDetails("$ZPMN", "PUT").get(2).getProcessState());
		// Starting a class that already runs and thawing one already thawed return a code instead
		// of throwing.
		assertEquals(1003, library.startServerClass("$ZPMN", "PUT"));
		assertEquals(1060, library.thawServerClass("$ZPMN", "PUT"));

		// Marking $HTT0 ready shows in the next process query as isServerReady 1.
		library.setServerReady("$HTT0", "$ZPMN", "HTTPD");
		ServerProcessModel httpd = library.getServerProcessInfo("$ZPMN", "HTTPD").get(0);
		assertEquals(1, httpd.isServerReady());
		assertEquals(1, httpd.getBackupCPU());

		// An environment entry is split at its first '='.
		ServerClassModel model = new ServerClassModel();
		// Entries are separated by NUL bytes. The trailing NUL adds no entry, and "URL=a=b" keeps
		// its second '=' in the value.
		model.setEnv("URL=a=b\0EMPTY=\0".getBytes());
		assertEquals("a=b", model.getEnv().get("URL"));
		assertEquals("", model.getEnv().get("EMPTY"));
		assertEquals(2, model.getEnv().size());
	}

	@Test
	public void nativeErrorsBecomePathmonExceptions() throws Exception {
		Pathways.useSample(folder);
		try {
			// Unlike the class commands above, a process start on an unknown class throws, with
			// code 1002.
			library.startServerProcess("$ZPMN", "NOSUCH", "$X");
			fail("unknown server class accepted");
		} catch (PathmonException e) {
			assertEquals(1002, e.getCode());
		}
		try {
			library.getServerClassNames("$NOPM");
			fail("unknown PATHMON accepted");
		} catch (PathmonException e) {
			// expected
		}
		try {
			// A thawed class must be frozen before it is stopped.
			library.stopServerClass("$ZPMN", "PUT");
			fail("thawed server class stopped");
		} catch (PathmonException e) {
			// expected
		}
		try {
			library.stopProcess("$NOSUCH");
			fail("unknown process stopped");
		} catch (PathmonException e) {
			assertEquals(1005, e.getCode());
		}
		// The first stop succeeds, so the repeat below fails only because the process is already
		// stopped.
		library.stopOSSProcess("$PUT0", 2);
		try {
			library.stopOSSProcess("$PUT0", 2);
			fail("stopped process stopped again");
		} catch (PathmonException e) {
			// expected
		}
	}
}
