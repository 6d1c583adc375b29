/*
 * Reads framed push messages from the shared TcpClient channel and turns them into cache entries
 * and SocketMsg broadcasts. run calls doReceive, which loops while TcpClient.sIsRun is set and the
 * channel is connected, reading a 10-byte header, checking its two marker bytes and passing it to
 * work. work dispatches on the message type, and each branch reads the body length the header
 * declares, so the next header read starts on a message boundary. Parsed prices and minute lists
 * go into the shared MemberCache, where broadcast receivers can pick them up.
 */
package com.jalvirex.android.socket;

import android.content.Intent;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.activities.MainActivity;
import com.jalvirex.android.invest.beans.MinuteInfo;
import com.jalvirex.android.invest.beans.PriceInfo;
import com.jalvirex.android.socket.beans.BusinessPackHead;
import com.jalvirex.android.socket.interfaces.IPriceProtocolMsg;
import com.jalvirex.android.socket.utils.DataParsingTools;
import com.jalvirex.android.socket.utils.PriceProtocolUtil;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 接收数据线程
 */
public class ReceiveDataThread implements Runnable, IPriceProtocolMsg{
    
    /**
     * Shared application cache: read for STOCK_CODE_LIST and written with parsed prices and minute
     * lists.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();  
    
    /**两次接收的时间间隔，毫秒为单位*/
    private final int SendFreqSleepTime = 1000;
    /**心跳检测标识*/
    private final String HEART_BEAT_TEST = "HBT";
    
    /** 当前重连次数*/
    private int mRetryCnt = 0;
    /**重试的时间间隔*/
    private int mReTrySleepTime = 5000;
    
    /**
     * Holds the last parsed price; after a broadcast it is replaced with a new PriceInfo, leaving
     * the cached instance to the receivers.
     */
    PriceInfo info = new PriceInfo();
    
    @Override
    public void run() {
        this.doReceive();
    }

    
    /**
     * Description: 接收服务器返回的请求结果
     */
    private void doReceive(){
        try{
            // Uses the static channel that TcpClient.login opened; the loop stops when sIsRun is
            // cleared or the channel disconnects.
            SocketChannel channel = TcpClient.sSocketChannel;
            while(TcpClient.sIsRun && channel.isConnected()){
                
                ByteBuffer buffer = null; 
                
                BusinessPackHead head = null;
                
                // 接收协议头   10字节
                buffer = ByteBuffer.allocate(10);
                // The header is handled only when all 10 bytes arrive; otherwise the loop sleeps
                // and tries again.
                boolean isReceive = PriceProtocolUtil.receiveFixedData(channel, buffer, 10);
                if(isReceive){
                    head = PriceProtocolUtil.packHeadBuffer(buffer);
                    // Both marker bytes must match, 0x54 and 0x48, the same values login writes as
                    // 84 and 72; a header failing this check is dropped without reading its body.
                    if(null != head && 0x54 ==  head.getT() && 0x48 == head.getH()){
                        
                        this.work(head);
                    }
                }
                // 两次接收时间间隔
                Thread.sleep(SendFreqSleepTime);
           }
            System.out.println("断开连接");
        }catch(Exception e){
            // Any exception, including an InterruptedException from the sleep, ends the receive
            // thread.
            e.printStackTrace();
        }
    }
    
