/*
 * Sends UDP datagrams to a device address and reads short text or XML replies. All send and
 * receive methods share one socket, mSocket, which close() shuts only once thanks to the mIsClosed
 * flag. The batch sendData loop checks the mIsStop flag between packets, and interrupt() or a send
 * failure sets it. The one-shot sendData closes the socket when it is done, while the count
 * variant leaves it open so that receive can read the reply on the same port. update opens a fresh
 * socket, sends, and reads progress replies until one reports ok or fail, then closes it;
 * justReceive listens on a separately bound port and parses the reply as XML.
 */
package com.dalritro.blap.tool.esptouch.upd;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.allevan.client.protocol.Message;
import com.allevan.client.protocol.ProtocolXmlTool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class UDPSocketClient{

	private static final String TAG = "UDPSocketClient";
	/**
	 * Shared by the send and receive methods; update swaps in a new socket and closes the old one.
	 */
	private DatagramSocket mSocket;
	private DatagramPacket packet;	
	/**
	 * Once true, close() does nothing; only update resets it, when it installs a new socket.
	 */
	private volatile boolean mIsClosed;	
	/**
	 * Volatile so that interrupt() from another thread stops the batch sendData loop; only that
	 * loop reads it.
	 */
	private volatile boolean mIsStop;		
	private WifiManager.MulticastLock mLock;	
	/**
	 * Holds the last update reply; update returns it unchanged when given null or empty data.
	 */
	private String result = "";

	 //timeout 3 minutes
	 private static final int socketTimeOut = 1000*60*3;
	 public static int COUNT = 1;

	/**
	 * The no-argument DatagramSocket binds to any free local port, so replies come back to that
	 * port.
	 */
	public UDPSocketClient() {
		try {
			mSocket = new DatagramSocket();
			mIsStop = false;
			mIsClosed = false;
		} catch (SocketException e) {
			Log.e(TAG, "SocketException");
			e.printStackTrace();
		}
	}

	public void sendData(byte[][] datas, String apIP, int port, long interval) {
		sendData(datas, 0, datas.length, apIP, port, interval);
	}

	/**
	 * Sends datas[offset] through datas[offset + count - 1], pausing interval ms after each
	 * packet; offset 2, count 3 sends indices 2, 3 and 4. Empty entries are skipped with no pause,
	 * and an IOException on one packet moves on to the next.
	 */
	public void sendData(byte[][] datas, int offset, int count, String apIP, int port,	long interval) {
		if ((datas == null) || (datas.length <= 0)) {
			Log.e(TAG, "sendData(): data == null or length <= 0");
			return;
		}
		
		for (int i = offset; (!this.mIsStop) && (i < offset + count); ++i) {
			if (datas[i].length == 0)
				continue;
			try {
				// The host name is resolved again for every packet; if it cannot be resolved, the
				// whole batch stops.
				DatagramPacket localDatagramPacket = new DatagramPacket(datas[i], datas[i].length, InetAddress.getByName(apIP), port);
				this.mSocket.send(localDatagramPacket);
			} catch (UnknownHostException localUnknownHostException) {
				Log.e(TAG, "sendData(): UnknownHostException");
				localUnknownHostException.printStackTrace();
				this.mIsStop = true;
				break;
			} catch (IOException localIOException) {
				Log.e(TAG, "sendData(): IOException, but just ignore it");
			}
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.e(TAG, "sendData is Interrupted");
				this.mIsStop = true;
				break;
			}
			
		}

		// The socket is closed only after a stop; a batch that finishes normally leaves it open
		// for further use.
		if (this.mIsStop)
			close();
	}

	/**
	 * One-shot send: finally closes the shared socket, so any later send or receive on this
	 * instance fails.
	 */
	public void sendData(byte[] data, String apIP, int port) {
		if ((data == null) || (data.length <= 0)) {
			return;
		}

		try {
			DatagramPacket localDatagramPacket = new DatagramPacket(data,data.length, InetAddress.getByName(apIP), port);
			this.mSocket.send(localDatagramPacket);
			this.setmSocket(this.mSocket);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * Leaves the socket open so a reply can be read on the same port; errors set mIsStop instead
	 * of closing.
	 */
	public void sendData(byte[] data, String apIP, int port, int count) {
		if ((data == null) || (data.length <= 0)) {
			return;
		}

		try {
			DatagramPacket localDatagramPacket = new DatagramPacket(data,data.length, InetAddress.getByName(apIP), port);
			this.mSocket.send(localDatagramPacket);
			this.setmSocket(this.mSocket);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			this.mIsStop = true;
		} catch (IOException e) {
			e.printStackTrace();
			this.mIsStop = true;
		}
	}

	/**
	 * Sends without closing the socket or touching the stop flag.
	 */
	public void SimpleSendData(byte[] data, String apIP, int port) {
		if ((data == null) || (data.length <= 0)) {
			return;
		}

		try {
			DatagramPacket localDatagramPacket = new DatagramPacket(data,data.length, InetAddress.getByName(apIP), port);
			this.mSocket.send(localDatagramPacket);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}


	/**
	 * Returns the reply text followed by "/" and the sender's InetAddress string, or "" on error.
	 */
	public String receive(byte[] data, String apIP, int port, Context context) {
		try {
			// send without closing the socket so the reply can be read on it
			sendData(data, apIP, port, 0);
			DatagramSocket localDatagramSocket = getmSocket();
			byte[] receiveByte = new byte[64];
			DatagramPacket receivePacket = new DatagramPacket(receiveByte,
					receiveByte.length);
			// 1000*60*3 = 180000 ms. A timeout throws SocketTimeoutException, which the
			// IOException branch catches, so the method returns "" and sets mIsStop.
			localDatagramSocket.setSoTimeout(socketTimeOut);
			// Type 0 reads exactly one packet, waiting at most the socket timeout for it.
			return analyze(localDatagramSocket,  receivePacket, context, 0);			
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			this.mIsStop = true;
		}
		return "";
	}

	/**
	 * No timeout is set here, so the receive waits for as long as the socket's current timeout
	 * allows.
	 */
	public String SimpleReceive(byte[] data, String apIP, int port) {
		try {
			SimpleSendData(data, apIP, port);
			byte[] receiveByte = new byte[64];
			DatagramPacket receivePacket = new DatagramPacket(receiveByte,
					receiveByte.length);
			return SimpleAnalyze(mSocket,  receivePacket);			
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			this.mIsStop = true;
		} 
		return "";
	}

	public String update(byte[] data, String apIP, int port, Context context) {
		if ((data == null) || (data.length <= 0)) {
			return result;
		}
		try {
				result = "";
				// The new socket is created before the old one is closed, and mIsClosed is reset
				// so that close() at the end shuts the new socket.
				DatagramSocket localDatagramSocket = new DatagramSocket();
				if (this.mSocket != null)
					this.mSocket.close();
				setmSocket(localDatagramSocket);
				this.mIsClosed = false;
				DatagramPacket localDatagramPacket = new DatagramPacket(data, data.length, InetAddress.getByName(apIP), port);
				localDatagramSocket.send(localDatagramPacket);
				byte[] receiveByte = new byte[64];
				DatagramPacket receivePacket = new DatagramPacket(receiveByte,receiveByte.length);
				localDatagramSocket.setSoTimeout(socketTimeOut);
				result = analyze( localDatagramSocket,  receivePacket, context, 1);
				Log.d(TAG, "udp update" + result);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			Log.d(TAG, "SockTimeOutException");
		}
		catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// any other failure is ignored; the socket is still closed below
		}
		// Runs after every outcome, including timeouts and other throwables.
		close();
		return result;
	}

	/**
	 * Type 0 returns the first packet. A nonzero type tests replies in branch order, and that
	 * order matters: "upgrade_mcu:ok" contains "upgrade_mcu" but neither "start" nor
	 * "downloaded,s", so it takes the second branch and keeps reading, while "done ok" reaches the
	 * ok test and is returned.
	 */
	private String analyze(DatagramSocket localDatagramSocket,  DatagramPacket packet, Context context, int type) throws IOException{
		int downloadType = type;
		while (true) {
		String result = "";
		localDatagramSocket.receive(packet);
		// getData() is the whole 64-byte buffer, not the received length, so this test always
		// passes here.
		if ((packet.getData().length) > 0) {
			// Trims the buffer to the bytes actually received in this packet.
			byte[] receiveByte = Arrays.copyOf(packet.getData(), packet.getLength());
			Log.e(TAG, "receiveSpecLenBytes: " + new String(receiveByte));
			result = new String(receiveByte) + "/"+ packet.getAddress().toString();
			// Only a nonzero type loops. Each packet that does not contain "ok" or "fail"
			// triggers another receive on the same socket and buffer.
			if (downloadType > 0){
				if (result.contains("upgrade_mcu:process,")){
					// Logs the two characters before the last ",s"; for "upgrade_mcu:process,42,s"
					// that is "42".
					int lastIndexOf = result.lastIndexOf(",s");
					Log.e(TAG, result.substring(lastIndexOf - 2, lastIndexOf));
					// Both 1 and 2 are nonzero, so this loop treats them the same.
					downloadType = 2;
				}else if (result.contains("upgrade_mcu")
						&& !result.toLowerCase().contains("start")
						&& !result.contains("upgrade_mcu:downloaded,s")
						|| result.toLowerCase().contains("busy")){
					downloadType = 1;
				}else if(result.toLowerCase().contains("ok")
						|| result.toLowerCase().contains("fail")){
					return result;
				}else if ((result.toLowerCase().contains("progressing"))){
					downloadType = 1;
				}
				continue;
			}
		}
		return result;
		}
	}

	private String SimpleAnalyze(DatagramSocket localDatagramSocket,  DatagramPacket packet) throws IOException{
		String result = null;
		localDatagramSocket.receive(packet);
		if ((packet.getData().length) > 0) {
			byte[] receiveByte = Arrays.copyOf(packet.getData(), packet.getLength());
			Log.e(TAG, "SimpleAnalyze - receiveSpecLenBytes: " + new String(receiveByte));
			result = new String(receiveByte) + "/"+ packet.getAddress().toString();
		}
		return result;
	}

	/**
	 * Binds a socket to the given port, waits for one datagram of up to 4096 bytes, and parses it
	 * as an XML Message. Returns null if binding, receiving or parsing fails.
	 */
	public Message justReceive(int port){
		Message result = null;
		DatagramSocket localDatagramSocket = null;
		byte[] receiveByte = new byte[4096];
		try {
			localDatagramSocket = new DatagramSocket(port);
			DatagramPacket packet = new DatagramPacket(receiveByte, receiveByte.length);
			localDatagramSocket.receive(packet);
			if ((packet.getData().length) > 0) {
				receiveByte = Arrays.copyOf(packet.getData(), packet.getLength());
				Log.e(TAG, "SimpleAnalyze - receiveSpecLenBytes: " + new String(receiveByte));
				result = ProtocolXmlTool.parseToMessage(new ByteArrayInputStream(receiveByte));
				// Keeps the packet so a caller can read the sender's address through
				// getDatagramPacket.
				this.setDatagramPacket(packet);
			}
			localDatagramSocket.close();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			// other failures (receive or parse) return what was parsed so far
		} finally {
			// Closing an already closed DatagramSocket has no effect, so the earlier close does no
			// harm.
			if (localDatagramSocket != null)
				localDatagramSocket.close();
		}
		return result;
	}

	private synchronized void acquireLock() {
		if (this.mLock.isHeld() && (this.mLock != null))
			this.mLock.acquire();
	}

	/**
	 * Releases only a lock that exists and is held.
	 */
	private synchronized void releaseLock() {
		if ((this.mLock != null) && (this.mLock.isHeld()))
			this.mLock.release();
	}
	
    @Override
    protected void finalize() throws Throwable {
        // Closes the shared socket when the instance is collected, if it is not closed already.
        close();
        super.finalize();
    }

	/**
	 * Only sets the flag; a receive that is already blocked keeps waiting until its timeout.
	 */
	public void interrupt() {
		Log.i(TAG, "USPSocketClient is interrupt");
		this.mIsStop = true;
	}

	/**
	 * Synchronized together with the flag, so calls from several threads close the socket only
	 * once.
	 */
	public synchronized void close() {
		if (!this.mIsClosed) {
			this.mSocket.close();
			this.mIsClosed = true;
		} 
	}
	
	public DatagramSocket getmSocket() {
		return this.mSocket;
	}

	public void setmSocket(DatagramSocket mSocket) {
		this.mSocket = mSocket;
	}
	
	/**
	 * Holds the packet from the last justReceive that got data, or null.
	 */
	public DatagramPacket getDatagramPacket() {
		return this.packet;
	}

	public void setDatagramPacket(DatagramPacket packet) {
		this.packet = packet;
	}
}
