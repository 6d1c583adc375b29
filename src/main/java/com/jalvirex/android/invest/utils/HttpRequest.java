/*
 * Wraps an Apache HttpClient from HttpFactory for synchronous form POST, GET, multipart upload and
 * image download, returning response bodies as bytes. post and get store the HTTP status in
 * responseCode and return the body only on 200; after an exception they return a small JSON error
 * body with errorNo -110, -111 or -119. The callback overloads call them and then choose handler
 * or exception from responseCode. uploadTo reports the server reply only through its callback,
 * while the static getInputStream and readInstream use a plain HttpURLConnection rather than the
 * client field.
 */
package com.jalvirex.android.invest.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.invocation.http.HttpFactory;
import com.jalvirex.adf.invocation.http.ResponseCallBack;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.ConfigStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/** Http请求组件,用于post,get请求 */


public class HttpRequest {

	
	/**服务器字符编码 */
	private  String charset = "UTF-8";
	/** 应答状态码 */
	private int responseCode = -1;

	/** apache httpClient */
	private DefaultHttpClient httpClient = null;

	/**
	 * 构造函数 加载配置文件、初始化http client
	 */
	public HttpRequest() {
		// charset comes from config and is used for GET query encoding and for the fallback error
		// bodies. POST form fields and upload text parts are always UTF-8.
		super();
		charset = ConfigStore.getConfigValue("system", "CHARSET");
		// The cast requires HttpFactory to return a DefaultHttpClient; any other client type fails
		// here with a ClassCastException.
		httpClient = (DefaultHttpClient) HttpFactory.getHttpClient(charset);
	}

	/*******
	 * http post请求 
	 * @param url
	 * @return byte[] 返回post结果
	 */
	public byte[] post(String url,Parameter params){
		// Parameters go as a UTF-8 x-www-form-urlencoded body, so client_id=7 and funcNo=802119
		// become client_id=7&funcNo=802119 in the order params.keys() yields; null or empty params
		// send a POST with no body.
		HttpPost request = new HttpPost(url);
		HttpResponse response = null;
		
		  byte[] result = null;
		  try {
			  if(params!=null&&!params.isEmpty()){//有参数 设置url 请求参数列表
				  List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				  
				  Iterator<String> itera = params.keys();//声明迭代器
				  
				  String key;
				  while (itera.hasNext()) {
						key = itera.next();
						paramList.add(new BasicNameValuePair(key, params.getString(key)));//迭代器取到 key 通过 params.getString(key) 获取相关value值，然后将key value作为１个新对象加入到列表中
				  }
				
				   request.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));//设置参数  将已经处理好的列表传出来，作为request 的 实体。其中 UrlEncodedFormEntity 是 实体接口HttpEntity的实现类
		      }
			  
			    Logger.info(HttpRequest.class,"请求URL:  "+url+"参数: "+params);
			  
		      response = httpClient.execute(request);//执行post请求

		      responseCode = response.getStatusLine().getStatusCode();
		        
