/*
 * Immutable holder of the decoded 10-byte push header, built by PriceProtocolUtil.packHeadBuffer;
 * the two marker bytes are kept as read and not checked here.
 */
package com.teldatro.android.socket.beans;

/**
 * 推送报文的包头: 'T'(0x54) 'H'(0x48), int 消息类型, int 包体长度 (10字节, 小端)
 */
public class BusinessPackHead {

	private byte t;
	private byte h;
	private int msgType;
	private int dataLen;

	public BusinessPackHead(byte t, byte h, int msgType, int dataLen) {
		this.t = t;
		this.h = h;
		this.msgType = msgType;
		this.dataLen = dataLen;
	}

	public byte getT() {
		return t;
	}

	public byte getH() {
		return h;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getDataLen() {
		return dataLen;
	}
}
