package com.cytalia.nsk.stubs;

import com.cytalia.nsk.nsmef.utils.LinkmonModel;
import com.cytalia.nsk.nsmef.utils.PathmonNativeStatus;
import com.cytalia.nsk.nsmef.utils.ProcessInfoModel;
import com.cytalia.nsk.nsmef.utils.ServerClassModel;
import com.cytalia.nsk.nsmef.utils.ServerClassProcessModel;
import com.cytalia.nsk.nsmef.utils.ServerProcessModel;
import com.cytalia.nsk.nsmef.utils.TSMPServerProcessInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * STAND-IN for the PATHMON (TS/MP) and Guardian process JNI libraries (tsmpactionlibrary_64 and
 * processutils_64). The C bridge in src/main/c forwards every native method of TSMPActionLibrary
 * and ProcessUtil to the static method of the same name here.
 *
 * The Pathway is a Java properties file named by the system property nsk.pathway.file. It is read
 * on every call and written back after every change, so separate JVMs share one Pathway:
 * <pre>
 * $PM.SERVERCLASSES=SC1,SC2                         server classes of PATHMON $PM
 * $PM.SC1.STATE=THAWED|FROZEN
 * $PM.SC1.MAXSERVERS=4   $PM.SC1.NUMSTATIC=2   $PM.SC1.CPUS=0,1,2,3
 * $PM.SC1.PROCESSES=$P1,$P2
 * $PM.SC1.PROCESS.$P1=primaryCPU,backupCPU,RUNNING|STOPPED,pin,serverReady
 * $PM.SC1.STATS.1=13 LINKMON values in LinkmonModel constructor order
 * </pre>
 */
public class PathwayStandIn {

	public static final String FILE_PROPERTY = "nsk.pathway.file";
	public static final String PATHMON_PROPERTY = "nsk.pathmon.name";

	static final int OK = 0, ALREADY_STARTED = 1003, NONE_TO_STOP = 1004, ALREADY_FROZEN = 1057,
			ALREADY_THAWED = 1060, THAWED_CODE = 83, FROZEN_CODE = 22;
	static final int NO_PATHMON = 1001, NO_SERVERCLASS = 1002, NO_PROCESS = 1005, CLASS_FROZEN = 1050,
			CLASS_THAWED = 1051, NO_PATHWAY = 1099;
	static final char RUNNING = ':', STOPPED = 'E';
	private static final int FIRST_PIN = 300;

	static int logLevel = 0;

	/** One server process line of the Pathway file. */
	static class Proc {
		String pathmon, serverClass, name;
		int primary, backup, pin, ready;
		boolean running;

		Proc(String pathmon, String serverClass, String name, String value) {
			this.pathmon = pathmon;
			this.serverClass = serverClass;
			this.name = name;
			String[] f = value.split(",");
			primary = Integer.parseInt(f[0].trim());
			backup = Integer.parseInt(f[1].trim());
			running = f[2].trim().equalsIgnoreCase("RUNNING");
			pin = f.length > 3 ? Integer.parseInt(f[3].trim()) : -1;
			ready = f.length > 4 ? Integer.parseInt(f[4].trim()) : 0;
		}

		String value() {
			return primary + "," + backup + "," + (running ? "RUNNING" : "STOPPED") + "," + (running ? pin : -1) + "," + ready;
		}
	}

	/** A loaded Pathway; a failed lookup leaves its status in error. */
	static class Pathway {
		final Properties props = new Properties();
		PathmonNativeStatus error = null;

		void hasClass(String pathmon, String sc) {
			String classes = props.getProperty(pathmon + ".SERVERCLASSES");
			if (classes == null) {
				error = new PathmonNativeStatus(NO_PATHMON, "PATHMON " + pathmon + " not found");
			} else if (!list(classes).contains(sc)) {
				error = new PathmonNativeStatus(NO_SERVERCLASS, "Server class " + sc + " not found in PATHMON " + pathmon);
			}
		}

		String get(String pathmon, String sc, String key) {
			return props.getProperty(pathmon + "." + sc + "." + key, "");
		}

		int number(String pathmon, String sc, String key) {
			String v = get(pathmon, sc, key).trim();
			return v.isEmpty() ? 0 : Integer.parseInt(v);
		}

