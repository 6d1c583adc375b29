package com.jalvirex.android.socket.utils;

import com.teldatro.android.price.beans.MinuteInfo;
import com.teldatro.android.price.beans.PriceInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 推送包体的解析, 从缓冲区当前位置起读 (小端)
 */
public class DataParsingTools {

	/**
	 * 单只股票推送(10000): 8字节代码(市场+代码), double 现价, 开盘, 最高, 最低, 昨收
	 */
	public static PriceInfo priceDataParsing(ByteBuffer buffer) {
		byte[] code = new byte[8];
		buffer.get(code);
		PriceInfo info = new PriceInfo();
		info.setCode(new String(code));
		info.setNow(buffer.getDouble());
		info.setOpen(buffer.getDouble());
		info.setHigh(buffer.getDouble());
		info.setLow(buffer.getDouble());
		info.setYesterday(buffer.getDouble());
		return info;
	}

	/**
	 * 分时推送(10003): int 日期yyyyMMdd, int 点数, 每点 int 分钟(HHmm), double 价格, 均价, 成交量
	 */
	public static List<MinuteInfo> fenShiDataParsing(ByteBuffer buffer) {
		String date = String.valueOf(buffer.getInt());
		int size = buffer.getInt();
		List<MinuteInfo> list = new ArrayList<MinuteInfo>(size);
		for (int i = 0; i < size; i++) {
			list.add(new MinuteInfo(date, buffer.getInt(), buffer.getDouble(), buffer.getDouble(), buffer.getDouble()));
		}
		return list;
	}
}
