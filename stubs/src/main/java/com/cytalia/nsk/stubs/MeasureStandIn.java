/*
 * Calls must come in order: JNImeasureInitialize stores the input, JNImeasureStart needs that
 * input before it sets the started status, and JNImeasureReadActive answers only while started.
 * The read sends the entity ID to a CPU, PROCESS or TMF reader, and an unknown ID gives
 * MEAS_INVALID_ENTITY. The readers turn cumulative /proc ticks and faults into per-interval values
 * by subtracting the counts of the previous read, kept per CPU in lastCpu and per PID in
 * lastProcess. So the first read of a CPU covers the time since boot, and the first read of a
 * process covers the time since it started. The PID list is looked up by name or executable on the
 * first PROCESS read after initialization, or when refresh is true, and reused otherwise. Most
 * other counters are zeros, and JNISetLogLevel only stores a level that no code here reads.
 */
package com.cytalia.nsk.stubs;

import com.cytalia.nsk.nsmef.datacollector.measure.MeasureDataCollectorConstants;
import com.cytalia.nsk.nsmef.datacollector.measure.MeasureInput;
import com.cytalia.nsk.nsmef.datacollector.measure.MeasureResult;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.CPU;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.PROCESS;
import com.cytalia.nsk.nsmef.datacollector.measure.pojo.TMF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the Measure JNI library (MeasureDataCollector_64). The C bridge in src/main/c
 * forwards every native method of MeasureDataCollectorLibrary to the static method of the same
 * name here. It measures this machine: CPU from /proc/stat, PROCESS from /proc/PID, and TMF
 * records whose counters are 0, since there is no TMF here.
 */
public class MeasureStandIn {

	static MeasureInput input = null;
	static int status = MeasureDataCollectorConstants.MEASURE_STOPPED;
	static int logLevel = MeasureDataCollectorConstants.CRITICAL;

	/** Per CPU: busy, total and interrupt ticks and the time of the previous read. */
	private static final Map<Integer, long[]> lastCpu = new HashMap<Integer, long[]>();
	/** Per PID: busy ticks, page faults and the time of the previous read. */
	private static final Map<Integer, long[]> lastProcess = new HashMap<Integer, long[]>();
	private static List<Integer> measuredPids = null;

	static Object JNImeasureInitialize(MeasureInput measureInput) {
		input = measureInput;
		measuredPids = null;
		return new MeasureResult(MeasureResult.SUCCESS, "Measurement initialized");
	}

	static Object JNImeasureStart() {
		if (input == null) {
			return new MeasureResult(MeasureResult.MEASINVALIDCALL_ERROR, "Measurement is not initialized");
		}
		status = MeasureDataCollectorConstants.MEASURE_STARTED;
		return new MeasureResult(MeasureResult.SUCCESS, "Measurement started");
	}

	static Object JNImeasureStop() {
		status = MeasureDataCollectorConstants.MEASURE_STOPPED;
		return new MeasureResult(MeasureResult.SUCCESS, "Measurement stopped");
	}

	static void JNISetLogLevel(int level) {
		logLevel = level;
	}

	static Object JNIMDCStatus() {
		return new MeasureResult(status, status == MeasureDataCollectorConstants.MEASURE_STARTED ? "started" : "stopped");
	}

	static synchronized Object JNImeasureReadActive(short metricID, boolean refresh) {
		if (status != MeasureDataCollectorConstants.MEASURE_STARTED) {
			return new MeasureResult(MeasureResult.MEASINVALIDCALL_ERROR, "Measurement is not started");
		}
		switch (metricID) {
		case MeasureDataCollectorConstants.CPU_ENTITY:
			return new MeasureResult(MeasureResult.SUCCESS, readCPU());
		case MeasureDataCollectorConstants.PROCESS_ENTITY:
			return new MeasureResult(MeasureResult.SUCCESS, readProcess(refresh));
		case MeasureDataCollectorConstants.TMF_ENTITY:
			return new MeasureResult(MeasureResult.SUCCESS, readTMF());
		default:
			return new MeasureResult(MeasureResult.MEAS_INVALID_ENTITY, "Entity " + metricID + " is not measured");
		}
	}

	/** The configured CPU numbers this machine has, or all of its CPUs when none are configured. */
	private static List<Integer> cpus(List<Integer> configured, Map<Integer, long[]> ticks) {
		List<Integer> cpus = new ArrayList<Integer>();
		for (Integer cpu : ticks.keySet()) {
			if (configured == null || configured.isEmpty() || configured.contains(cpu)) {
				cpus.add(cpu);
			}
		}
		return cpus;
	}

