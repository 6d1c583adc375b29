/*
 * Connects to the price push server, logs in, and then runs two background loops that share static
 * state. start launches ClientThread, which calls login and, on success, starts a
 * ReceiveDataThread and then drains sParameterQueue, writing one packed request every 500 ms while
 * sIsRun is set and the channel is connected. login uses sSocketChannel in blocking mode for the
 * handshake: a header announcing a session key, then a login packet, then a result code. After
 * that it switches the channel to non-blocking and registers it for reads on mSelector. stop shuts
 * down the channel's input, and connect reruns login on the caller's thread.
 */
package com.jalvirex.android.socket;

import android.content.Context;
import android.util.Log;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.teldatro.android.socket.ReceiveDataThread;
import com.teldatro.android.socket.beans.BusinessPackage;
import com.teldatro.android.socket.utils.PriceProtocolUtil;
import com.teldatro.android.socket.utils.SubscribePrice;

import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Description: Tcp客户端
 */
public class TcpClient {
    
    public static final String TAG = "TcpClient";
    /**
     * Both constants are appended to the session key before getCipherKey; USER_NAME must encode to
     * at least 8 bytes, because login copies exactly 8 of them into the user field.
     */
    private static final String USER_NAME = "USERNAME";
    private static final String PASSWORD = "PASSWORD";
    /** 服务器IP*/
    public static String sServerIp;
    /** 服务器端口*/
    public static int sServerPort;
    /** 队列发送频率*/
    private static final int SLEEP_SEND_DATA = 500;
    /** 发送超时时间*/
    public static final int SEND_TIME_OUT = 50;
    /** 请求参数队列*/
    public static ConcurrentLinkedQueue<BusinessPackage> sParameterQueue = new ConcurrentLinkedQueue<BusinessPackage>();
    /** socket通道*/
    public static SocketChannel sSocketChannel;
    /** socket客户端运行标志*/
    public static boolean  sIsRun=true;
    /** 当前客户端, 接收线程用它重连*/
    public static TcpClient sTcpClient;
    
    /**
     * Shared application cache, read in start for the watch list.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();  
    
    private Context mContext;
    /** 接收线程监听的选择器, 重连后的通道也注册在它上面*/
    private Selector mSelector;
    
    /**
     * 初始化Tcp客户端
     * @param serverIp 服务器IP
     * @param serverPort 服务器端口
     */
    public TcpClient(Context context,String serverIp,int serverPort){
        // Constructing a client overwrites the static host, port and sTcpClient, so the most
        // recently created instance is the one every static user sees.
        mContext = context;
        sServerIp = serverIp;
        sServerPort = serverPort;
        sTcpClient = this;
    }
    
    public static boolean isConnect(){
        // False before the first login and once the channel is disconnected.
        return sSocketChannel != null && sSocketChannel.isConnected();
    }
    
