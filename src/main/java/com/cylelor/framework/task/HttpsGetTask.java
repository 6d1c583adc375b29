package com.cylelor.framework.task;

import android.os.AsyncTask;

import com.cylelor.framework.data.DataObject;

/**
 * https 的 GET 请求：与 HttpGetTask 相同的参数、返回码和通知，DefaultHttpClient 按 url 的协议走 https
 */
public final class HttpsGetTask extends AsyncTask<Object, Integer, DataObject>
{
	private HttpGetTask mTask = new HttpGetTask();

	@Override
	protected DataObject doInBackground(Object... params)
	{
		return mTask.doInBackground(params);
	}

	@Override
	protected void onPostExecute(DataObject result)
	{
		mTask.onPostExecute(result);
	}
}
