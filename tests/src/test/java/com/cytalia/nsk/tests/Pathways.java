package com.cytalia.nsk.tests;

import com.cytalia.nsk.nsmef.utils.ServerClassProcessModel;
import com.cytalia.nsk.nsmef.utils.TSMPActionLibrary;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.TemporaryFolder;

/** Test helper: a private Pathway file for each test, and what PATHMON reports of it. */
class Pathways {

	/** Copies the sample Pathway to the folder and points the stand-in at the copy. */
	static File useSample(TemporaryFolder folder) throws IOException {
		File copy = folder.newFile("pathway.properties");
		Files.copy(Paths.get(System.getProperty("sample.pathway")), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("nsk.pathway.file", copy.getPath());
		return copy;
	}

	/** Writes the given Pathway lines to the folder and points the stand-in at them. */
	static File use(TemporaryFolder folder, String... lines) throws IOException {
		File file = folder.newFile("pathway.properties");
		Files.write(file.toPath(), String.join("\n", lines).getBytes());
		System.setProperty("nsk.pathway.file", file.getPath());
		return file;
	}

	/** Names of the running processes of a server class, in Pathway order. */
	static List<String> running(String pathmon, String sc) throws IOException {
		List<String> names = new ArrayList<String>();
		for (ServerClassProcessModel p : TSMPActionLibrary.getInstance().getServerClassProcess(pathmon, sc)) {
			if (p.getProcessState() == TSMPActionLibrary.RUNNING) {
				names.add(p.getProcessName());
			}
		}
		return names;
	}
}