		      // Returns null on a non-200 status. After an exception it instead returns a JSON
		      // body with errorNo and error_no "-110" (socket error), "-111" (read timeout) or
		      // "-119" (other), encoded in charset.
		      if(responseCode==HttpStatus.SC_OK){ //HttpStatus.SC_OK:表示请求成功
				  HttpEntity entity = response.getEntity();	 //获取响应 体
			      result = EntityUtils.toByteArray(entity);
			      entity.consumeContent();
			   
		      }else{
			   // abort releases the connection without reading the error body, so the caller gets
			   // null while responseCode holds the status, for example 404.
			   request.abort();    
		      }
		    
		    } catch (Exception e) {
		    	e.printStackTrace();
			  try {
				// responseCode goes back to -1, so the callback variant reports this through exception().
				responseCode = -1;
				// SocketTimeoutException is not a SocketException subclass, so the two checks
				// never overlap: a read timeout maps to -111, a reset connection to -110, and
				// anything else, such as an unknown host, to -119.
				String errorNo = e instanceof SocketException ? "-110" : e instanceof SocketTimeoutException ? "-111" : "-119";
				result = ("{\"errorInfo\":\"" + "网络或系统错误!" +"."+ "\",\"errorNo\":\"" + errorNo
							+ "\",\"error_info\":\"" + "网络或系统错误!." + "\",\"error_no\":\"" + errorNo + "\"}").getBytes(charset);
			} catch (UnsupportedEncodingException e1) {
				 Logger.info(HttpRequest.class, "",e);
			}
			request.abort();
			Logger.info(HttpRequest.class, HttpRequest.class+ "HttpFactory.post", e);
		    }
		  return result;
		}
	
	
	
	
	/*******
	 * http post请求(带session) 
	 * @param url
	 * @return byte[] 返回post结果
	 */
	public byte[] post(String url,Parameter params,String jsessionId){
		// Same form POST as above plus a Cookie header: jsessionId "abc" gives
		// JSESSIONID=abc;clientinfo=, and a null id gives JSESSIONID=null.
		HttpPost request = new HttpPost(url);
		HttpResponse response = null;
		   StringBuilder sbCookie = new StringBuilder();
		   sbCookie.append("JSESSIONID=").append(jsessionId);
		   sbCookie.append(";");
		   sbCookie.append("clientinfo=").append("");
		   request.addHeader(new BasicHeader("Cookie", sbCookie.toString()));
		  byte[] result = null;
		  try {
			  if(params!=null&&!params.isEmpty()){//有参数 设置url 请求参数列表
				  List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				  
				  Iterator<String> itera = params.keys();//声明迭代器
				  
				  String key;
				  while (itera.hasNext()) {
						key = itera.next();
						paramList.add(new BasicNameValuePair(key, params.getString(key)));//迭代器取到 key 通过 params.getString(key) 获取相关value值，然后将key value作为１个新对象加入到列表中
				  }
				
				   request.setEntity(new UrlEncodedFormEntity(paramList, HTTP.UTF_8));//设置参数  将已经处理好的列表传出来，作为request 的 实体。其中 UrlEncodedFormEntity 是 实体接口HttpEntity的实现类
		      }
			  
			    Logger.info(HttpRequest.class,"请求URL:  "+url+"参数: "+params);
			  
		      response = httpClient.execute(request);//执行post请求

		      responseCode = response.getStatusLine().getStatusCode();
		        
		      if(responseCode==HttpStatus.SC_OK){ //HttpStatus.SC_OK:表示请求成功
				  HttpEntity entity = response.getEntity();	 //获取响应 体
			      result = EntityUtils.toByteArray(entity);
			      entity.consumeContent();
			   
		      }else{
			   request.abort();    
		      }
		    
		    } catch (Exception e) {
		    	e.printStackTrace();
			  try {
				// Here every exception yields errorNo -119 without error_no, and responseCode is
				// not reset.
				result = ("{\"errorInfo\":\"" + "网络或系统错误!" +"."+ "\",\"errorNo\":\"" + "-119"
							+ "\"}").getBytes(charset);
			} catch (UnsupportedEncodingException e1) {
				 Logger.info(HttpRequest.class, "",e);
			}
			request.abort();
			Logger.info(HttpRequest.class, HttpRequest.class+ "HttpFactory.post", e);
		    }
		  return result;
		}
	
	
	
	/**
	 * 打开url连接,请求成功时返回输入流,否则返回null
	 */
    public static InputStream getInputStream(String urlpath) {
        // On success the caller owns the returned stream and must close it; any non-200 status or
        // exception gives null. Timeouts are 10 s to connect and 60 s to read.
        InputStream inJson = null;
        try {
            URL url = new URL(urlpath);
            // setFollowRedirects is static, so this turns off redirect following for every
            // HttpURLConnection created afterwards in the process, and a 3xx reply here yields
            // null.
            HttpURLConnection.setFollowRedirects(false);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);// 是否输出参数
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
            conn.connect();

            if (conn.getResponseCode() == 200) {
                inJson = conn.getInputStream();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return inJson;
    }
	
	/**
	 * 读取输入流的全部内容,出错时返回null
	 */
    public static byte[] readInstream(InputStream inputStream) {
        // Reads in 150 KiB chunks until end of stream and closes the stream only when every read
        // succeeds. Any exception, including one from a null stream, returns null, so
        // readInstream(getInputStream(url)) is null whenever the request failed.
        byte[] jsonbt = null;
        ByteArrayOutputStream outSteam;
        byte[] buffer = null;
        try {
            outSteam = new ByteArrayOutputStream();
            buffer = new byte[150 * 1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);

            }
            outSteam.close();
            inputStream.close();
            jsonbt = outSteam.toByteArray();
        } catch (Exception e) {
        }

        return jsonbt;
    }
	
	
	
	/**
	 * 同步httpGet 请求
	 * @param url
	 * @param params
	 * @return byte[]
	 */
	 public byte[] get(String url,Parameter params){
		 
		 Logger.info(HttpRequest.class.getName()+"进入同步get()");
		 
		  HttpGet request = null;
		  
		  byte[] result = null;
		  try {
			  if(params!=null&&!params.isEmpty()){//有参数 设置url 请求参数列表
				  List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				  Iterator<String> itera = params.keys();
				  String key="";
				  while (itera.hasNext()) {
					    key = itera.next();
						paramList.add(new BasicNameValuePair(key, params.getString(key)));
				    } 
				  
                  // The query is form-encoded in the configured charset and appended after "?", so
                  // a=1 and b="x y" give url?a=1&b=x+y.
                  String param = URLEncodedUtils.format(paramList, charset);//转换后的参数
                  request = new HttpGet(url+"?"+param) ;//设置url
                  
                  Logger.info(HttpRequest.class.getName()+"["+url+"?"+param+"]");
                  Logger.info(HttpRequest.class.getName()+"["+request.getURI()+"]");
                  
		     }else{
		    	 request = new HttpGet(url) ;
		     }
			  
		      HttpResponse response = httpClient.execute(request);//执行get请求
		  
		      responseCode = response.getStatusLine().getStatusCode();
		    
		      if(responseCode==HttpStatus.SC_OK){//200请求成功
			   HttpEntity entity = response.getEntity();	
			   result = EntityUtils.toByteArray(entity);
			   entity.consumeContent();
		      }else{
			      request.abort();
		      }
		   
		  } catch (SocketException e) {
		
			// Each catch resets responseCode to -1, so the callback overload reports the failure
			// through exception(). These error bodies carry only errorInfo and errorNo, not
			// error_no.
			responseCode = -1;
			try {
				result = ("{\"errorInfo\":\"" + "连接被重置,数据无法返回"
						+"\",\"errorNo\":\"" + "-110" + "\"}").getBytes(charset);
			} catch (UnsupportedEncodingException e1) {
				  Logger.info(HttpRequest.class, "",e);
			}
			request.abort();
			Logger.info(HttpRequest.class, "HttpRequest.GET",e);
		  } catch (SocketTimeoutException e) {
			
			responseCode = -1;
			try {
				result = ("{\"errorInfo\":\"" + "请求数据超时,请检查网络或服务是否运行正常."
						+"\",\"errorNo\":\"" + "-111" + "\"}").getBytes(charset);
			} catch (UnsupportedEncodingException e1) {
				 Logger.info(HttpRequest.class, "",e);
			}
			request.abort();
			Logger.info(HttpRequest.class, "HttpFactory.GET",e);
		    } catch (Exception e) {
			
			responseCode = -1;
			try {
				result = ("{\"errorInfo\":\"" + "系统错误!." + "\",\"errorNo\":\""
						+ "-119" + "\"}").getBytes(charset);
			} catch (UnsupportedEncodingException e1) {
				 Logger.info(HttpRequest.class, "",e);
			}
			request.abort();
			Logger.info(HttpRequest.class, HttpRequest.class+ "HttpFactory.GET", e);
		  }
		  return result;
		}
    
	/**
	 * post请求,并通过回调返回执行结果
	 * 
	 * @param url
	 * @param params
	 * @param callBack
	 */
	public void post(String url,Parameter params,ResponseCallBack callBack){
		
		//执行post请求
		byte[] result = post(url,params);

		// Reads responseCode right after the synchronous call, so no other call may use this
		// instance in between. handler receives the bytes as element 0; exception receives the
		// status, or -1, with the null or JSON error body.
		if(responseCode==HttpStatus.SC_OK){//请求成功
			callBack.handler(new Object[]{result});
		}else{//请求异常
		  	callBack.exception(responseCode,new Object[]{result});
		}
	}
	
	
	/**
	 * get请求,并通过回调返回执行结果
	 * 
	 * @param url
	 * @param params
	 * @param callBack
	 */
	public void get(String url,Parameter params,ResponseCallBack callBack){


		byte[] result = get(url,params);

		// Same dispatch as the post overload; after a GET exception the code passed to exception()
		// is -1.
		if(responseCode==HttpStatus.SC_OK){//请求成功
			callBack.handler(new Object[]{result});
			}else{//请求异常
			  	callBack.exception(responseCode,new Object[]{result});
			  }
	}
	
	//上传文件
	public String uploadTo(String url,Parameter args,ResponseCallBack callBack){
		
		  // The returned string is the fixed success JSON whenever no exception occurs, even for a
		  // non-200 reply. The real status and body reach only the callback, which may be null.
		  HttpPost httpPost = null;     
		
		  String result = "{\"errorInfo\":\"" + "文件上传成功!" +
				"\",\"errorNo\":\"" + "0" + "\"}";
		  try {      
            // A client is taken from HttpFactory for this call instead of the httpClient field,
            // and responseCode is not touched.
            HttpClient httpclient = HttpFactory.getHttpClient(charset);
            httpPost = new HttpPost(url);    
            //执行文件上传的对象
            MultipartEntity mulentity = new MultipartEntity(
            		HttpMultipartMode.BROWSER_COMPATIBLE);  
            
            Iterator<String> itera = args.keys();//声明迭代器
			  
			  String key="";
			  
			  Object value=null;
			  
			  while (itera.hasNext()) {
				   
					key = itera.next();
					
					value = args.getObject(key);
					
					//标识是字符串对象
					if(value instanceof String){
						
						mulentity.addPart(key,new StringBody(value.toString().trim(), Charset.forName(HTTP.UTF_8)));
						
					}else{
					
						// Every non-String value is cast to FileBody. Any other type throws
						// ClassCastException, which the catch below turns into the -119 result
						// before anything is sent.
						FileBody filebody = (FileBody) value;
						
						mulentity.addPart(key, filebody); 
					}		
		    }

            httpPost.setEntity(mulentity);  
           
            HttpResponse response = httpclient.execute(httpPost);  
        
            int code = response.getStatusLine().getStatusCode();
            
              
            byte[] buffer = EntityUtils.toByteArray(response.getEntity());
            if(callBack != null){//回调通知结果
            	if(code==HttpStatus.SC_OK){//请求成功
        			callBack.handler(new Object[]{buffer});
        		}else{//请求异常
        		  	callBack.exception(code,new Object[]{buffer});
        		}
            }
            httpPost.abort();
            
		} catch (Exception e) {      
          // JSONObject.quote escapes the stack trace's quotes and newlines, so the returned text
          // stays valid JSON.
          result = "{\"errorInfo\":" + JSONObject.quote(Log.getStackTraceString(e)) +
        		  ",\"errorNo\":\"" + "-119" + "\"}";
          
          Logger.info(HttpRequest.class,"HttpFactory.uploadFile", e);
          
          httpPost.abort();
		}
		  
		return result;
		
	}
    
	
	/**
	 * 加载图片
	 * @param imgUrl 图片地址
	 * @return
	 */
	public Bitmap getBitmapFromUrl(String imgUrl) {
			// Fetches the image with a POST that has no body and decodes it from the response
			// stream. It updates responseCode and returns null on a non-200 status, an exception,
			// or bytes BitmapFactory cannot decode.
			HttpResponse response = null;
			Bitmap bitmap = null;
			HttpPost request = new HttpPost(imgUrl);
			InputStream is = null;
			try {
				response = httpClient.execute(request);
				responseCode = response.getStatusLine().getStatusCode();
				if (responseCode == HttpStatus.SC_OK) {
					is = response.getEntity().getContent();
					bitmap = BitmapFactory.decodeStream(is);
				} else {
					request.abort();
				}
			} catch (Exception e) {
				Logger.info(HttpRequest.class, "HttpFactory.post", e);
				request.abort();
			} finally {
				try {
					// The finally block closes the content stream on every path once it was
					// opened.
					if (is != null) {
						is.close();
					}
					if (bitmap != null && bitmap.isRecycled()) {
						bitmap.recycle();
					}
				} catch (Exception e) {
					 Logger.info(HttpRequest.class, "",e);
				}
			}			
			return bitmap;
	}
	 
	/**
	 * Collects the rest of inStream in 1 KiB reads without closing it: closing stays with the
	 * caller, and an IOException propagates.
	 */
	private byte[] getResult(InputStream inStream)
			throws IOException {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len=0;
			while ((len = inStream.read(buf)) != -1) {
			baos.write(buf, 0, len);
			}
		return baos.toByteArray();
	}
}
