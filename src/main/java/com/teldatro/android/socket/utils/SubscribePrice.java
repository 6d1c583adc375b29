/*
 * Builds request bodies and offers them to TcpClient's static send queue; nothing is sent here.
 * Only sendSubRequest stores the codes under "STOCK_CODE_LIST", which WorkProxy checks before
 * broadcasting a price push, so calling setPriceList alone subscribes without those broadcasts.
 * cancelRequest removes that entry as it queues the cancel.
 */
package com.teldatro.android.socket.utils;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.android.socket.TcpClient;
import com.teldatro.android.socket.beans.BusinessPackage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

/**
 * 行情推送的订阅、取消订阅和心跳请求, 放入 TcpClient 的发送队列.
 * 订阅的代码为 市场+代码 共8位 (如 SH600000, HK000700), 也存入缓存 "STOCK_CODE_LIST"
 */
public class SubscribePrice {

	/** 订阅, 应答101 */
	public static final int MSG_SUB = 100;
	/** 取消全部订阅, 应答103 */
	public static final int MSG_CANCEL = 102;
	/** 心跳 */
	public static final int MSG_XTB = 104;

	public static void sendSubRequest(List<String> list) {
		// The list is cached by reference, so changes the caller makes later are seen by
		// WorkProxy.
		DataCache.getInstance().getCache().addCacheItem("STOCK_CODE_LIST", list);
		setPriceList(list);
	}

	/**
	 * 订阅列表中的代码: int 个数, 每个代码8字节
	 */
	public static void setPriceList(List<String> list) {
		// Example: 2 codes give 4 + 2 × 8 = 20 bytes.
		ByteBuffer body = ByteBuffer.allocate(4 + 8 * list.size()).order(ByteOrder.LITTLE_ENDIAN);
		body.putInt(list.size());
		for (String code : list) {
			// copyOf pads a shorter code with zero bytes and cuts a longer one to 8; getBytes uses
			// the platform default charset.
			body.put(Arrays.copyOf(code.getBytes(), 8));
		}
		TcpClient.sParameterQueue.offer(new BusinessPackage(MSG_SUB, body.array()));
	}

	public static void cancelRequest() {
		DataCache.getInstance().getCache().remove("STOCK_CODE_LIST");
		// An empty body, so the frame is the 10-byte header alone.
		TcpClient.sParameterQueue.offer(new BusinessPackage(MSG_CANCEL, new byte[0]));
	}

	public static void xtbMsgRequest() {
		TcpClient.sParameterQueue.offer(new BusinessPackage(MSG_XTB, new byte[0]));
	}
}
