/*
 * Runs one received push packet: the header's message type picks how the body is read, from the
 * buffer's current position on. Subscribe and cancel replies read one int status and only log it.
 * A price push is parsed and broadcast with action "SocketMsg" only if its code is in the cached
 * subscription list; a minute-data push stores the parsed list in the shared cache and broadcasts
 * the code. The body is read with relative gets, so each handler call consumes it and a second
 * call would read past the data already taken.
 */
package com.teldatro.android.socket;

import android.content.Context;
import android.content.Intent;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.android.socket.utils.DataParsingTools;
import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.socket.beans.BusinessPackHead;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 处理一个完整的推送业务包 (包体已读出, 从当前位置起可读)
 */
public class WorkProxy implements CallBack.SchedulerCallBack {

	/**
	 * Fetched from the DataCache singleton at construction; the same cache holds the subscription
	 * list written by SubscribePrice.
	 */
	private MemberCache mCache = DataCache.getInstance().getCache();
	private Context mContext;
	private BusinessPackHead mHead;
	private ByteBuffer mBody;

	public WorkProxy(Context cxt, BusinessPackHead head, ByteBuffer body) {
		mContext = cxt;
		mHead = head;
		mBody = body;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handler(MessageAction action) {
		switch (mHead.getMsgType()) {
			case 101:
				// 股票订阅应答
				Logger.info(mBody.getInt() == 0 ? "接收到订阅应答----成功" : "接收到订阅应答----失败");
				break;
			case 103:
				// 取消股票订阅应答
				Logger.info(mBody.getInt() == 0 ? "接收到取消订阅应答----成功" : "接收到取消订阅应答----失败");
				break;
			case 10000:
				// 单只股票推送应答: 属于订阅的代码才发广播
				PriceInfo info = DataParsingTools.priceDataParsing(mBody);
				// Written by SubscribePrice.sendSubRequest and removed by cancelRequest, so after
				// a cancel every price push is dropped here.
				List<String> list = (List<String>) mCache.getCacheItem("STOCK_CODE_LIST");
				if (list != null && list.contains(info.getCode())) {
					Intent mIntent = new Intent("SocketMsg");
					mIntent.putExtra("priceinfo", info);
					mContext.sendBroadcast(mIntent);
				}
				break;
			case 10003:
				// 分时推送: 分时列表后跟8字节代码
				List<MinuteInfo> mList3 = DataParsingTools.fenShiDataParsing(mBody);
				// The 8-byte code follows the minute list, so fenShiDataParsing must leave the
				// position exactly at its end; new String uses the platform default charset.
				byte[] code = new byte[8];
				mBody.get(code, 0, 8);
				String mStockCode = new String(code);
				// 港股推送代码为 HK0+5位, 详情页和缓存用5位代码
				if (mStockCode.startsWith("HK")) {
					// Example: "HK000700" becomes "HK" + "00700" = "HK00700".
					mStockCode = "HK" + mStockCode.substring(3);
				}
				if (mList3 != null && mList3.size() > 0) {
					// Key is market, colon, rest of the code: "SH600000" gives
					// "minuteInfoListSH:600000". An empty or null list caches and broadcasts
					// nothing.
					mCache.addCacheItem("minuteInfoList" + mStockCode.substring(0, 2) + ":" + mStockCode.substring(2), mList3);
					Intent mIntent = new Intent("SocketMsg");
					mIntent.putExtra("fenshi", mStockCode);
					mContext.sendBroadcast(mIntent);
				}
				break;
			default:
				break;
		}
	}
}
