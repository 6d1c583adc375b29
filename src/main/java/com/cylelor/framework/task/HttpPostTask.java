/*
 * Sends one url-encoded form POST on a background thread and handles the reply the same way as the
 * GET task: a 200 body is parsed into a new instance of the given DataObject subclass, and any
 * failure leaves null plus an error code in mReturn and, for a non-200 status, the status in
 * mDetail. onPostExecute then stores the result in DataObjectCenter and pushes a notification
 * under the task's id. params must hold url, notification id, class and a NameValuePair[] in that
 * order.
 */
package com.cylelor.framework.task;

import android.os.AsyncTask;

import com.cylelor.framework.data.DataObject;
import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

public final class HttpPostTask extends AsyncTask<Object, Integer, DataObject> 
{
	//网络超时时长
	private static final int TIME_OUT = 5000;

	private NotificationCenter mNotificationCenter = NotificationCenter.getInstance();
	private DataObjectCenter   mDataObjectCenter   = DataObjectCenter.getInstance();

	// 错误码和详细错误内容
	private int mReturn = 0;
	private int mDetail = 0;
	// 当前task对应的通知id
	private int mNotification = 0;

	@Override
	protected DataObject doInBackground(Object... params)
	{
		final String mUrl = (String) params[0];
		mNotification = (Integer) params[1];
		final Class<?> mClass = (Class<?>) params[2];
		
		List<NameValuePair> mPairs = new LinkedList<NameValuePair>();
		// The fourth parameter must be a NameValuePair[]; when the caller passes no pairs to
		// TaskFactory's varargs it is an empty array, giving an empty list and an empty form body.
		Collections.addAll(mPairs, (NameValuePair[])params[3]);

		HttpClient client = new DefaultHttpClient();
		try
		{
			HttpParams httpParams = client.getParams();
			httpParams.setParameter("http.connection.timeout", TIME_OUT);
			httpParams.setParameter("http.socket.timeout", TIME_OUT);

			URL url = new URL(mUrl);
			URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(),
					url.getPort(), url.getPath(), url.getQuery(), null);
			
			HttpPost method = new HttpPost(uri);
			// Pairs are joined as name=value with '&' and encoded in UTF-8, for example ("a","1")
			// and ("b","x y") become a=1&b=x+y.
			method.setEntity(new UrlEncodedFormEntity(mPairs, HTTP.UTF_8));
			
			HttpResponse httpResponse = client.execute(method);
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			if (responseCode != HttpStatus.SC_OK)
			{
				mReturn = 268435462;
				mDetail = responseCode;
				return null;
			}
			else
			{
				String httpResultString = EntityUtils.toString(httpResponse.getEntity());
				Object dataObject = mClass.newInstance();

				if (dataObject instanceof DataObject)
				{
					((DataObject) dataObject).Parse(httpResultString);
					return (DataObject) dataObject;
				} 
				else
				{
					throw new DataObject.NotDataObjectSubclassException();
				}
			}

		} 
		catch (IOException e)
		{
			// ClientProtocolException is a subclass of IOException and has no branch of its own
			// here, so protocol errors get this code, unlike the GET task.
			mReturn = 268435460;
			e.printStackTrace();
		}
		catch (URISyntaxException e) {
			mReturn = 268435461;
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			mReturn = 536870914;
			e.printStackTrace();
		}
		catch (JSONException e)
		{
			mReturn = 536870916;
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			mReturn = 536870913;
			e.printStackTrace();
		}
		catch (DataObject.NotDataObjectSubclassException e)
		{
			mReturn = 536870915;
			e.printStackTrace();
		}
		finally
		{
			// Shuts down the per-task client on success, early return and every caught exception
			// alike.
			client.getConnectionManager().shutdown();
		}

		return null;
	}

	@Override
	protected void onPostExecute(DataObject result)
	{
		super.onPostExecute(result);
		// Storing comes before the notification so that code reacting to the notification can read
		// this result from DataObjectCenter.
		mDataObjectCenter.updateDataObject(this.mNotification, result);
		mNotificationCenter.pushNotification(this.mNotification, mReturn, mDetail);
	}

}
