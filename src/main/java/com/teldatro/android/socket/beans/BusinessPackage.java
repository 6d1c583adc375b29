/*
 * Immutable pair of message type and body that SubscribePrice queues; the body array is stored,
 * not copied, so changes made to it before packing show up in the request.
 */
package com.teldatro.android.socket.beans;

/**
 * 发送队列中的一个请求: 消息类型和包体, 由 PriceProtocolUtil.packRequest 加上包头
 */
public class BusinessPackage {

	private int msgType;
	private byte[] body;

	public BusinessPackage(int msgType, byte[] body) {
		this.msgType = msgType;
		this.body = body;
	}

	public int getMsgType() {
		return msgType;
	}

	public byte[] getBody() {
		return body;
	}
}
