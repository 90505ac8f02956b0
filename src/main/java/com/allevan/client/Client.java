/*
 * Ties a cindy Session to request/response messaging. The constructor installs a decoder chosen by
 * session type, a MessageEncoder and a filter. The filter hands decoded message lists to
 * onObjectReceived. That method completes any pending RspHandler whose sequence number matches a
 * response, then queues every message for a single thread that calls dispatch. The sendMessage
 * calls number each request from a shared counter, register a handler under that number, send, and
 * block until the reply arrives or the timeout passes. The dispatch thread runs only between
 * start() and stop(), and stop() also closes the session.
 */
package com.allevan.client;

import com.allevan.client.exception.RequestTimeOutException;
import com.allevan.client.handler.RspHandler;
import com.allevan.client.protocol.DataDecodeInterceptor;
import com.allevan.client.protocol.Head;
import com.allevan.client.protocol.Message;
import com.allevan.client.protocol.MessageDecoder;
import com.allevan.client.protocol.MessageEncoder;
import com.allevan.client.protocol.TCPMessageDecoder;
import com.allevan.client.protocol.UDPMessageDecoder;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import net.sf.cindy.Future;
import net.sf.cindy.Session;
import net.sf.cindy.SessionFilterAdapter;
import net.sf.cindy.SessionFilterChain;
import net.sf.cindy.SessionType;
import net.sf.cindy.session.DefaultFuture;
import net.sf.cindy.session.SessionFactory;

/**
 * 
 * 网络访问服务类。客户端用此类来跟特定的服务器进行网络连接，并交换信息。
 * 
 */
public class Client extends MessageDispatcher {

	/**
	 * 默认请求超时时间。单位为毫秒
	 */
	public static final long DEFAULT_TIMEOUT = 10000;
	/**
	 * 请求消息类型标志
	 */
	public static final String REQ_TAG = "_REQ";
	/**
	 * 返回消息类型标志
	 */
	public static final String RSP_TAG = "_RSP";
	/**
	 * 日志
	 */
	private Logger logger = Logger.getLogger("Client");
	/**
	 * 消息编号
	 */
	private final AtomicLong MSG_SEQ = new AtomicLong(1);
	/**
	 * 此服务是否已开启
	 */
	private volatile boolean _start = false;

	/**
	 * 请求超时时间
	 */
	private long requestTimeout = DEFAULT_TIMEOUT;

	/**
	 * 返回消息的处理器列表
	 */
	private ConcurrentHashMap<String, RspHandler> rspHandlers = new ConcurrentHashMap<String, RspHandler>();

	/**
	 * 接收到的消息队列。所有收到的消息按顺序进入一个队列，并由单线程依次分发。
	 */
	private BlockingQueue<Message> messageQueue = new ArrayBlockingQueue<Message>(128);

