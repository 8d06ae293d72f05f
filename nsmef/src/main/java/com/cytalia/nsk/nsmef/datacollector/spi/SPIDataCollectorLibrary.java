/*
 * Loads the native SPIDataCollector library when the class is loaded and exposes its native entry
 * points through one shared instance. Each native call returns an Object that is expected to be an
 * SPIResult. The boolean wrappers pass it to analyzeSPIResult, which returns true on SUCCESS and
 * otherwise throws, so they never return false. getSPIData returns the whole SPIResult on success,
 * while checkSPIDCStatus returns the raw code without judging it.
 */
package com.cytalia.nsk.nsmef.datacollector.spi;

public class SPIDataCollectorLibrary {
	private static SPIDataCollectorLibrary instance = null;
	public static int MAX_SUBSYSTEM = 10;
	public static int CIPMAN_SUBSYSTEM = 1;
	private final static String UNEXPECTED_JNI_RESULT = "Unexpected value returned by SPIDataCollector";

	static {
		try {
			boolean is64bit = false;
			// The default "?" marks a JVM without sun.arch.data.model; in that case a "64"
			// anywhere in java.vm.name, in any case, selects the 64-bit library.
			String dataModel = System.getProperty("sun.arch.data.model","?");
			if (dataModel.equals("64")) {
				is64bit = true;
			} else if (dataModel.equals("?")) {
				is64bit = System.getProperty("java.vm.name").toLowerCase().indexOf("64") >= 0;
			} else {
				is64bit = false;
			}

			if (is64bit) {
				System.loadLibrary("SPIDataCollector_64");
			} else {
				System.loadLibrary("SPIDataCollector");
			}
		} catch (Exception | UnsatisfiedLinkError e) {
			String msg = "Unable to load SPI DataCollector." + e.getMessage();
			// An exception thrown here fails class initialisation, so getInstance and every native
			// method become unusable in this JVM.
			throw new RuntimeException(msg);
		}
	}

	public static SPIDataCollectorLibrary getInstance() {

		// Creates the single instance on the first call; CIPMANDataCollector and its task lock on
		// the returned object around native calls.
		if (instance == null) {
			instance = new SPIDataCollectorLibrary();
		}
		return instance;

	}

	private SPIDataCollectorLibrary() {
	}

	private static native Object JNISPIDCInitialize(int subsystem) throws SPIDataCollectorException;

	private static native Object JNISPIDCStart() throws SPIDataCollectorException;

	private static native Object JNISPIDCGetData(SPIInput spiInput, int logLevel) throws SPIDataCollectorException;

	private static native Object JNISPIDCStop(int subsystem) throws SPIDataCollectorException;

	private static native void JNISetLogLevel(int logLevel);

	private static native Object JNISPIDCStatus(int subsystem) throws SPIDataCollectorException;

	public boolean initSPICollector(int subsystem, int logLevel) throws SPIDataCollectorException {

		JNISetLogLevel(logLevel);

		Object result = JNISPIDCInitialize(subsystem);
		return analyzeSPIResult(result);

	}

	public boolean startSPICollector() throws SPIDataCollectorException {

		Object result = JNISPIDCStart();
		return analyzeSPIResult(result);
	}

	public Object getSPIData(SPIInput spiInput, int loglevel) throws SPIDataCollectorException {

		Object result = JNISPIDCGetData(spiInput, loglevel);

		if (result == null)
			throw new SPIDataCollectorException("Unexpected value returned by SPIDataCollector"
					+ "while getting data");

		SPIResult ret = (SPIResult) result;
		int retCode = ret.getReturnCode();

		if (retCode == SPIResult.SUCCESS) {
			return ret;
		}

		// Unlike analyzeSPIResult, this failure exception carries the return code, so callers can
		// read it.
		String msg = "[SPIDataCollector error: " + ret.toString() + "]";

		throw new SPIDataCollectorException(msg, retCode);
	}

	public boolean stopSPICollector(int subsystem) throws SPIDataCollectorException {

		Object result = JNISPIDCStop(subsystem);

		return analyzeSPIResult(result);
	}

	public int checkSPIDCStatus(int subSystem) throws SPIDataCollectorException {

		Object result = JNISPIDCStatus(subSystem);

		if (result == null) {
			throw new SPIDataCollectorException(UNEXPECTED_JNI_RESULT+ "while geting the SPI Data Collector status");
		}

		SPIResult ret = (SPIResult) result;
		return ret.getReturnCode();

	}

	private boolean analyzeSPIResult(Object result) throws SPIDataCollectorException {
		if (result == null)
			throw new SPIDataCollectorException(UNEXPECTED_JNI_RESULT);

		SPIResult ret = (SPIResult) result;

		if (ret.getReturnCode() == SPIResult.SUCCESS)
			return true;

		String msg = "[SPIDataCollector error: " + ret.toString() + "]";

		throw new SPIDataCollectorException(msg);

	}

}
