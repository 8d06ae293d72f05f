package com.cytalia.nsk.stubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * STAND-IN helper: reads this machine's /proc for the Measure and SPI stand-ins.
 */
class ProcFs {

	/** Clock ticks of /proc times in microseconds (USER_HZ 100). */
	static final long TICK_US = 10000;

	static String read(String file) {
		try {
			return new String(Files.readAllBytes(Paths.get(file))).trim();
		} catch (IOException e) {
			return "";
		}
	}

	static List<String> lines(String file) {
		try {
			return Files.readAllLines(Paths.get(file));
		} catch (IOException e) {
			return new ArrayList<String>();
		}
	}

	static String hostName() {
		return read("/proc/sys/kernel/hostname");
	}

	/** Per CPU number: busy ticks, total ticks and interrupt ticks since boot, from /proc/stat. */
	static Map<Integer, long[]> cpuTicks() {
		Map<Integer, long[]> cpus = new TreeMap<Integer, long[]>();
		for (String line : lines("/proc/stat")) {
			String[] f = line.trim().split("\\s+");
			if (f[0].matches("cpu[0-9]+")) {
				long total = 0;
				for (int i = 1; i < f.length && i <= 8; i++) {
					total += Long.parseLong(f[i]);
				}
				long idle = Long.parseLong(f[4]) + Long.parseLong(f[5]);
				long intr = Long.parseLong(f[6]) + Long.parseLong(f[7]);
				cpus.put(Integer.parseInt(f[0].substring(3)), new long[] { total - idle, total, intr });
			}
		}
		return cpus;
	}

	/** Boot time in milliseconds since the epoch. */
	static long bootMillis() {
		for (String line : lines("/proc/stat")) {
			if (line.startsWith("btime ")) {
				return Long.parseLong(line.substring(6).trim()) * 1000;
			}
		}
		return 0;
	}

	/** A value of /proc/meminfo in kB. */
	static long memInfoKb(String key) {
		for (String line : lines("/proc/meminfo")) {
			if (line.startsWith(key + ":")) {
				return Long.parseLong(line.replaceAll("[^0-9]", ""));
			}
		}
		return 0;
	}

	static List<Integer> pids() {
		List<Integer> pids = new ArrayList<Integer>();
		String[] names = new File("/proc").list();
		for (String name : names == null ? new String[0] : names) {
			if (name.matches("[0-9]+")) {
				pids.add(Integer.parseInt(name));
			}
		}
		return pids;
	}

	static String comm(int pid) {
		return read("/proc/" + pid + "/comm");
	}

	static String exe(int pid) {
		try {
			return Paths.get("/proc/" + pid + "/exe").toRealPath().toString();
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Fields of /proc/PID/stat after the command name; index 0 is field 3 (state), so field N is at
	 * N - 3. Null when the process is gone.
	 */
	static String[] stat(int pid) {
		String s = read("/proc/" + pid + "/stat");
		int end = s.lastIndexOf(')');
		return end < 0 ? null : s.substring(end + 2).split(" ");
	}

	/** The first number of a line of /proc/PID/status, such as Uid or Gid. */
	static int status(int pid, String key) {
		for (String line : lines("/proc/" + pid + "/status")) {
			if (line.startsWith(key + ":")) {
				return Integer.parseInt(line.substring(key.length() + 1).trim().split("\\s+")[0]);
			}
		}
		return -1;
	}

	/** Year, month, day, hour, minute, second, millisecond and microsecond of a time. */
	static short[] time(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return new short[] { (short) c.get(Calendar.YEAR), (short) (c.get(Calendar.MONTH) + 1),
				(short) c.get(Calendar.DAY_OF_MONTH), (short) c.get(Calendar.HOUR_OF_DAY), (short) c.get(Calendar.MINUTE),
				(short) c.get(Calendar.SECOND), (short) c.get(Calendar.MILLISECOND), 0 };
	}
}
