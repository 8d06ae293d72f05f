/*
 * Holds one LISTOPENS record for a socket opener: where the primary and backup processes run,
 * their file numbers, protocol and state, queue depths, provider and CLIM details, local and
 * remote endpoints, failover type and status. The constructor fixes every value except the sample
 * time, and the getters read the values back, so only CurrentTime can change after construction.
 */
package com.cytalia.nsk.nsmef.datacollector.spi.cipman.pojo;

/**
 * Description :POJO Class to hold CIPMAN data. The structure of this data is similar to the CIPMAN Logging format
 * 
HEADER:  CPU   Fun adr Stat   FileName   Seq..  PPri  P. pin  BPri  B. pin
	     IP Addr port.......................................................
	     PFile# Bfile# proto state  .......  Send Q  Recv Q  Provider
*/
public class ListOpens {
	
	/**
	 * The constructor does not set this, so it stays 0 until setCurrentTime is called; readers
	 * should not treat 0 as a real sample time.
	 */
	private long	CurrentTime;
	private String 	OpenerName; //$a.#SOCKETMMM.fd
	private short   PrimaryCpu;
	private short   PrimaryPin;
	private short   BackupCpu;
	private short   BackupPin; 
	private short   PrimaryProcessFileNum;
	private short   BackupProcessFileNum;
	private short   SocketProtocol;
	private int		SocketState;
	private int	    SendQueue;
	private int		ReceiveQueue;
	private String	SocketProvider;
	private String	Clim;
	private int 	ClimFileDescriptor;
	private short	LocalIPfamily;
	private int		LocalPort;  
	/**
	 * IPv4 addresses are kept as an int beside a separate IPv6 string; the class never chooses
	 * between them and keeps whatever the caller passed for both.
	 */
	private int		LocalAddress; // IPV4
	/**
	 * May be null when the caller passes null, and the getter returns it unchanged.
	 */
	private String  LocalIPAddressV6; //IPV6
	private short	RemoteIPfamily;
	private int		RemotePort;
	private int		RemoteAddress; //IPV4
	private String	RemoteIPAddressV6; //IPV6
	private short   FailOverType;
	private String  SocketStatus;
	

	/**
	 * Arguments are stored exactly as given, with no checks. After openerName come seven shorts in
	 * a row and then three ints, so the compiler will not catch swapped neighbours such as
	 * localPort and localAddress, and call sites must keep this exact order.
	 */
	public ListOpens(String openerName, short primaryCpu, short primaryPin,
			short backupCpu, short backupPin, short primaryProcessFileNum,
			short backupProcessFileNum, short socketProtocol, int socketState,
			int sendQueue, int receiveQueue, String socketProvider, String clim,
			int climFileDescriptor, short localIPfamily, int localPort, int localAddress, String localIPAddressV6,
			short remoteIPfamily, int remotePort, int remoteAddress,String remoteIPAddressV6,short failOverType, String socketStatus) {
		
		this.OpenerName = openerName; //$a.#SOCKETMMM.fd
		this.PrimaryCpu = primaryCpu;
		this.PrimaryPin = primaryPin;
		this.BackupCpu = backupCpu;
		this.BackupPin = backupPin;
		this.PrimaryProcessFileNum = primaryProcessFileNum;
		this.BackupProcessFileNum = backupProcessFileNum;
		this.SocketProtocol = socketProtocol;
		this.SocketState = socketState;
		this.SendQueue = sendQueue;
		this.ReceiveQueue = receiveQueue;
		this.SocketProvider = socketProvider;
		this.Clim = clim;
		this.ClimFileDescriptor = climFileDescriptor;
		this.LocalIPfamily = localIPfamily;
		this.LocalPort = localPort;
		this.LocalAddress = localAddress;
		this.LocalIPAddressV6 = localIPAddressV6;
		this.RemoteIPfamily = remoteIPfamily;
		this.RemotePort = remotePort;
		this.RemoteAddress = remoteAddress;
		this.RemoteIPAddressV6 = remoteIPAddressV6;
		this.FailOverType = failOverType;
		this.SocketStatus = socketStatus;
	}

	/**
	 * @return the currentTime
	 */
	public long getCurrentTime() {
		return CurrentTime;
	}

	/**
	 * @param currentTime the currentTime to set
	 */
	public void setCurrentTime(long currentTime) {
		// This is the only mutator in the class; it stamps the record after construction and
		// accepts any long without checking it.
		CurrentTime = currentTime;
	}

	public String getOpenerName() {
		return OpenerName;
	}
	public short getPrimaryCpu() {
		return PrimaryCpu;
	}
	public short getPrimaryPin() {
		return PrimaryPin;
	}
	public short getBackupCpu() {
		return BackupCpu;
	}
	public short getBackupPin() {
		return BackupPin;
	}
	public short getPrimaryProcessFileNum() {
		return PrimaryProcessFileNum;
	}
	public short getBackupProcessFileNum() {
		return BackupProcessFileNum;
	}
	
	public short getSocketProtocol() {
		return SocketProtocol;
	}
	public int getSocketState() {
		return SocketState;
	}
	public int getSendQueue() {
		return SendQueue;
	}
	public int getReceiveQueue() {
		return ReceiveQueue;
	}
	public String getSocketProvider() {
		return SocketProvider;
	}
	public String getClim() {
		return Clim;
	}
	public int getClimFileDescriptor() {
		return ClimFileDescriptor;
	}
	public short getLocalIPfamily() {
		return LocalIPfamily;
	}
	public int getLocalPort() {
		return LocalPort;
	}
	public int getLocalAddress() {
		return LocalAddress;
	}
	public String getLocalIPAddressV6() {
		return LocalIPAddressV6;
	}
	public short getRemoteIPfamily() {
		return RemoteIPfamily;
	}
	public int getRemotePort() {
		return RemotePort;
	}
	public int getRemoteAddress() {
		return RemoteAddress;
	}
	/**
	 * @return the remoteIPAddressV6
	 */
	public String getRemoteIPAddressV6() {
		return RemoteIPAddressV6;
	}
	/**
	 * @return the failOverType
	 */
	public short getFailOverType() {
		return FailOverType;
	}
	/**
	 * @return the socketStatus
	 */
	public String getSocketStatus() {
		return SocketStatus;
	}
	
}