		boolean frozen(String pathmon, String sc) {
			return get(pathmon, sc, "STATE").equalsIgnoreCase("FROZEN");
		}

		List<Proc> processes(String pathmon, String sc) {
			List<Proc> procs = new ArrayList<Proc>();
			for (String name : list(get(pathmon, sc, "PROCESSES"))) {
				procs.add(new Proc(pathmon, sc, name, get(pathmon, sc, "PROCESS." + name)));
			}
			return procs;
		}

		List<Proc> allProcesses() {
			List<Proc> procs = new ArrayList<Proc>();
			for (String key : new TreeSet<String>(props.stringPropertyNames())) {
				if (key.endsWith(".SERVERCLASSES")) {
					String pathmon = key.substring(0, key.length() - ".SERVERCLASSES".length());
					for (String sc : list(props.getProperty(key))) {
						procs.addAll(processes(pathmon, sc));
					}
				}
			}
			return procs;
		}

		Proc process(String name) {
			for (Proc p : allProcesses()) {
				if (p.name.equals(name)) {
					return p;
				}
			}
			error = new PathmonNativeStatus(NO_PROCESS, "Server process " + name + " not found");
			return null;
		}

		void put(Proc p) {
			props.setProperty(p.pathmon + "." + p.serverClass + ".PROCESS." + p.name, p.value());
		}

		/** Marks the process running with a PIN no other running process of its CPU holds. */
		void start(Proc p) {
			int pin = FIRST_PIN;
			for (Proc other : allProcesses()) {
				if (other.running && other.primary == p.primary && other.pin >= pin) {
					pin = other.pin + 1;
				}
			}
			p.running = true;
			p.pin = pin;
			put(p);
		}

		void stop(Proc p) {
			p.running = false;
			p.ready = 0;
			put(p);
		}

		/** Adds a server process with a generated name, on the next CPU of the class in turn. */
		Proc create(String pathmon, String sc) {
			List<String> names = new ArrayList<String>();
			for (Proc p : allProcesses()) {
				names.add(p.name);
			}
			String prefix = "$" + sc.substring(0, Math.min(3, sc.length())).toUpperCase();
			int n = 0;
			while (names.contains(prefix + n)) {
				n++;
			}
			List<String> cpus = list(get(pathmon, sc, "CPUS"));
			int count = processes(pathmon, sc).size();
			String cpu = cpus.isEmpty() ? "0" : cpus.get(count % cpus.size());
			String backup = cpus.isEmpty() ? "1" : cpus.get((count + 1) % cpus.size());
			Proc p = new Proc(pathmon, sc, prefix + n, cpu + "," + backup + ",STOPPED");
			List<String> procNames = new ArrayList<String>(list(get(pathmon, sc, "PROCESSES")));
			procNames.add(p.name);
			props.setProperty(pathmon + "." + sc + ".PROCESSES", String.join(",", procNames));
			put(p);
			return p;
		}
	}

	static List<String> list(String value) {
		List<String> items = new ArrayList<String>();
		for (String item : value.split(",")) {
			if (!item.trim().isEmpty()) {
				items.add(item.trim());
			}
		}
		return items;
	}

	static Pathway load() {
		Pathway pw = new Pathway();
		String file = System.getProperty(FILE_PROPERTY);
		if (file == null) {
			pw.error = new PathmonNativeStatus(NO_PATHWAY, "System property " + FILE_PROPERTY + " names no Pathway file");
			return pw;
		}
		try (InputStream in = new FileInputStream(file)) {
			pw.props.load(in);
		} catch (IOException e) {
			pw.error = new PathmonNativeStatus(NO_PATHWAY, "Unable to read Pathway file " + file + ": " + e.getMessage());
		}
		return pw;
	}

	/** Loads the Pathway; its error is set when the file, the PATHMON or the server class is missing. */
	static Pathway load(String pathmon, String sc) {
		Pathway pw = load();
		if (pw.error == null) {
			pw.hasClass(pathmon, sc);
		}
		return pw;
	}