    /**
     * Description: 开始建立连接
     * 
     */
    public void start(){
        try
        {
            // The connection is made on a new thread, so start returns before login completes and
            // sets the subscription list below without waiting for it.
            new Thread(new ClientThread()).start();
            /*************** 获取所需要监听的列表 ************************/
            
            List<String> list = (List<String>) mCache.getCacheItem("STOCK_CODE_LIST");
            if (list != null && list.size()>0){
                // The watch list is handed to SubscribePrice only when the cache holds a non-empty
                // STOCK_CODE_LIST.
                SubscribePrice.setPriceList(list);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Description: 断开连接: 接收线程读到流末尾后关闭通道并结束, 发送线程随之结束
     */
    public void stop(){
        try
        {
            if (sSocketChannel != null)
            {
                // Only the input side is shut down and the channel itself stays open here; nothing
                // happens if no channel has been opened yet.
                sSocketChannel.shutdownInput();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Description: 连接服务器并登录, 接收线程断线后也用它重连
     * @return 是否登录成功
     */
    public boolean connect(){
        // Runs login synchronously on the caller's thread; unlike start, it starts neither the
        // receive loop nor the send loop.
        return new ClientThread().login();
    }
    
    /**
     * Description:建立连接客户端线程
     */
    private class ClientThread implements Runnable{
        public void run()
        {
            try
            {
                // Nothing else starts when login fails, and login has already closed the channel
                // by then.
                if (login())
                {
                    // 启动一个后台线程接受服务器返回
                    new Thread(new ReceiveDataThread(mSelector, mContext)).start();
                    // 当前线程循环发送队列中的请求
                    while(sIsRun && sSocketChannel.isConnected()){
                        // poll returns null on an empty queue, in which case the loop only sleeps
                        // and checks again.
                        BusinessPackage request = sParameterQueue.poll();
                    
                        if(null != request){
                        	ByteBuffer bbRequest=PriceProtocolUtil.packRequest(request);
                        	try {
                        		// After login the channel is non-blocking, so one write may send
                        		// only part of the packet; looping until the buffer is drained
                        		// keeps requests from being cut off.
                        		while(bbRequest.hasRemaining()){  
                        			sSocketChannel.write(bbRequest); 
                        		}
                        	} catch(Exception e) {
                        		// A failed write is logged and that request is dropped; the loop
                        		// goes on with the next one.
                        		e.printStackTrace();
                        		Log.e(TAG, "发送请求包异常：" + e.getMessage());
                        	}
                        }
                        // 两次提交时间间隔
                        Thread.sleep(SLEEP_SEND_DATA);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        /**
         * 连接服务器并登录, 成功后通道转为非阻塞并注册读事件
         */
        boolean login()
        {
            try
            {
                // 连接服务器
                InetSocketAddress ad = new InetSocketAddress(sServerIp, sServerPort);
                // Each call opens a new channel and replaces sSocketChannel.
                sSocketChannel = SocketChannel.open();
                sSocketChannel.configureBlocking(true);
                sSocketChannel.connect(ad);
                // In blocking mode connect returns only once connected, or throws, so
                // finishConnect is already true here.
                while (!sSocketChannel.finishConnect())
                {
                    // 连接没有完成，不能做其他的事情
                }
                Log.i(TAG, "连接成功!-->[" + ad + "]");
                ByteBuffer buffer = ByteBuffer.allocate(10);
                // 获取请求返回头，10字节
                boolean isReceive = PriceProtocolUtil.receiveFixedData(sSocketChannel, buffer, 10);
                int len = 0;
                if (isReceive)
                {
                    // The body length is the int at offset 6, after the two marker bytes and the
                    // 4-byte type; it is read in the buffer's default big-endian order.
                    buffer.position(6);
                    len = buffer.getInt();
                    // 获取包体，长度由包头指定
                    buffer = ByteBuffer.allocate(len);
                    if (PriceProtocolUtil.receiveFixedData(sSocketChannel, buffer, len))
                    {
                        // 会话密钥拼接用户名和密码生成登录密钥
                        String key = new String(buffer.array());
                        key = key + USER_NAME + PASSWORD;
                        // 用户名字段
                        byte[] tmp = new byte[20]; // 用户名占20字节，不足部分补0
                        System.arraycopy(USER_NAME.getBytes(), 0, tmp, 0, 8);
                        // 38 bytes is a 10-byte header plus a 28-byte body, where the body is the
                        // 20-byte user field plus 8 bytes of cipher key, so the key's bytes must
                        // fit those 8 or put overflows.
                        buffer = ByteBuffer.allocate(38);
                        // 按通讯协议拼包，设置小端字节序
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        // The header carries the two marker values the receive thread checks,
                        // message type 2 and body length 28, all little-endian.
                        buffer.put((byte) 84)
                              .put((byte) 72).putInt(2)
                              .putInt(28);
                        buffer.put(tmp).put(PriceProtocolUtil.getCipherKey(key).getBytes());
                        // flip sets the limit to 38, so the write sends exactly the packet built
                        // above.
                        buffer.flip();
                        sSocketChannel.write(buffer);
                        // 用户登录分析
                        buffer = ByteBuffer.allocate(10);
                        isReceive = PriceProtocolUtil.receiveFixedData(sSocketChannel, buffer, 10);
                        if (isReceive)
                        {
                            // 跳过包头和包类型
                            buffer.position(6);
                            // 获取包体长度
                            len = buffer.getInt();
                            // 获取包体返回结果
                            buffer = ByteBuffer.allocate(len);
                            if (PriceProtocolUtil.receiveFixedData(sSocketChannel, buffer, len))
                            {
                                int loginResult = buffer.getInt();
                                // Login succeeds only when the reply's first int is 0; any other
                                // value falls through to closing the channel.
                                if (0 == loginResult)
                                {
                                    Log.i(TAG, "服务器返回结果！-->[登录成功]");
                                    
                                    // The selector is opened once and reused, so a reconnect
                                    // registers its new channel on the same selector.
                                    if (mSelector == null) {
                                        mSelector = Selector.open();
                                    }
                                    // The channel must be non-blocking before register, otherwise
                                    // register throws IllegalBlockingModeException.
                                    sSocketChannel.configureBlocking(false);
                                    sSocketChannel.register(mSelector, SelectionKey.OP_READ);
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                // Every failure path, whether an exception or a rejected login, ends here: the
                // channel is closed and false is returned.
                if (sSocketChannel != null)
                {
                    sSocketChannel.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return false;
        }
    }
  
}