    /**
     * Description:处理接收到的应答包
     * @see com.jalvirex.android.socket.interfaces.IPriceProtocolMsg#work(com.jalvirex.android.socket.beans.BusinessPackHead)
     */
    @Override
    public void work(BusinessPackHead head) {
        ByteBuffer buffer = null;
        SocketChannel channel = TcpClient.sSocketChannel;
        // Handled types are 101 and 103 (subscribe and unsubscribe replies), 10000 (single-stock
        // price) and 10003 (minute data); others are read and discarded.
        switch(head.getMsgType()){ 
            case 101 : 
                // 股票订阅应答
                buffer = ByteBuffer.allocate(head.getDataLen());
                // The reply's first int is a status: 0 means success and -1 failure, and any other
                // value is ignored.
                if(PriceProtocolUtil.receiveFixedData(channel, buffer, head.getDataLen())){
                    int mStockCode = buffer.getInt();
                    if(mStockCode == 0){
                        System.out.println("接收到订阅应答----成功");
                    } else if(mStockCode == -1){
                        System.out.println("接收到订阅应答----失败");
                    }
                }
                break;
            case 103 : 
                
                // 取消股票订阅应答
                buffer = ByteBuffer.allocate(head.getDataLen());
                if(PriceProtocolUtil.receiveFixedData(channel, buffer, head.getDataLen())){
                    int mStockCode = buffer.getInt();
                    if(mStockCode == 0){
                        System.out.println("接收到取消订阅应答----成功");
                    } else if(mStockCode == -1){
                        System.out.println("接收到取消订阅应答----失败");
                    }
                }
                break;
            case 10000 : 
                
                // 单只股票推送应答
                buffer = ByteBuffer.allocate(head.getDataLen());
                if(PriceProtocolUtil.receiveFixedData(channel, buffer, head.getDataLen())){                     
                    
                    // The parsed code is then matched against the STOCK_CODE_LIST watch list;
                    // nothing is broadcast when that list is missing or empty.
                    info = DataParsingTools.priceDataParsing(buffer);
                    //完成数据解析以后对数据是否属于自选股进行判断
                    List<String> list = (List<String>) mCache.getCacheItem("STOCK_CODE_LIST");
                    if (list != null && list.size()>0){
                        String yxzCode = info.getCode();
                        for (int i=0;i<list.size();i++){
                            if (yxzCode.equals(list.get(i))){
                                
                                /*发送广播执行刷新*/
                                Intent mIntent = new Intent("SocketMsg");
                                // The intent carries no extras; the price is handed over through
                                // the cache key BoradcastReceiverPriceInfo, which is written
                                // before the broadcast is sent.
                                mCache.addCacheItem("BoradcastReceiverPriceInfo", info);
                                // Broadcasting needs MainActivity.getInstance() to return a live
                                // instance.
                                MainActivity.getInstance().getApplicationContext().sendBroadcast(mIntent);
                                
                                info = new PriceInfo();
                            }
                        }
                    }
                }
                break;
            case 10003 : 
                
                List<MinuteInfo> mList3 = new ArrayList<MinuteInfo>();
                
                buffer = ByteBuffer.allocate(head.getDataLen());
                if(PriceProtocolUtil.receiveFixedData(channel, buffer, head.getDataLen())){                     
                    
                    // 解析返回结果
                    mList3 = DataParsingTools.fenShiDataParsing(buffer);
                    
                    // The 8-byte code is read from wherever fenShiDataParsing left the buffer
                    // position, so it follows the bytes that parser consumed; new String uses the
                    // platform default charset.
                    byte[] code = new byte[8];
                    buffer.get(code, 0, 8);
                    String mStockCode = new String(code);
                    
                    if(mList3 != null && mList3.size() > 0){
                        /*发送广播执行刷新*/
                        Intent mIntent = new Intent("SocketMsg");
                        mIntent.putExtra("fenshi", mStockCode);
                        MainActivity.getInstance().getApplicationContext().sendBroadcast(mIntent);
                        
                        // An 8-character code such as ab123456 becomes ab:123456, giving the cache
                        // key minuteInfoListab:123456; a code shorter than 8 characters makes
                        // substring throw.
                        String mVS = mStockCode.substring(0, 2) + ":" + mStockCode.substring(2, 8);
                        mCache.addCacheItem("minuteInfoList" + mVS, mList3);
                        mList3 = new ArrayList<MinuteInfo>();
                    }
                }
                break;
            default : 
                // 未处理的消息类型，读取并丢弃消息体
                if(head.getDataLen() > 0){
                    buffer = ByteBuffer.allocate(head.getDataLen());
                    PriceProtocolUtil.receiveFixedData(channel, buffer, head.getDataLen());
                }
                break;
        }
    }
    
    @Override
    public void work(BusinessPackHead head, ByteBuffer body) {
        
    }
    
}