	/** Writes the Pathway back, sorted, through a temporary file so readers never see half of it. */
	static void save(Pathway pw) {
		Path file = Paths.get(System.getProperty(FILE_PROPERTY));
		Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(tmp))) {
			for (String key : new TreeSet<String>(pw.props.stringPropertyNames())) {
				out.println(key + "=" + pw.props.getProperty(key));
			}
		} catch (IOException e) {
			throw new IllegalStateException("Unable to write Pathway file " + file, e);
		}
		try {
			Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw new IllegalStateException("Unable to write Pathway file " + file, e);
		}
	}

	static synchronized Object jniStartSc(String pathmon, String scName) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return pw.error;
		}
		if (pw.frozen(pathmon, scName)) {
			return new PathmonNativeStatus(CLASS_FROZEN, "Server class " + scName + " is frozen");
		}
		List<Proc> procs = pw.processes(pathmon, scName);
		int numStatic = pw.number(pathmon, scName, "NUMSTATIC");
		int running = 0;
		for (Proc p : procs) {
			running += p.running ? 1 : 0;
		}
		if (running >= numStatic) {
			return new PathmonNativeStatus(ALREADY_STARTED, "Server class " + scName + " already started");
		}
		for (Proc p : procs) {
			if (!p.running && running < numStatic) {
				pw.start(p);
				running++;
			}
		}
		while (running < numStatic) {
			pw.start(pw.create(pathmon, scName));
			running++;
		}
		save(pw);
		return new PathmonNativeStatus(OK, "Server class " + scName + " started");
	}

	static synchronized Object jniStopSc(String pathmon, String scName) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return pw.error;
		}
		if (!pw.frozen(pathmon, scName)) {
			return new PathmonNativeStatus(CLASS_THAWED, "Server class " + scName + " must be frozen before it is stopped");
		}
		int stopped = 0;
		for (Proc p : pw.processes(pathmon, scName)) {
			if (p.running) {
				pw.stop(p);
				stopped++;
			}
		}
		if (stopped == 0) {
			return new PathmonNativeStatus(NONE_TO_STOP, "No server process of " + scName + " is running");
		}
		save(pw);
		return new PathmonNativeStatus(OK, "Server class " + scName + " stopped");
	}

	static Object jniThawSc(String pathmon, String scName) {
		return setState(pathmon, scName, "THAWED", ALREADY_THAWED);
	}

	static Object jniFreezeSc(String pathmon, String scName) {
		return setState(pathmon, scName, "FROZEN", ALREADY_FROZEN);
	}

	private static synchronized Object setState(String pathmon, String scName, String state, int already) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return pw.error;
		}
		if (pw.get(pathmon, scName, "STATE").equalsIgnoreCase(state)) {
			return new PathmonNativeStatus(already, "Server class " + scName + " already " + state);
		}
		pw.props.setProperty(pathmon + "." + scName + ".STATE", state);
		save(pw);
		return new PathmonNativeStatus(OK, "Server class " + scName + " " + state);
	}

	static synchronized Object jniScInfo(String pathmon, String scName) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return pw.error;
		}
		ServerClassModel model = new ServerClassModel();
		model.setMaxServers(pw.number(pathmon, scName, "MAXSERVERS"));
		model.setNumStatic(pw.number(pathmon, scName, "NUMSTATIC"));
		return new PathmonNativeStatus(OK, model);
	}

	static synchronized Object jniStatsSc(String pathmon, String scName) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return pw.error;
		}
		ArrayList<LinkmonModel> rows = new ArrayList<LinkmonModel>();
		for (int row = 1; !pw.get(pathmon, scName, "STATS." + row).isEmpty(); row++) {
			float[] v = new float[13];
			String[] f = pw.get(pathmon, scName, "STATS." + row).trim().split("[\\s,]+");
			for (int i = 0; i < v.length; i++) {
				v[i] = Float.parseFloat(f[i]);
			}
			rows.add(new LinkmonModel((int) v[0], v[1], (int) v[2], v[3], v[4], (int) v[5], (int) v[6], (int) v[7],
					(int) v[8], (int) v[9], (int) v[10], (int) v[11], (int) v[12]));
		}
		return new PathmonNativeStatus(OK, rows);
	}

	static synchronized Object jniGetSCProcess(String pathmon, String scName) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return pw.error;
		}
		ArrayList<ServerClassProcessModel> procs = new ArrayList<ServerClassProcessModel>();
		for (Proc p : pw.processes(pathmon, scName)) {
			procs.add(new ServerClassProcessModel(p.name, p.running ? RUNNING : STOPPED, 0, 0, 0, 0));
		}
		return new PathmonNativeStatus(OK, procs);
	}

	static synchronized Object jniGetSCProcessDetail(String pathmon, String scName) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return pw.error;
		}
		ArrayList<TSMPServerProcessInfo> procs = new ArrayList<TSMPServerProcessInfo>();
		for (Proc p : pw.processes(pathmon, scName)) {
			procs.add(new TSMPServerProcessInfo(p.name, p.primary, p.running ? RUNNING : STOPPED));
		}
		return new PathmonNativeStatus(OK, procs);
	}

	static synchronized Object jniInfoSCProcess(String pathmon, String scName) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return pw.error;
		}
		ArrayList<ServerProcessModel> procs = new ArrayList<ServerProcessModel>();
		for (Proc p : pw.processes(pathmon, scName)) {
			procs.add(new ServerProcessModel(p.name, 0, p.primary, p.backup, 0, 0, p.ready));
		}
		return new PathmonNativeStatus(OK, procs);
	}

	static synchronized Object jniGetServerClassNames(String pathmon) {
		Pathway pw = load();
		if (pw.error != null) {
			return pw.error;
		}
		String classes = pw.props.getProperty(pathmon + ".SERVERCLASSES");
		if (classes == null) {
			return new PathmonNativeStatus(NO_PATHMON, "PATHMON " + pathmon + " not found");
		}
		return new PathmonNativeStatus(OK, new ArrayList<String>(list(classes)));
	}

	static synchronized Object jniGetServerClassStatus(String pathmon, String scName) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return pw.error;
		}
		return pw.frozen(pathmon, scName) ? new PathmonNativeStatus(FROZEN_CODE, "FROZEN")
				: new PathmonNativeStatus(THAWED_CODE, "THAWED");
	}

	static String jniGetPathmonName() {
		return System.getProperty(PATHMON_PROPERTY);
	}

	static void jniSetLogLevel(int level) {
		logLevel = level;
	}

	static synchronized void jniSetServerReady(String procName, String pathmon, String scName) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return;
		}
		for (Proc p : pw.processes(pathmon, scName)) {
			if (p.name.equals(procName)) {
				p.ready = 1;
				pw.put(p);
				save(pw);
			}
		}
	}

	static synchronized Object jniStartScProcess(String pathmon, String scName, String spName) {
		Pathway pw = load(pathmon, scName);
		if (pw.error != null) {
			return pw.error;
		}
		if (pw.frozen(pathmon, scName)) {
			return new PathmonNativeStatus(CLASS_FROZEN, "Server class " + scName + " is frozen");
		}
		for (Proc p : pw.processes(pathmon, scName)) {
			if (p.name.equals(spName)) {
				if (p.running) {
					return new PathmonNativeStatus(ALREADY_STARTED, "Server process " + spName + " already running");
				}
				pw.start(p);
				save(pw);
				return new PathmonNativeStatus(OK, "Server process " + spName + " started");
			}
		}
		return new PathmonNativeStatus(NO_PROCESS, "Server process " + spName + " not found in " + scName);
	}

	static synchronized Object jniStopProcess(String processName) {
		Pathway pw = load();
		Proc p = pw.error == null ? pw.process(processName) : null;
		if (p == null) {
			return pw.error;
		}
		if (!p.running) {
			return new PathmonNativeStatus(NONE_TO_STOP, "Server process " + processName + " is not running");
		}
		pw.stop(p);
		save(pw);
		return new PathmonNativeStatus(OK, "Server process " + processName + " stopped");
	}

	static Object jniStopOSSProcess(String processName, int signal) {
		return jniStopProcess(processName);
	}

	/** ProcessUtil.getProcessInfo: CPU and PIN of a running server process, null otherwise. */
	static synchronized ProcessInfoModel getProcessInfo(String procName) {
		Pathway pw = load();
		Proc p = pw.error == null ? pw.process(procName) : null;
		if (p == null || !p.running) {
			return null;
		}
		return new ProcessInfoModel((short) p.primary, (short) p.pin, ProcFs.hostName(), p.name);
	}
}