	private static ArrayList<CPU> readCPU() {
		Map<Integer, long[]> ticks = ProcFs.cpuTicks();
		long now = System.currentTimeMillis(), boot = ProcFs.bootMillis();
		String host = ProcFs.hostName();
		long memKb = ProcFs.memInfoKb("MemTotal"), freeKb = ProcFs.memInfoKb("MemFree"), page = 4096;
		ArrayList<CPU> records = new ArrayList<CPU>();
		for (int cpu : cpus(input.getCpuInput() == null ? null : input.getCpuInput().getCpunumber(), ticks)) {
			long[] t = ticks.get(cpu);
			long[] prev = lastCpu.getOrDefault(cpu, new long[] { 0, 0, 0, boot });
			lastCpu.put(cpu, new long[] { t[0], t[1], t[2], now });
			long busy = (t[0] - prev[0]) * ProcFs.TICK_US, total = (t[1] - prev[1]) * ProcFs.TICK_US;
			long intr = (t[2] - prev[2]) * ProcFs.TICK_US;
			float busyPct = total == 0 ? 0 : 100f * busy / total, intrPct = total == 0 ? 0 : 100f * intr / total;
			short[] from = ProcFs.time(prev[3]), to = ProcFs.time(now);
			CPU.Header header = new CPU.Header(
					new CPU.TimeStamp(from[0], from[1], from[2], from[3], from[4], from[5], from[6], from[7]),
					new CPU.TimeStamp(to[0], to[1], to[2], to[3], to[4], to[5], to[6], to[7]),
					System.getProperty("os.version"), host, (short) cpu, System.getProperty("os.name"),
					"CPU-" + cpu, prev[3] * 1000, now * 1000, (now - prev[3]) * 1000, 1, "1", "1", 1, (short) 0);
			long[] ipuBusy = new long[16];
			float[] ipuBusyPct = new float[16];
			ipuBusy[0] = busy;
			ipuBusyPct[0] = busyPct;
			long freePages = freeKb * 1024 / page;
			records.add(new CPU(header,
					new CPU.DeviceIO(new CPU.DeviceIO.RateOff(0, 0, 0, 0), new CPU.DeviceIO.RateOn(0, 0, 0, 0)),
					new CPU.CPUID(0, 0, (int) (memKb / 1024), 0, page, memKb * 1024 / page, 0, 1, 0),
					new CPU.IPU(new CPU.IPU.RateOff(ipuBusy, new long[16], new long[16]),
							new CPU.IPU.RateOn(ipuBusyPct, new float[16], new float[16])),
					new CPU.Memory(new CPU.Memory.RateOff(0, 0, 0, 0, freePages, freePages, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
							new CPU.Memory.RateOn(0, 0, 0, 0)),
					new CPU.Messaging(new CPU.Messaging.RateOff(0, 0, 0, 0, 0, 0, 0), new CPU.Messaging.RateOn(0, 0, 0, 0, 0, 0, 0)),
					new CPU.ProcessorState(new CPU.ProcessorState.RateOff(busy, 0, 0, intr, 0, 0),
							new CPU.ProcessorState.RateOn(busyPct, 0, 0, intrPct, 0, 0)),
					new CPU.ServerNet(new CPU.ServerNet.RateOff(new long[16], new long[16], new long[16], new long[16]),
							new CPU.ServerNet.RateOn(new float[16], new float[16], new float[16], new float[16])),
					busy, 0, 0, 0, 0, 0));
		}
		return records;
	}

	/** Processes whose command name is a configured process name or whose executable is a configured program file. */
	private static List<Integer> lookUpProcesses() {
		List<Integer> pids = new ArrayList<Integer>();
		if (input.getProcessInput() == null) {
			return pids;
		}
		List<String> names = input.getProcessInput().getProcessnameList();
		List<String> programs = input.getProcessInput().getProgramfileName();
		for (int pid : ProcFs.pids()) {
			if (names.contains(ProcFs.comm(pid)) || (!programs.isEmpty() && programs.contains(ProcFs.exe(pid)))) {
				pids.add(pid);
			}
		}
		return pids;
	}

	private static ArrayList<PROCESS> readProcess(boolean refresh) {
		if (measuredPids == null || refresh) {
			measuredPids = lookUpProcesses();
		}
		long now = System.currentTimeMillis(), boot = ProcFs.bootMillis();
		String host = ProcFs.hostName();
		ArrayList<PROCESS> records = new ArrayList<PROCESS>();
		for (int pid : measuredPids) {
			String[] s = ProcFs.stat(pid);
			if (s == null) {
				continue;
			}
			long busyTicks = Long.parseLong(s[11]) + Long.parseLong(s[12]);
			long faults = Long.parseLong(s[7]) + Long.parseLong(s[9]);
			long started = boot + Long.parseLong(s[19]) * 1000 / 100;
			long[] prev = lastProcess.getOrDefault(pid, new long[] { 0, 0, started });
			lastProcess.put(pid, new long[] { busyTicks, faults, now });
			long busy = (busyTicks - prev[0]) * ProcFs.TICK_US, interval = Math.max(1, now - prev[2]) * 1000;
			long faultCount = faults - prev[1], resident = Long.parseLong(s[21]);
			short cpu = Short.parseShort(s[36]), priority = Short.parseShort(s[15]);
			int uid = ProcFs.status(pid, "Uid"), gid = ProcFs.status(pid, "Gid"), ppid = Integer.parseInt(s[1]);
			String name = ProcFs.comm(pid), exe = ProcFs.exe(pid);
			short[] from = ProcFs.time(prev[2]), to = ProcFs.time(now);
			PROCESS.Header header = new PROCESS.Header(
					new PROCESS.TimeStamp(from[0], from[1], from[2], from[3], from[4], from[5], from[6], from[7]),
					new PROCESS.TimeStamp(to[0], to[1], to[2], to[3], to[4], to[5], to[6], to[7]),
					System.getProperty("os.version"), host, cpu, System.getProperty("os.name"), "PROCESS-" + pid,
					prev[2] * 1000, now * 1000, interval, 1, "1", "1", 1, (short) 0);
			PROCESS.ProcessID id = new PROCESS.ProcessID((short) pid, priority, new PROCESS.Users(uid, gid),
					new PROCESS.Users(uid, gid), name, new PROCESS.ProgramFile("", "", exe, exe, ""), pid,
					new PROCESS.Ancestor(cpu, (short) ppid, host, ProcFs.comm(ppid)), "", (short) 0,
					new PROCESS.GMOM(0, cpu, ppid, 0, ppid, host, ProcFs.comm(ppid)), (short) 0, new PROCESS.Type(1, 0),
					(short) 1, new PROCESS.HomeTerm(host, "", "", ""));
			records.add(new PROCESS((now - started) / 1000f, header, id,
					new PROCESS.ProcessingState(
							new PROCESS.ProcessingState.RateOff(busy, 0, 0, 0, 0, 0, 0, 0, cpu, cpu, priority, priority,
									priority, priority, 0, 0, 0, 0),
							new PROCESS.ProcessingState.RateOn(100f * busy / interval, 0, 0, 0, 0, 0, 0, 0)),
					new PROCESS.Messaging(new PROCESS.Messaging.RateOff(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
							new PROCESS.Messaging.RateOn(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)),
					new PROCESS.Memory(
							new PROCESS.Memory.RateOff(0, faultCount, 0, resident, resident, 0, 0, 0, 0, 0, 0, 0, 0, 0),
							new PROCESS.Memory.RateOn(0, faultCount * 1000000f / interval, 0, 0, 0, 0)),
					new PROCESS.OSS(new PROCESS.OSS.RateOff(0, 0, 0, 0, 0, 0), new PROCESS.OSS.RateOn(0, 0, 0, 0, 0, 0)),
					new PROCESS.Heap(0, 0, 0, 0, 0, 0), new PROCESS.Stack(0, 0, 0, 0, 0, 0, 0),
					new PROCESS.Transactions(new PROCESS.Transactions.RateOff(0, 0), new PROCESS.Transactions.RateOn(0, 0)),
					new PROCESS.File(new PROCESS.File.RateOff(0, 0, 0), new PROCESS.File.RateOn(0, 0, 0))));
		}
		return records;
	}

	private static ArrayList<TMF> readTMF() {
		long now = System.currentTimeMillis();
		short[] to = ProcFs.time(now);
		String host = ProcFs.hostName();
		ArrayList<TMF> records = new ArrayList<TMF>();
		for (int cpu : cpus(input.getTmfInput() == null ? null : input.getTmfInput().getCpunumber(), ProcFs.cpuTicks())) {
			TMF.Header header = new TMF.Header(new TMF.TimeStamp(to[0], to[1], to[2], to[3], to[4], to[5], to[6], to[7]),
					new TMF.TimeStamp(to[0], to[1], to[2], to[3], to[4], to[5], to[6], to[7]),
					System.getProperty("os.version"), host, (short) cpu, System.getProperty("os.name"),
					"TMF-" + cpu, now * 1000, now * 1000, 0, 1, "1", "1", 1, (short) 0);
			records.add(new TMF(header, new TMF.Data(
					new TMF.Data.RateOff(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
					new TMF.Data.RateOn(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))));
		}
		return records;
	}
}
