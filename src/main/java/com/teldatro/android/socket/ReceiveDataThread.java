/*
 * Reads push data from channels registered on a Selector, reassembles the byte stream into whole
 * packets and hands each one to the application's task scheduler. Bytes not yet forming a full
 * packet are kept per channel as the SelectionKey attachment, growing with each read and shrinking
 * as packets are cut off the front. A packet is a 10-byte header, parsed by
 * PriceProtocolUtil.packHeadBuffer, followed by a body whose length that header gives. An
 * IOException or interrupt leads to reconnect, which reruns the loop on success.
 */
package com.teldatro.android.socket;

import android.content.Context;

import com.teldatro.android.socket.beans.BusinessPackHead;
import com.teldatro.android.socket.utils.PriceProtocolUtil;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.CoreApplication;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.socket.TcpClient;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * 定义一个推送数据的接受处理线程
 */

public class ReceiveDataThread implements Runnable{

	private Selector mSelector;

	// 客户端的数据缓冲
	private int BUFFER_SIZE = 4096;
	// 最大报文限制
	protected int MAX_PACKET_SIZE = 1024 * 1024;
	private Context mContext;

	public ReceiveDataThread(Selector selector, Context cxt) {
		mContext = cxt;
		this.mSelector = selector;
	}
	@Override
	public void run() {
		doNioReceive();
	}

	public void doNioReceive() {
		try {
			Logger.info("端口注册监听完成");
			boolean isConnected = TcpClient.isConnect();
			// isConnected is read once, so the loop ends only when select returns 0, the server
			// closes the connection or an exception escapes.
			while (isConnected && mSelector.select() > 0) {
				// A new 4096-byte buffer per select round; one read takes at most BUFFER_SIZE
				// bytes, so larger packets build up over several reads.
				ByteBuffer buff = ByteBuffer.allocate(BUFFER_SIZE);
				Set<SelectionKey> selectionKeys = mSelector.selectedKeys();
				Iterator<SelectionKey> iter = selectionKeys.iterator();
				loop:
				while (iter.hasNext()) {
					SelectionKey key = iter.next();
					if ((key.readyOps() & SelectionKey.OP_READ) == SelectionKey.OP_READ) {
						((Buffer) buff).clear();
						SocketChannel sc = (SocketChannel) key.channel();

						int count = sc.read(buff); // 读取报文
						// -1 means the peer closed the stream: the key is cancelled, the channel
						// closed, and doNioReceive returns, ending this thread's loop.
						if (count == -1) {
							Logger.info("已达到流的末尾");
							key.cancel();
							sc.close();
							return;
						}

						if (count < 0) {
							Logger.info("读数据结束");
							break loop;
						}

						byte[] dataCache = (byte[]) key.attachment();
						if (dataCache == null) {
							dataCache = new byte[0];
						}

						// grow makes room for count more bytes at the end, where the arraycopy
						// below places the new data. Example: 6 buffered bytes and a 4-byte read
						// give a 10-byte array with the new bytes at offset 6.
						dataCache = grow(dataCache, count);
						System.arraycopy(buff.array(), 0, dataCache, dataCache.length - count, count);
						((Buffer) buff).clear(); // 将读取变量清除
						key.attach(dataCache);

						// Each pass either drops the buffer (wrong start bytes or an oversized
						// body), waits for more data (under 10 bytes or a partial packet), or
						// consumes one whole packet and loops on the rest, so one read can yield
						// several packets.
						while ((dataCache = (byte[]) key.attachment()).length >= 2) {
							ByteBuffer bb = ByteBuffer.wrap(dataCache, 0, 2); // 取包头
							bb.order(ByteOrder.LITTLE_ENDIAN);
							byte[] headBytes = new byte[2];
							bb.get(headBytes);
							// 如果包头不是TH则跳出当前循环，继续侦听客户端数据
							if (headBytes[0] != 0x54 || headBytes[1] != 0x48) {
								key.attach(new byte[0]);
								break;
							}
							// 处理头部
							((Buffer) bb).clear();
							if (dataCache.length < 10) {
								break;
							}

							bb = ByteBuffer.wrap(dataCache, 0, 10); // 取包头
							bb.order(ByteOrder.LITTLE_ENDIAN);
							BusinessPackHead bph = PriceProtocolUtil.packHeadBuffer(bb); // 将byte解析成包头
							int bodyLength = bph.getDataLen(); // 得到报文长度,判断是否是合法的报文
							// Bodies over 1 MiB stop parsing and drop the buffered bytes.
							if (bodyLength > MAX_PACKET_SIZE) {
								key.attach(new byte[0]);
								break;
							}
							// Example: a header giving dataLen 20 needs 30 buffered bytes; with 25
							// the loop waits, with 40 the first 30 become a packet and the last 10
							// stay attached.
							int packetLength = bodyLength + 10;
							// 如果当前的包数据的长度小于当前读取的包的长度,则跳出当前循环，继续读取数据
							if (dataCache.length < packetLength) {
								break;
							}
							byte[] packetByte = new byte[packetLength]; // 整包（包头加包体）数据
							System.arraycopy(dataCache, 0, packetByte, 0, packetLength);
							// The body view wraps the copied packet from offset 10, so later
							// changes to the attachment do not affect it.
							bb = ByteBuffer.wrap(packetByte, 10, bodyLength);
							bb.order(ByteOrder.LITTLE_ENDIAN);
							Logger.info("=====收到一个推送完整的业务包，开始处理=====");
							// WorkProxy gets the parsed header and the body buffer and runs on the
							// scheduler, off this receive thread.
							startTask(new WorkProxy(mContext, bph, bb));
							byte[] temp = new byte[dataCache.length - packetLength];
							System.arraycopy(dataCache, packetLength, temp, 0, dataCache.length - packetLength);
							key.attach(temp);
						}

						key.interestOps(SelectionKey.OP_READ);
					}
					// Handled keys must leave the selected set, or the next select would report
					// them again.
					iter.remove();
					// Pauses 800 ms after each key before the next key or the next select.
					Thread.sleep(800);
				}
			}
		} catch (IOException | InterruptedException e) {
			Logger.info("=====接收数据线程IO异常，尝试重连=====");
			reconnect();
		}
	}

	/**
	 * On a successful connect, run is called again on the current thread, restarting the receive
	 * loop with the same mSelector; on failure the thread ends.
	 */
	private void reconnect() {
		if(TcpClient.sTcpClient.connect()) {
			run();
		}
	}
	/**
	 * 返回一个异步任务调度器
	 */
	private CoreApplication.TaskScheduler getTaskScheduler() {
		// The application context must be a CoreApplication, or this cast throws when the first
		// packet is dispatched.
		return ((CoreApplication) mContext.getApplicationContext()).getScheduler();
	}

	/**
	 * 启动处理推送数据的方法
	 */
	public void startTask(CallBack.SchedulerCallBack run) {
		getTaskScheduler().start(run);
	}

	/**
	 * 实现数组的扩容
	 */
	public byte[] grow(byte[] src, int size) {
		// Returns a new array src.length + size long with src at the front and zeros after it, for
		// the caller to fill; growing a 3-byte array by 5 returns 8 bytes.
		byte[] tmp = new byte[src.length + size];
		System.arraycopy(src, 0, tmp, 0, src.length);
		return tmp;
	}
}
