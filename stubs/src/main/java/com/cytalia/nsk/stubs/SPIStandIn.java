package com.cytalia.nsk.stubs;

import com.cytalia.nsk.nsmef.datacollector.spi.SPIDataCollectorLibrary;
import com.cytalia.nsk.nsmef.datacollector.spi.SPIInput;
import com.cytalia.nsk.nsmef.datacollector.spi.SPIResult;
import com.cytalia.nsk.nsmef.datacollector.spi.cipman.CIPMANDataCollectorConstants;
import com.cytalia.nsk.nsmef.datacollector.spi.cipman.LISTOPENSFilterInput;
import com.cytalia.nsk.nsmef.datacollector.spi.cipman.pojo.ListOpens;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the SPI JNI library (SPIDataCollector_64), CIPMAN subsystem only. The C bridge in
 * src/main/c forwards every native method of SPIDataCollectorLibrary to the static method of the
 * same name here. LISTOPENS lists the TCP sockets of this machine from /proc/net/tcp and tcp6.
 */
public class SPIStandIn {

	static final int STOPPED = 0, STARTED = 2, NOT_SUPPORTED = 1, INVALID_CALL = 107;
	static final String[] STATES = { "", "ESTABLISHED", "SYN_SENT", "SYN_RECV", "FIN_WAIT1", "FIN_WAIT2", "TIME_WAIT",
			"CLOSE", "CLOSE_WAIT", "LAST_ACK", "LISTEN", "CLOSING" };
	static final short AF_INET = 2, AF_INET6 = 10, TCP = 6;

	static int subsystem = -1;
	static int status = STOPPED;
	static int logLevel = CIPMANDataCollectorConstants.CRITICAL;

	static Object JNISPIDCInitialize(int subsys) {
		if (subsys != SPIDataCollectorLibrary.CIPMAN_SUBSYSTEM) {
			return new SPIResult(NOT_SUPPORTED, "Subsystem " + subsys + " is not supported");
		}
		subsystem = subsys;
		return new SPIResult(SPIResult.SUCCESS, "CIPMAN initialized");
	}

	static Object JNISPIDCStart() {
		if (subsystem != SPIDataCollectorLibrary.CIPMAN_SUBSYSTEM) {
			return new SPIResult(INVALID_CALL, "No subsystem is initialized");
		}
		status = STARTED;
		return new SPIResult(SPIResult.SUCCESS, "CIPMAN started");
	}

	static Object JNISPIDCStop(int subsys) {
		status = STOPPED;
		return new SPIResult(SPIResult.SUCCESS, "CIPMAN stopped");
	}

	static void JNISetLogLevel(int level) {
		logLevel = level;
	}

	static Object JNISPIDCStatus(int subsys) {
		return new SPIResult(subsys == subsystem ? status : STOPPED, "CIPMAN status");
	}

	static synchronized Object JNISPIDCGetData(SPIInput spiInput, int level) {
		if (status != STARTED) {
			return new SPIResult(INVALID_CALL, "CIPMAN is not started");
		}
		if (spiInput.getSubsystemSet() != SPIDataCollectorLibrary.CIPMAN_SUBSYSTEM
				|| spiInput.getCipmanInput().getCommandSet() != CIPMANDataCollectorConstants.ZCOM_CMD_LISTOPENS) {
			return new SPIResult(NOT_SUPPORTED, "Only the CIPMAN LISTOPENS command is supported");
		}
		List<LISTOPENSFilterInput> filters = spiInput.getCipmanInput().getListopensInput().getFilterCriteria();
		Map<String, Integer> owners = socketOwners();
		ArrayList<ListOpens> sockets = new ArrayList<ListOpens>();
		for (String table : new String[] { "/proc/net/tcp", "/proc/net/tcp6" }) {
			List<String> lines = ProcFs.lines(table);
			for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
				String[] f = line.trim().split("\\s+");
				String[] local = f[1].split(":"), remote = f[2].split(":"), queues = f[4].split(":");
				InetAddress localAddress = address(local[0]), remoteAddress = address(remote[0]);
				int localPort = Integer.parseInt(local[1], 16), state = Integer.parseInt(f[3], 16);
				String provider = match(filters, localAddress, localPort);
				if (provider == null) {
					continue;
				}
				Integer pid = owners.get(f[9]);
				String[] stat = pid == null ? null : ProcFs.stat(pid);
				short cpu = stat == null ? -1 : Short.parseShort(stat[36]);
				short family = local[0].length() == 8 ? AF_INET : AF_INET6;
				sockets.add(new ListOpens(pid == null ? "" : ProcFs.comm(pid), cpu, (short) (pid == null ? -1 : (int) pid),
						(short) -1, (short) -1, (short) -1, (short) -1, TCP, state, Integer.parseInt(queues[0], 16),
						Integer.parseInt(queues[1], 16), provider, "", -1, family, localPort, ipv4(localAddress),
						family == AF_INET6 ? localAddress.getHostAddress() : null, family, Integer.parseInt(remote[1], 16),
						ipv4(remoteAddress), family == AF_INET6 ? remoteAddress.getHostAddress() : null, (short) 0,
						state < STATES.length ? STATES[state] : "UNKNOWN"));
			}
		}
		return new SPIResult(SPIResult.SUCCESS, sockets);
	}

	/**
	 * The SubCommandObject of the first filter the socket passes, "" with no filter, or null when
	 * it passes none. A filter passes a socket when its IPAddress is empty or equals the local
	 * address, and its PortNumber list is empty or holds the local port.
	 */
	private static String match(List<LISTOPENSFilterInput> filters, InetAddress address, int port) {
		if (filters.isEmpty()) {
			return "";
		}
		for (LISTOPENSFilterInput filter : filters) {
			boolean ip = filter.getIPAddress().isEmpty() || address.equals(parse(filter.getIPAddress()));
			if (ip && (filter.getPortNumbers().isEmpty() || filter.getPortNumbers().contains(port))) {
				return filter.getSubCommandObject();
			}
		}
		return null;
	}

	private static InetAddress parse(String literal) {
		try {
			return literal.matches("[0-9A-F.:]+") ? InetAddress.getByName(literal) : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** An address of /proc/net/tcp: hex groups of four bytes, each group in host (little-endian) order. */
	private static InetAddress address(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int group = i / 4 * 4, inGroup = 3 - i % 4;
			bytes[i] = (byte) Integer.parseInt(hex.substring((group + inGroup) * 2, (group + inGroup) * 2 + 2), 16);
		}
		try {
			return InetAddress.getByAddress(bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The IPv4 address as an int in network order, 0 for IPv6. */
	private static int ipv4(InetAddress address) {
		byte[] b = address.getAddress();
		return b.length != 4 ? 0 : (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
	}

	/** Socket inode to the PID of a process that holds it open. */
	private static Map<String, Integer> socketOwners() {
		Map<String, Integer> owners = new HashMap<String, Integer>();
		for (int pid : ProcFs.pids()) {
			String[] fds = new File("/proc/" + pid + "/fd").list();
			for (String fd : fds == null ? new String[0] : fds) {
				try {
					String target = Files.readSymbolicLink(Paths.get("/proc/" + pid + "/fd/" + fd)).toString();
					if (target.startsWith("socket:[")) {
						owners.putIfAbsent(target.substring(8, target.length() - 1), pid);
					}
				} catch (IOException e) {
					// closed meanwhile: the socket stays without an owner
				}
			}
		}
		return owners;
	}
}