	/**
	 * 处理消息请求队列的任务
	 */
	private Runnable handleReqTask=new Runnable() {
		// The loop checks _start between messages; stop() interrupts the thread so it leaves a
		// blocked take() at once.
		public void run() {
			while (_start) {
				try {
					dispatch(messageQueue.take());
				} catch (InterruptedException e) {
					break;
				} catch (Exception e) {
					// Any other exception from a receiver is printed and the loop goes on, so one
					// failing receiver does not end dispatching.
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * 处理消息请求队列的线程
	 */
	private Thread handleReqThread=null;
	
	/**
	 * 网络连接。
	 */
	private Session session;
	/**
	 * 名称
	 */
	private String name;

	/**
	 * 根据指定的网络连接构造对象
	 * 
	 * @param session
	 */
	public Client(Session session) {
		this.session = session;
		// Session types other than TCP and UDP get a null decoder, so setDataDecodeInterceptor
		// cannot be used with them.
		if (session.getSessionType() == SessionType.TCP)
			session.setPacketDecoder(new TCPMessageDecoder());
		else if (session.getSessionType() == SessionType.UDP)
			session.setPacketDecoder(new UDPMessageDecoder());
		else
			session.setPacketDecoder(null);
		session.setPacketEncoder(new MessageEncoder());
		
		// This filter is the only path by which received data reaches onObjectReceived.
		session.addSessionFilter(new ClientSessionFilter());
		
		// The default name is the object's toString. The filter puts it in its session log lines.
		name=this.toString();
	}

	/*
	 * 处理接收到的网络数据
	 */
	private void onObjectReceived(Session session,Object obj) {
		// This unchecked cast relies on objectReceived forwarding only List instances.
		List<Message> messages = (List<Message>) obj;
		for (Message message : messages) {
			Head head = message.getHead();
			if (head.getMsgType().endsWith(RSP_TAG)) {
				logger.info(head.getMsgType());
				// Removing the handler means each sequence number is completed at most once. A
				// response with no waiting handler, because it timed out or was sent without
				// expecting a reply, is simply queued below.
				RspHandler rspHandler = rspHandlers.remove(head.getMsgSeq());
				if (rspHandler != null)
					rspHandler.handleResponse(message);
			}
			// Responses are queued too, so receivers also see them. When all 128 slots are full,
			// put blocks the thread delivering received data until the dispatch thread frees one.
			try {
				messageQueue.put(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	//===================================公开接口====================================//
	public Message sendMessage(Message req) throws RequestTimeOutException {
		return sendMessage(req, requestTimeout);
	}

	public Message sendMessage(Message req, long timeout)throws RequestTimeOutException {
		//设置请求编号
		Head head = req.getHead();
		// The sequence numbers run "1", "2", "3"… across all send methods of this client.
		head.setMsgSeq("" + MSG_SEQ.getAndIncrement());
		//建立相应的响应处理器
		RspHandler rspHandler = new RspHandler();
		// The handler is registered before sending, so a reply that arrives at once still finds
		// it.
		rspHandlers.put(head.getMsgSeq(), rspHandler);
		
		
		try {
			session.send(req);
		} catch (Exception ex) {
			ex.printStackTrace();
			// A send failure is reported as a timeout; the registered handler is removed first.
			rspHandlers.remove(head.getMsgSeq());
			throw new RequestTimeOutException("fail to send");
		}
		//等待响应数据
		try {
			return rspHandler.waitForResponse(timeout);
		} catch (RequestTimeOutException e) {
			// Removing the handler on timeout stops a late reply from completing a handler nobody
			// waits on. The new exception carries the request's text.
			rspHandlers.remove(head.getMsgSeq());
			throw new RequestTimeOutException(req.toString());
		}
	}

	public Message sendMessage(final Message req,final SocketAddress remoteAddress)throws RequestTimeOutException {
		return sendMessage(req, remoteAddress, requestTimeout);
	}

	/**
	 * The target address is set on the encoder for the calling thread, so concurrent UDP sends to
	 * different addresses each reach their own.
	 */
	public Message sendMessage(Message req, SocketAddress remoteAddress,long timeout) throws RequestTimeOutException {
		// Per-send addresses are supported only for UDP. Other session types get a
		// RuntimeException.
		if (session.getSessionType()!= SessionType.UDP) {
			throw new RuntimeException("only udp can use send remoteAddress!");
		}
		MessageEncoder encoder=(MessageEncoder)session.getPacketEncoder();
		// The address goes to the encoder, and the normal numbered send path follows.
		encoder.setAddress(remoteAddress);
		return sendMessage(req, timeout);
	}

	/**
	 * 发送不用响应的消息
	 * @param req
	 */
	public void sendWithoutResponse(Message req) {
		//设置请求编号
		Head head = req.getHead();
		head.setMsgSeq("" + MSG_SEQ.getAndIncrement());
		// No handler is registered here, so any reply reaches only the dispatcher's receivers.
		session.send(req);		
	}
	public void sendWithoutResponse(Message req, SocketAddress remoteAddress) {
		if (session.getSessionType()!= SessionType.UDP) {
			throw new RuntimeException("only udp can use send remoteAddress!");
		}
		MessageEncoder encoder=(MessageEncoder)session.getPacketEncoder();
		encoder.setAddress(remoteAddress);
		sendWithoutResponse(req);
	}
	
	public void sendData(byte[] data){
		// Raw bytes skip sequence numbering and the response handlers.
		session.send(data);
	}

	public void sendData(byte[] data,SocketAddress remoteAddress){
		if (session.getSessionType()!= SessionType.UDP) {
			throw new RuntimeException("only udp can use send remoteAddress!");
		}
		MessageEncoder encoder=(MessageEncoder)session.getPacketEncoder();
		encoder.setAddress(remoteAddress);
		session.send(data);
	}
	
	public synchronized Future start(){
		// A second start neither restarts the thread nor touches the session. It returns a future
		// built with true.
		if (handleReqThread != null) {
			return new DefaultFuture(session,true);
		}
		this.handleReqThread=new Thread(this.handleReqTask);
		
		// The flag is set before the thread starts. Otherwise the dispatch loop would see false
		// and exit at once.
		this._start=true;
		//线程准备
		this.handleReqThread.start();
		
		//网络连接准备
		return session.start();
	}
	
	public synchronized Future stop(){
		if(this.handleReqThread==null){
			// Stopping a client that was never started returns a future built with false and
			// leaves the session alone.
			return new DefaultFuture(session, false);
		}
		
		this._start = false;
		// The interrupt frees a thread blocked in take(). Messages still in the queue are not
		// dispatched.
		this.handleReqThread.interrupt();
		this.handleReqThread = null;
		return session.close();
	}
	
	public synchronized boolean isStarted(){
		// This reports the session's state, not whether the dispatch thread is running.
		return session.isStarted();
	}
	
	//===================================set ,get==================================//
	public void setLocalAddress(SocketAddress localAddress){
		session.setLocalAddress(localAddress);
	}
	
	public void setRemoteAddress(SocketAddress remoteAddress){
		// TCP connects the session itself. UDP keeps the target on the encoder and clears the
		// session's remote address.
		if (session.getSessionType() == SessionType.TCP)
			session.setRemoteAddress(remoteAddress);
		else if (session.getSessionType() == SessionType.UDP){
			MessageEncoder encoder=(MessageEncoder)session.getPacketEncoder();
			encoder.setAddress(remoteAddress);
			session.setRemoteAddress((SocketAddress)null);
		}
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getRequestTimeout() {
		return requestTimeout;
	}
	public void setRequestTimeout(long requestTimeout) {
		this.requestTimeout = requestTimeout;
	}
	
	/**
	 * This cast fails when the session has no MessageDecoder, as with non-TCP/UDP sessions.
	 */
	public void setDataDecodeInterceptor(DataDecodeInterceptor interceptor){
		((MessageDecoder)session.getPacketDecoder()).setDataDecodeInterceptor(interceptor);
	}

	@Override
	public Object makeRuleKey(Message message) {
		// Receivers are found by message type. A receiver whose acceptMessageType returns
		// "LOGIN_REQ" gets exactly those messages.
		return message.getHead().getMsgType();
	}

	/**
	 * 创建一个TCP客户端
	 * @return
	 */
	public static Client newTcpClient(){
		return new Client(SessionFactory.createSession(SessionType.TCP));
	}

	/**
	 * 创建一个UDP客户端
	 * @return
	 */
	public static Client newUdpClient(){
		return new Client(SessionFactory.createSession(SessionType.UDP));
	}

	/**
	 * 取得本实例对应的session
	 * @return
	 */
	public Session getSession() {
		return session;
	}

	private class ClientSessionFilter extends SessionFilterAdapter{
		@Override
		public void sessionStarted(SessionFilterChain chain)throws Exception {
			logger.info(String.format("%s sessionStarted", name));
		}

		@Override
		public void sessionClosed(SessionFilterChain chain) throws Exception {
			logger.info(String.format("%s sessionClosed", name));
		}

		@Override
		public void sessionTimeout(SessionFilterChain chain) throws Exception {
			logger.info(String.format("%s sessionTimeout", name));
		}

		@Override
		public void objectReceived(SessionFilterChain chain, Object obj)throws Exception {
			// Received objects that are not Lists are ignored.
			if(obj instanceof List){
				onObjectReceived(session,obj);
			}
		}

		@Override
		public void exceptionCaught(SessionFilterChain chain, Throwable throwable){
			throwable.printStackTrace();
		}
		
	}
	
	public static void main(String[] args) {
		
	}
}
