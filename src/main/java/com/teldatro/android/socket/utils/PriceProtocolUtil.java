/*
 * Static helpers on both sides of the push socket: packRequest builds an outgoing frame,
 * receiveFixedData reads an exact byte count into a buffer, and packHeadBuffer decodes a header
 * from a buffer filled that way. getCipherKey derives a short key string from a login string.
 */
package com.teldatro.android.socket.utils;

import com.teldatro.android.socket.beans.BusinessPackHead;
import com.teldatro.android.socket.beans.BusinessPackage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.security.MessageDigest;

/**
 * 推送协议的拼包和解包. 报文 = 10字节包头 ('T','H', int 消息类型, int 包体长度) + 包体, 整数为小端
 */
public class PriceProtocolUtil {

	/**
	 * 从缓冲区的第0个字节起解析包头
	 */
	public static BusinessPackHead packHeadBuffer(ByteBuffer buffer) {
		// Sets the order on the caller's buffer, which stays little-endian afterwards; the
		// absolute gets leave its position unchanged.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return new BusinessPackHead(buffer.get(0), buffer.get(1), buffer.getInt(2), buffer.getInt(6));
	}

	/**
	 * 从通道中读满n个字节; 成功后缓冲区从0开始可读(小端)
	 */
	public static boolean receiveFixedData(SocketChannel channel, ByteBuffer buffer, int n) {
		buffer.clear();
		buffer.limit(n);
		try {
			while (buffer.hasRemaining()) {
				// A return of -1 (end of stream) fails; a read of 0 bytes just loops until n bytes
				// have arrived.
				if (channel.read(buffer) < 0) {
					return false;
				}
			}
		} catch (IOException e) {
			return false;
		}
		// flip sets the limit to the bytes read, n, and the position to 0.
		buffer.flip();
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return true;
	}

	/**
	 * 登录密钥: 会话密钥+用户名+密码 的MD5的前8位十六进制字符
	 */
	public static String getCipherKey(String key) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// The first 4 digest bytes give 8 lowercase hex characters; Formatter writes a
			// negative byte as unsigned, so -93 becomes "a3".
			for (int i = 0; i < 4; i++) {
				sb.append(String.format("%02x", md5[i]));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on the Java platform, so checked exceptions are
			// only wrapped.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 请求拼包, 返回可写的缓冲区
	 */
	public static ByteBuffer packRequest(BusinessPackage request) {
		byte[] body = request.getBody();
		// Example: a 12-byte body gives a 22-byte frame: 0x54, 0x48, the type, 12, then the body;
		// flip leaves position 0 and limit 22, ready for a channel write.
		ByteBuffer buffer = ByteBuffer.allocate(10 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte) 0x54).put((byte) 0x48).putInt(request.getMsgType()).putInt(body.length).put(body);
		buffer.flip();
		return buffer;
	}
}
