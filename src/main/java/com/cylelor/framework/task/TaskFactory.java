/*
 * Singleton that builds request tasks, packs their parameter arrays in the order each task reads
 * them, and starts them through one shared check keyed by URL. A static map keeps the last started
 * task per URL: a request whose URL has no entry, or whose entry has finished, runs and replaces
 * it, while a request whose earlier task is pending or running is dropped without running.
 * AsyncTask.execute must be called on the main thread, so these entry points are called there too.
 */
package com.cylelor.framework.task;

import android.os.AsyncTask;
import android.os.AsyncTask.Status;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;

public final class TaskFactory
{
	private static TaskFactory ourInstance = new TaskFactory();

	public static TaskFactory getInstance()
	{
		return ourInstance;
	}
	
	private TaskFactory()
	{
	}
	
	//通过url来查找并操作网络请求task
	public static HashMap<String, AsyncTask> asyncTaskHashMap = new HashMap<String, AsyncTask>();
	
	public void newHttpGetRequestTask(String url, Integer notificationNo, Class<?> type)
	{
		Object[] params = new Object[3];
		params[0] = url; // String
		params[1] = notificationNo; // Integer
		params[2] = type; // Class

		AsyncTask mTask = new HttpGetTask();
		
		dealHashMapAsyncTask(url,mTask,params);

	}

	public void newHttpPostRequestTask(String url, Integer notificationNo, Class<?> type, NameValuePair... keyValues)
	{
		Object[] params = new Object[4];
		params[0] = url; // String
		params[1] = notificationNo; // Integer
		params[2] = type; // Class
		// The whole varargs array goes in as one element, and the POST tasks cast it back to
		// NameValuePair[].
		params[3] = keyValues; // NameValuePair[]

		AsyncTask mTask = new HttpPostTask();
		
		dealHashMapAsyncTask(url,mTask,params);
	}
	
	public void newHttpsGetRequestTask(String url, Integer notificationNo, Class<?> type)
	{
		Object[] params = new Object[3];
		params[0] = url; // String
		params[1] = notificationNo; // Integer
		params[2] = type; // Class

		AsyncTask mTask = new HttpsGetTask();
		
		dealHashMapAsyncTask(url,mTask,params);
	}
	
	public void newHttpsPostRequestTask(String url, Integer notificationNo, Class<?> type, NameValuePair... keyValues)
	{
		Object[] params = new Object[4];
		params[0] = url; // String
		params[1] = notificationNo; // Integer
		params[2] = type; // Class
		params[3] = keyValues; // NameValuePair[]

		AsyncTask mTask = new HttpsPostTask();
		
		dealHashMapAsyncTask(url,mTask,params);
	}
	
	//根据url查找对应的task 如果task已经存在并且结束则执行新的task 如果task不存在则执行该task
	public void dealHashMapAsyncTask(String url,AsyncTask newTask,Object[] params)
	{
		AsyncTask taskById = getTaskById(url);
		if(taskById == null)
		{
			newTask.execute(params);
			asyncTaskHashMap.put(url, newTask);
		}
		else if(taskById.getStatus() == Status.FINISHED)
		{
			newTask.execute(params);
			asyncTaskHashMap.put(url, newTask);
		}
	}
	
	//通过url查找接接口是否有对应的task存在 如果有返回这个task，如果没有返回空
	public AsyncTask getTaskById(String url)
	{
		AsyncTask mTask = null;
		if(asyncTaskHashMap.containsKey(url))
		{
			mTask = asyncTaskHashMap.get(url);
		}
		return mTask;
		
	}
	
	//根据接口url来关闭对应的网络请求
	public void cancelTaskById(String url)
	{
		if (asyncTaskHashMap.containsKey(url))
		{
			AsyncTask asyncTaskVal = asyncTaskHashMap.get(url);
			if(asyncTaskVal != null)
			{
				if(asyncTaskVal.getStatus() != Status.FINISHED)
				{
					// With cancel(true) the worker thread is interrupted and onCancelled runs
					// instead of onPostExecute, so no result is stored and no notification is
					// pushed.
					asyncTaskVal.cancel(true);//关闭网络请求
				}
			}
			// The entry is removed even when its task had already finished, so the next request
			// for this URL starts at once.
			asyncTaskHashMap.remove(url);
		}
	}
	
	//关闭当前所有的网络请求任务
	public void cancelAllTask()
	{
		Iterator<Entry<String, AsyncTask>> iter = asyncTaskHashMap.entrySet().iterator();
		while (iter.hasNext())
		{
			Entry<String, AsyncTask> entry = iter.next();
			String key = entry.getKey();
			AsyncTask asyncTaskVal = entry.getValue();
			if(asyncTaskVal != null)
			{
				if(asyncTaskVal.getStatus() != Status.FINISHED)
				{
					asyncTaskVal.cancel(true);
				}
			
			}
		}
		// Entries are cleared only after the loop, because removing them while iterating would
		// break the iterator.
		asyncTaskHashMap.clear();
	}
	
}
